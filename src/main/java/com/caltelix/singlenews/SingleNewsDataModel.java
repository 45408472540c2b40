/*
 * Fetches a single news item asynchronously for a presenter. Each call obtains a Retrofit instance
 * from the SetupRetrofit created in the constructor, builds the API service and enqueues the GET.
 * The outcome goes back through the listener: the parsed body on status 200, otherwise
 * LinkConfig.ERROR_MSG.
 */
package com.caltelix.singlenews;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.singlenewsdata.SingleNewsData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SingleNewsDataModel implements SingleNewsApiInterface.SingleNewsDataInteractor {

    String TAG = getClass().getSimpleName();

    /**
     * Receives every outcome; it is set once at construction and called later from Retrofit's
     * callback.
     */
    SingleNewsApiInterface.SingleNewsDataListener singleNewsDataListener;
    SetupRetrofit setupRetrofit;

    public SingleNewsDataModel(SingleNewsApiInterface.SingleNewsDataListener singleNewsDataListener) {
        this.singleNewsDataListener = singleNewsDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getSingleNewsData(String url) {
        Log.d(TAG, "getSingleNewsData: ");
        Retrofit retrofit = setupRetrofit.getRetrofit();
        SingleNewsApiInterface api = retrofit.create(SingleNewsApiInterface.class);
        Call<SingleNewsData> call = api.getSingleNewsData(url);
        call.enqueue(new Callback<SingleNewsData>() {
            @Override
            public void onResponse(Call<SingleNewsData> call, Response<SingleNewsData> response) {
                // Only status 200 counts as success; any other code reports LinkConfig.ERROR_MSG.
                if (response.code() == 200) {
                    SingleNewsData singleNewsData = response.body();
                    singleNewsDataListener.onFinishedGettingSingleNewsData(singleNewsData);
                } else {
                    singleNewsDataListener.onErrorGettingSingleNewsData(LinkConfig.ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Call<SingleNewsData> call, Throwable t) {
                // A timeout and any other failure produce the same LinkConfig.ERROR_MSG.
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                        singleNewsDataListener.onErrorGettingSingleNewsData(LinkConfig.ERROR_MSG);
                    } else {
                        singleNewsDataListener.onErrorGettingSingleNewsData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });

    }
}
