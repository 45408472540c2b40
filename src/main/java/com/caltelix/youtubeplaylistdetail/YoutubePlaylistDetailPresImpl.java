/*
 * Connects the playlist view to the network model by acting as both the view's presenter and the
 * model's listener. The constructor creates the model with this object as its listener, requests
 * go straight to the model, and results and errors reach the view unchanged.
 */
package com.caltelix.youtubeplaylistdetail;

import com.caltelix.utils.youtubeplaylistdetaildata.YoutubePlaylistDetailData;

public class YoutubePlaylistDetailPresImpl implements YoutubePlaylistDetailApi.YoutubePlaylistDetailDataPresenter, YoutubePlaylistDetailApi.YoutubePlaylistDetailDataListener{
    YoutubePlaylistDetailApi.YoutubePlaylistDetailView youtubePlaylistDetailDataView;
    YoutubePlaylistDetailApi.YoutubePlaylistDetailDataInteractor youtubePlaylistDetailDataInteractor;

    public YoutubePlaylistDetailPresImpl(YoutubePlaylistDetailApi.YoutubePlaylistDetailView youtubePlaylistDetailDataView) {
        this.youtubePlaylistDetailDataView = youtubePlaylistDetailDataView;
        // Passing this as the listener is what routes the model's callbacks back through this
        // presenter to the view.
        youtubePlaylistDetailDataInteractor = new YoutubePlaylistDetailModel(this);
    }

    @Override
    public void getYoutubePlaylistDetailData(String url) {
        youtubePlaylistDetailDataInteractor.getYoutubePlaylistDetailData(url);
    }

    @Override
    public void onFinishedGettingYoutubePlaylistDetailData(YoutubePlaylistDetailData youtubePlaylistDetailData) {
        youtubePlaylistDetailDataView.onFinishedGettingYoutubePlaylistDetailData(youtubePlaylistDetailData);
    }

    @Override
    public void onErrorGettingYoutubePlaylistDetailData(String message) {
        youtubePlaylistDetailDataView.onErrorGettingYoutubePlaylistDetailData(message);
    }
}
