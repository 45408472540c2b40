/*
 * Presenter that forwards a load request to a YoutubeplaylistDataModel and passes the model's
 * result or error straight to the view. It builds the model in its constructor with itself as the
 * listener, and adds no caching, thread switching or change to the data.
 */
package com.caltelix.youtubeplaylist;

import com.caltelix.utils.youtubeplaylistdata.YoutubePlaylistData;

public class YoutubePlaylistPresImpl implements YoutubePlaylistApiInterface.YoutubePlaylistDataPresenter, YoutubePlaylistApiInterface.YoutubePlaylistDataListener {

    YoutubePlaylistApiInterface.YoutubePlaylistView youtubePlaylistView;
    YoutubePlaylistApiInterface.YoutubePlaylistDataInteractor youtubePlaylistDataInteractor;

    public YoutubePlaylistPresImpl(YoutubePlaylistApiInterface.YoutubePlaylistView youtubePlaylistView) {
        this.youtubePlaylistView = youtubePlaylistView;
        // Passing this makes the presenter the model's listener, which closes the loop back to the
        // view.
        youtubePlaylistDataInteractor = new YoutubeplaylistDataModel(this);
    }

    @Override
    public void getYoutubePlaylistData(String url) {
        youtubePlaylistDataInteractor.getYoutubePlaylistData(url);
    }


    @Override
    public void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData) {
        youtubePlaylistView.onFinishedGettingYoutubePlaylistData(youtubePlaylistData);
    }

    @Override
    public void onErrorGettingYoutubePlaylistData(String err) {
        youtubePlaylistView.onErrorGettingYoutubePlaylistData(err);
    }
}
