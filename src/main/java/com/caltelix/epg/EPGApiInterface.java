/*
 * Declares the view, listener, interactor and presenter contracts for loading EPG data, plus the
 * Retrofit GET call.
 */
package com.caltelix.epg;

import com.caltelix.utils.epgdata.EpgData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface EPGApiInterface {

    interface EpgView {
        void onFinishedGettingEpgData(EpgData epgData);
        void onErrorGettingEpgData(String error);
    }

    interface EpgDataListener{
        void onFinishedGettingEpgData(EpgData epgData);
        void onErrorGettingEpgData(String error);
    }

    interface EpgDataInteractor{
        void getEpgData(String url);
    }

    interface EpgDataPresenter{
        void getEpgData(String url);
    }

    @GET()
    Call<EpgData> getEpgData(@Url String url);
}
