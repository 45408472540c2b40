/*
 * Presenter for the channel news feed that sits between the view and ChannelNewsModel. It creates
 * the model with itself as the listener, forwards feed requests to it, and relays each success or
 * error unchanged to the view it was built with.
 */
package com.caltelix.channelnews;

import com.caltelix.utils.channelnewsdata.ChannelNewsData;

public class ChannelNewsPresImpl implements
        ChannelNewsApiInterface.ChannelNewsPresenter, ChannelNewsApiInterface.ChannelNewsListener {

    ChannelNewsApiInterface.ChannelNewsView channelNewsView;
    ChannelNewsApiInterface.ChannelNewsInteractor channelNewsInteractor;

    public ChannelNewsPresImpl(ChannelNewsApiInterface.ChannelNewsView channelNewsView) {
        this.channelNewsView = channelNewsView;
        // Passing this makes the model's callbacks arrive at the two listener methods below.
        channelNewsInteractor = new ChannelNewsModel(this);
    }

    @Override
    public void getChannelNewsData(String url) {
        channelNewsInteractor.getChannelNewsData(url);
    }

    @Override
    public void onFinishedGettingChannelNewsData(ChannelNewsData channelNewsData) {
        channelNewsView.onFinishedGettingChannelNewsData(channelNewsData);
    }

    @Override
    public void onErrorGettingChannelNewsData(String description) {
        channelNewsView.onErrorGettingChannelNewsData(description);
    }
}
