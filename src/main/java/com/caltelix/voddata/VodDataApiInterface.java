/*
 * Contracts for the playlist fetch chain: the view asks the presenter, the presenter asks the
 * interactor, and the interactor reports back through the listener. The presenter passes results
 * on to the view. The outer interface is also the Retrofit service that performs the HTTP GET.
 */
package com.caltelix.voddata;

import com.caltelix.utils.voddata.YoutubePlaylistData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VodDataApiInterface {

    public interface YoutubePlaylistDataListener {
        void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData);

        void onErrorGettingYoutubePlaylistData(String message);
    }

    interface YoutubePlaylistDataInteractor {
        void getYoutubePlaylistData(String url);
    }

    interface YoutubePlaylistDataPresenter {
        void getYoutubePlaylistData(String url);
    }

    interface YoutubePlaylistView {

        void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData);

        void onErrorGettingYoutubePlaylistData(String message);
    }

    @GET
    Call<YoutubePlaylistData> getYoutubePlaylistData(@Url String url);
}
