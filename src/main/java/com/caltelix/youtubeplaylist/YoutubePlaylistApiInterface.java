/*
 * Groups the contracts of the playlist screen: the view calls a presenter, the presenter calls an
 * interactor, and the interactor reports back through the listener, which the presenter relays to
 * the view. The outer interface is also the Retrofit service. With @Url, each call fetches the
 * full URL it is given rather than a path on the base URL.
 */
package com.caltelix.youtubeplaylist;

import com.caltelix.utils.youtubeplaylistdata.YoutubePlaylistData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface YoutubePlaylistApiInterface {
    //presenter interface methods---used in presenter class
    interface YoutubePlaylistDataPresenter {
        void getYoutubePlaylistData(String url);

    }

    //interactor interface methods---used in interactor class
    interface YoutubePlaylistDataInteractor {
        void getYoutubePlaylistData(String url);

    }

    //listener for presenter
    interface YoutubePlaylistDataListener {
        void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData);

        void onErrorGettingYoutubePlaylistData(String err);

    }

    //view methods---used in main(view class)
    interface YoutubePlaylistView {
        void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData);

        void onErrorGettingYoutubePlaylistData(String err);
    }


    @GET
    Call<YoutubePlaylistData> getYoutubePlaylistData(@Url String url);

}
