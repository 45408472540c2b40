/*
 * Presenter for the live stream: it relays a URL request from the view to LiveStreamDataModel and
 * relays the model's results back to the view unchanged.
 */
package com.caltelix.livefragment;

import com.caltelix.utils.livestream.LiveStreamData;

public class LiveStreamPresImpl  implements LiveStreamApiInterface.LiveStreamDataPresenter,
        LiveStreamApiInterface.LiveStreamDataListener {
    LiveStreamApiInterface.LiveStreamView liveStreamView;
    LiveStreamApiInterface.LiveStreamDataInteractor liveStreamDataInteractor;

    public LiveStreamPresImpl(LiveStreamApiInterface.LiveStreamView liveStreamView) {
        this.liveStreamView = liveStreamView;
        // The presenter registers itself as the model's listener, so model callbacks come back
        // through the two methods below.
        this.liveStreamDataInteractor=new LiveStreamDataModel(this);
    }

    @Override
    public void getLiveStreamData(String url) {
      liveStreamDataInteractor.getLiveStreamData(url);
    }

    @Override
    public void onFinishedGettingLiveStreamData(LiveStreamData liveStreamData) {
      liveStreamView.onFinishedGettingLiveStreamData(liveStreamData);
    }

    @Override
    public void onErrorGettingLiveStreamData(String msg) {
      liveStreamView.onErrorGettingLiveStreamData(msg);
    }
}
