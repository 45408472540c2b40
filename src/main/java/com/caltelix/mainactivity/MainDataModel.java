/*
 * Loads main data over Retrofit and reports it to a listener. getMainData builds the call from
 * platform and version, logs its URL and enqueues it. The callback sends the body on status 200
 * and an error message otherwise.
 */
package com.caltelix.mainactivity;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.mainData.MainData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainDataModel implements MainDataApiInterface.MainDataInteractor {
    final String TAG= getClass().getSimpleName();
    MainDataApiInterface.MainDataListener mainDataListener;
    SetupRetrofit setupRetrofit;

    public MainDataModel(MainDataApiInterface.MainDataListener mainDataListener) {
        this.mainDataListener = mainDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getMainData(String appPlatform,String currentAppVersion) {
        Log.d(TAG, "getMainData: ");

        Retrofit retrofit=setupRetrofit.getRetrofit();

        MainDataApiInterface service = retrofit.create(MainDataApiInterface.class);
        Call<MainData> call = service.getMainData(appPlatform,currentAppVersion);

        // call.request() builds the outgoing request without sending it, so the full URL with its
        // query string can be logged before enqueue.
        Log.d(TAG, "getMainData: Call url=== "+call.request().url().toString());

        call.enqueue(new Callback<MainData>() {
            @Override
            public void onResponse(Call<MainData> call, Response<MainData> response) {
                Log.d(TAG, "onResponse: ");

               // Only exactly 200 counts as success; for example, 204 and 404 both reach
               // onErrorGettingMainData with the same text.
               if(response.code()==200){
                   mainDataListener.onFinishedGettingMainData(response.body());
               }
               else{
                   //Server Error
                   mainDataListener.onErrorGettingMainData("Internal Server Error");
               }

            }

            @Override
            public void onFailure(Call<MainData> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
                // Timeouts and other failures both map to LinkConfig.ERROR_MSG, and a null
                // throwable reports nothing.
                if (t != null) {

                    if (t instanceof SocketTimeoutException) {
                        mainDataListener.onErrorGettingMainData(LinkConfig.ERROR_MSG);
                    } else {
                        mainDataListener.onErrorGettingMainData(LinkConfig.ERROR_MSG);

                    }

                }
            }
        });

    }
}
