/*
 * Connects a timestamp view to its data model. The view's request passes through this presenter to
 * a TimeStampDataModel. This object also acts as the model's listener, so results and errors
 * return through it to the view.
 */
package com.caltelix.timestamp;

import com.caltelix.utils.timestamp.TimeStamp;

public class TimeStampPresImpl implements
        TimeStampApiInterface.TimeStampDataPresenter, TimeStampApiInterface.TimeStampDataListener {

    TimeStampApiInterface.TimeStampView timeStampView;
    TimeStampApiInterface.TimeStampDataInteractor timeStampDataInteractor;

    public TimeStampPresImpl(TimeStampApiInterface.TimeStampView timeStampView) {
        this.timeStampView = timeStampView;
        // Passing this registers the presenter as the model's listener, so the model's callbacks
        // arrive in the methods below and are forwarded to the view.
        timeStampDataInteractor = new TimeStampDataModel(this);
    }

    @Override
    public void getTimeStampData(String fetchurl) {
        timeStampDataInteractor.getTimeStampData(fetchurl);
    }

    @Override
    public void onFinishedGettingTimeStampData(TimeStamp timeStamp) {
        timeStampView.onFinishedGettingTimeStampData(timeStamp);
    }

    @Override
    public void onErrorGettingTimeStampData(String msg) {
        timeStampView.onErrorGettingTimeStampData(msg);
    }
}
