/*
 * Passes requests from the view straight to a DvrDataModel created with this presenter as its
 * listener. Both outcomes from the model are handed back to the view unchanged.
 */
package com.caltelix.dvr;

import com.caltelix.utils.dvrdata.DvrData;

public class DvrPresImpl implements DvrApiInterface.DvrDataListener, DvrApiInterface.DvrPresenter {

    DvrApiInterface.DvrDataInteractor dvrDataInteractor;
    DvrApiInterface.DvrView dvrView;

    public DvrPresImpl(DvrApiInterface.DvrView dvrView) {
        this.dvrView = dvrView;
        // The model receives this presenter as its listener, so its results route back through the
        // two callbacks below.
        this.dvrDataInteractor = new DvrDataModel(this);
    }

    @Override
    public void getDvrData(String dvrUrl, String timeStampUrl, String secret_key) {
        dvrDataInteractor.getDvrData(dvrUrl, timeStampUrl, secret_key);
    }

    @Override
    public void onFinishedGettingDvrData(DvrData dvrData) {
        dvrView.onFinishedGettingDvrData(dvrData);
    }

    @Override
    public void onErrorGettingDvrData(String message) {
        dvrView.onErrorGettingDvrData(message);
    }
}
