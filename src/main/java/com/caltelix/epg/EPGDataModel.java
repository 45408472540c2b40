/*
 * Fetches EPG data asynchronously with Retrofit and reports the result to the listener given at
 * construction. Each getEpgData call builds a service from SetupRetrofit and enqueues a GET on the
 * given URL. A 200 response passes its body to the listener, and any other status or a failure
 * passes an error string.
 */
package com.caltelix.epg;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.epgdata.EpgData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EPGDataModel implements EPGApiInterface.EpgDataInteractor {

    EPGApiInterface.EpgDataListener epgDataListener;
    SetupRetrofit setupRetrofit;
    String TAG = getClass().getSimpleName();

    public EPGDataModel(EPGApiInterface.EpgDataListener epgDataListener){
        this.epgDataListener = epgDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getEpgData(String url) {

        Log.d(TAG, "getEpgData: ");
        // A new service is created from SetupRetrofit's Retrofit on every request.
        Retrofit retrofit = setupRetrofit.getRetrofit();
        EPGApiInterface service = retrofit.create(EPGApiInterface.class);

        Call<EpgData> call = service.getEpgData(url);
        // enqueue returns at once; the listener is only called later from these callbacks.
        call.enqueue(new Callback<EpgData>() {
            @Override
            public void onResponse(Call<EpgData> call, Response<EpgData> response) {
                Log.d("EPGDataModel", "onResponse: ");
                // 200 delivers the data; any other status code reports an error.
                if (response.code() == 200){
                    EpgData epgData = response.body();
                    epgDataListener.onFinishedGettingEpgData(epgData);
                } else {
                    epgDataListener.onErrorGettingEpgData("Failed to get EPG data ");
                }
            }

            @Override
            public void onFailure(Call<EpgData> call, Throwable t) {
                Log.d("EPGDataModel", "onFailure: ");

                // A timeout and every other failure report the same LinkConfig.ERROR_MSG; a null
                // throwable reports nothing.
                if(t != null){
                    if(t instanceof SocketTimeoutException){
                        epgDataListener.onErrorGettingEpgData(LinkConfig.ERROR_MSG);
                    }else{
                        epgDataListener.onErrorGettingEpgData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });
    }
}
