/*
 * Groups the live-stream contract: a Retrofit call that fetches stream data from a URL given at
 * call time, plus the view, listener, presenter and interactor roles that carry the request down
 * and the result back up.
 */
package com.caltelix.livefragment;

import com.caltelix.utils.livestream.LiveStreamData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LiveStreamApiInterface {
    @GET
    Call<LiveStreamData> getLiveStream(@Url String url);


    interface LiveStreamView {
        void onFinishedGettingLiveStreamData(LiveStreamData liveStreamData);

        void onErrorGettingLiveStreamData(String msg);
    }


    interface LiveStreamDataListener {
        void onFinishedGettingLiveStreamData(LiveStreamData liveStreamData);

        void onErrorGettingLiveStreamData(String msg);
    }

    interface LiveStreamDataPresenter {
        void getLiveStreamData(String url);
    }

    interface LiveStreamDataInteractor {
        void getLiveStreamData(String url);
    }
}
