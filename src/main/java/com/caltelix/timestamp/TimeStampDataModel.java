/*
 * Fetches timestamp data asynchronously for a presenter. Each call gets a Retrofit instance from
 * the SetupRetrofit created in the constructor, builds the API service and enqueues the GET for
 * the given address. The listener then receives either the parsed TimeStamp or
 * LinkConfig.ERROR_MSG.
 */
package com.caltelix.timestamp;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.timestamp.TimeStamp;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TimeStampDataModel implements TimeStampApiInterface.TimeStampDataInteractor {

    String TAG=getClass().getSimpleName();

    /**
     * Receives every outcome; it is set once in the constructor and invoked from Retrofit's
     * callback after getTimeStampData returns.
     */
    TimeStampApiInterface.TimeStampDataListener timeStampDataListener;

    SetupRetrofit setupRetrofit;

    public TimeStampDataModel(TimeStampApiInterface.TimeStampDataListener timeStampDataListener) {
        this.timeStampDataListener = timeStampDataListener;
        setupRetrofit=new SetupRetrofit();

    }

    @Override
    public void getTimeStampData(String fetchurl) {
        Log.d(TAG, "getTimeStampData: ");
        Retrofit retrofit=setupRetrofit.getRetrofit();

        TimeStampApiInterface api = retrofit.create(TimeStampApiInterface.class);

        Call<TimeStamp> call = api.getTimeStampUrl(fetchurl);

        call.enqueue(new Callback<TimeStamp>() {
            @Override
            public void onResponse(Call<TimeStamp> call, Response<TimeStamp> response) {
                Log.d(TAG, "onResponse: ");

            // A 200 response goes to the finished callback with response.body(); any other status
            // code reports an error.
            if (response.code() == 200) {
            TimeStamp timeStamp=response.body();
                timeStampDataListener.onFinishedGettingTimeStampData(timeStamp);
            } else {
                timeStampDataListener.onErrorGettingTimeStampData(LinkConfig.ERROR_MSG);
            }

            }

            @Override
            public void onFailure(Call<TimeStamp> call, Throwable t) {

                Log.d(TAG, "onFailure: ");
                // A timeout and any other failure both send LinkConfig.ERROR_MSG.
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                        timeStampDataListener.onErrorGettingTimeStampData(LinkConfig.ERROR_MSG);
                    } else {
                        timeStampDataListener.onErrorGettingTimeStampData(LinkConfig.ERROR_MSG);
                    }
                }

            }
        });
    }
}
