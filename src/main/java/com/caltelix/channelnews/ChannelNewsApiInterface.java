/*
 * Declares the Retrofit endpoint that fetches the channel news feed, plus the four MVP contracts
 * that carry it. The model performs the call and reports to the listener, and the presenter passes
 * each result or error on to the view.
 */
package com.caltelix.channelnews;

import com.caltelix.utils.channelnewsdata.ChannelNewsData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ChannelNewsApiInterface {
    @GET
    Call<ChannelNewsData> getChannelNewsData(@Url String url);

    // MVP
    // Presenter
    interface ChannelNewsPresenter{
        void getChannelNewsData(String url);
    }

    // Model
    interface ChannelNewsInteractor {
        void getChannelNewsData(String url);
    }

    // View
    interface ChannelNewsView {
        /**
         * The success and error callbacks are mirrored in ChannelNewsListener, so one implementer
         * can relay them straight through.
         */
        void onFinishedGettingChannelNewsData(ChannelNewsData channelNewsData);
        void onErrorGettingChannelNewsData(String description);
    }

    // Listener
    interface ChannelNewsListener{
        void onFinishedGettingChannelNewsData(ChannelNewsData channelNewsData);
        void onErrorGettingChannelNewsData(String description);
    }
}
