/*
 * Declares the two Retrofit GET calls used for DVR playback and the contracts that link the screen
 * to its data. The view calls the presenter, the presenter calls the interactor, and results
 * return through the listener to the view.
 */
package com.caltelix.dvr;

import com.caltelix.utils.dvrdata.DvrData;
import com.caltelix.utils.timestamp.TimeStamp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DvrApiInterface {

    @GET
    Call<TimeStamp> getCurrentTimeStamp(@Url String timeStampUrl);

    @GET
    Call<DvrData> getDvrStreamUrl(@Url String dvrUrl, @Query("hash") String hash, @Query("utc") String utc);

    interface DvrDataInteractor {
        void getDvrData(String dvrUrl, String timeStampUrl, String secret_key);
    }

    interface DvrDataListener {
        void onFinishedGettingDvrData(DvrData dvrData);

        void onErrorGettingDvrData(String message);
    }

    interface DvrPresenter {
        void getDvrData(String dvrUrl, String timeStampUrl, String secret_key);
    }

    interface DvrView {
        void onFinishedGettingDvrData(DvrData dvrData);

        void onErrorGettingDvrData(String message);
    }
}
