/*
 * Connects a single news view to its data model. The view's fetch request passes through this
 * presenter to a SingleNewsDataModel. This object is also the model's listener, so results and
 * error messages pass back through it to the view.
 */
package com.caltelix.singlenews;

import com.caltelix.utils.singlenewsdata.SingleNewsData;

public class SingleNewsPresImpl implements
        SingleNewsApiInterface.SingleNewsDataListener, SingleNewsApiInterface.SingleNewsDataPresenter {

    SingleNewsApiInterface.SingleNewsView singleNewsView;
    SingleNewsApiInterface.SingleNewsDataInteractor singleNewsDataInteractor;

    public SingleNewsPresImpl(SingleNewsApiInterface.SingleNewsView singleNewsView) {
        this.singleNewsView = singleNewsView;
        // Handing this to the model makes the presenter the listener, so the model's callbacks
        // reach the two methods below and are forwarded to the view unchanged.
        singleNewsDataInteractor = new SingleNewsDataModel(this);
    }

    @Override
    public void getSingleNewsData(String url) {
        singleNewsDataInteractor.getSingleNewsData(url);
    }

    @Override
    public void onFinishedGettingSingleNewsData(SingleNewsData singleNewsData) {
        singleNewsView.onFinishedGettingSingleNewsData(singleNewsData);
    }

    @Override
    public void onErrorGettingSingleNewsData(String msg) {
        singleNewsView.onErrorGettingSingleNewsData(msg);
    }
}
