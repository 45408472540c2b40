/*
 * Passes EPG requests from the view to an EPGDataModel it creates with itself as listener, then
 * hands the model's data or error back to the view unchanged.
 */
package com.caltelix.epg;

import com.caltelix.utils.epgdata.EpgData;

public class EPGPresImpl implements EPGApiInterface.EpgDataListener, EPGApiInterface.EpgDataPresenter {

    EPGApiInterface.EpgView epgView;
    EPGApiInterface.EpgDataInteractor epgDataInteractor;

    public EPGPresImpl(EPGApiInterface.EpgView epgView){
        this.epgView = epgView;
        // Passing this makes the presenter receive the model's callbacks.
        epgDataInteractor = new EPGDataModel(this);
    }
    @Override
    public void getEpgData(String url) {
        epgDataInteractor.getEpgData(url);
    }

    @Override
    public void onFinishedGettingEpgData(EpgData epgData) {

        epgView.onFinishedGettingEpgData(epgData);
    }

    @Override
    public void onErrorGettingEpgData(String error) {
        epgView.onErrorGettingEpgData(error);
    }
}
