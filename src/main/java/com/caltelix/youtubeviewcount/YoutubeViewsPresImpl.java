/*
 * Connects a view to YoutubeViewsDataModel: the view asks the presenter for data, the presenter
 * forwards the URL to the model, and the model's asynchronous result returns through the
 * presenter's listener methods, which pass it on to the view.
 */
package com.caltelix.youtubeviewcount;

import com.caltelix.utils.youtubeviewsdata.YoutubeViewsData;

public class YoutubeViewsPresImpl implements YoutubeViewsApiInterface.YoutubeViewsDataListener, YoutubeViewsApiInterface.YoutubeViewsDataPresenter {
    YoutubeViewsApiInterface.YoutubeViewsDataView youtubeViewsDataView;
    YoutubeViewsApiInterface.YoutubeViewsDataInteractor youtubeViewsDataInteractor;

    public YoutubeViewsPresImpl(YoutubeViewsApiInterface.YoutubeViewsDataView youtubeViewsDataView) {
        this.youtubeViewsDataView = youtubeViewsDataView;
        // The presenter registers itself as the model's listener, so each model callback lands in
        // the two methods below.
        youtubeViewsDataInteractor = new YoutubeViewsDataModel(this);
    }

    @Override
    public void getYoutubeViewsData(String url) {
        youtubeViewsDataInteractor.getYoutubeViewsData(url);
    }

    @Override
    public void onFinishedGettingYoutubeViewsData(YoutubeViewsData youtubeViewsData) {
        // Forwarded as is; the model never passes null.
        youtubeViewsDataView.onFinishedGettingYoutubeViewsData(youtubeViewsData);
    }

    @Override
    public void onErrorGettingYoutubeViewsData(String error) {
        // The message passes through unchanged; from this model it is always LinkConfig.ERROR_MSG.
        youtubeViewsDataView.onErrorGettingYoutubeViewsData(error);
    }
}
