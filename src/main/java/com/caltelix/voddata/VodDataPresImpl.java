/*
 * Presenter between the playlist view and VodDataModel. It creates the model with itself as the
 * listener, so requests go view → presenter → model, and results come back model → presenter →
 * view.
 */
package com.caltelix.voddata;

import com.caltelix.utils.voddata.YoutubePlaylistData;

public class VodDataPresImpl implements VodDataApiInterface.YoutubePlaylistDataPresenter, VodDataApiInterface.YoutubePlaylistDataListener {

    VodDataApiInterface.YoutubePlaylistView youtubePlaylistView;
    VodDataApiInterface.YoutubePlaylistDataInteractor youtubePlaylistDataInteractor;

    public VodDataPresImpl(VodDataApiInterface.YoutubePlaylistView youtubePlaylistView) {
        this.youtubePlaylistView = youtubePlaylistView;
        // Passing this makes the model report its results to the presenter, which then forwards
        // them to the view.
        this.youtubePlaylistDataInteractor = new VodDataModel(this);
    }

    @Override
    public void getYoutubePlaylistData(String url) {
        youtubePlaylistDataInteractor.getYoutubePlaylistData(url);
    }

    @Override
    public void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData) {
        // Forwards the data unchanged on the thread the model's callback ran on.
        youtubePlaylistView.onFinishedGettingYoutubePlaylistData(youtubePlaylistData);
    }

    @Override
    public void onErrorGettingYoutubePlaylistData(String message) {
        // Forwards the message unchanged; the presenter adds nothing of its own.
        youtubePlaylistView.onErrorGettingYoutubePlaylistData(message);
    }
}
