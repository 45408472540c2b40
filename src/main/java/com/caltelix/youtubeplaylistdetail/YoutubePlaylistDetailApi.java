/*
 * Declares the Retrofit call for a playlist's details and the four contracts that pass it through
 * the layers. The presenter hands a URL to the interactor, the interactor reports to its listener,
 * and the listener forwards the result to the view.
 */
package com.caltelix.youtubeplaylistdetail;

import com.caltelix.utils.youtubeplaylistdetaildata.YoutubePlaylistDetailData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface YoutubePlaylistDetailApi {

    @GET
    Call<YoutubePlaylistDetailData> getYoutubePlaylistDetail(@Url String url);

    interface YoutubePlaylistDetailView {
        void onFinishedGettingYoutubePlaylistDetailData(YoutubePlaylistDetailData youtubePlaylistDetailData);
        void onErrorGettingYoutubePlaylistDetailData(String message);
    }

    interface YoutubePlaylistDetailDataPresenter {
        void getYoutubePlaylistDetailData(String url);
    }

    interface YoutubePlaylistDetailDataInteractor{
        void getYoutubePlaylistDetailData(String url);
    }

    interface YoutubePlaylistDetailDataListener{
        void onFinishedGettingYoutubePlaylistDetailData(YoutubePlaylistDetailData youtubePlaylistDetailData);
        void onErrorGettingYoutubePlaylistDetailData(String message);
    }

}
