/*
 * Fetches YouTube view data from a caller-supplied URL and reports the outcome to the listener
 * given at construction. Each request builds a Retrofit service from the shared SetupRetrofit,
 * enqueues the call and returns at once, so the result arrives later through onResponse or
 * onFailure. A parsed body goes to the success callback, while a missing body or a failed call
 * goes to the error callback as LinkConfig.ERROR_MSG.
 */
package com.caltelix.youtubeviewcount;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.youtubeviewsdata.YoutubeViewsData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class YoutubeViewsDataModel implements YoutubeViewsApiInterface.YoutubeViewsDataInteractor {
    String TAG = this.getClass().getSimpleName();
    YoutubeViewsApiInterface.YoutubeViewsDataListener youtubeViewsDataListener;
    SetupRetrofit setupRetrofit;

    public YoutubeViewsDataModel(YoutubeViewsApiInterface.YoutubeViewsDataListener youtubeViewsDataListener) {
        this.youtubeViewsDataListener = youtubeViewsDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getYoutubeViewsData(String url) {
        Log.d(TAG, "getYoutubeViewsData: ");
        Retrofit client = setupRetrofit.getRetrofit();

        // A new service proxy is created on every request from whatever client getRetrofit
        // returns; setupRetrofit is the only state shared between calls.
        YoutubeViewsApiInterface service = client.create(YoutubeViewsApiInterface.class);
        // Because the interface method takes an @Url argument, url sets the request address
        // instead of a fixed path.
        Call<YoutubeViewsData> call = service.getYoutubeViewsData(url);

        call.enqueue(new Callback<YoutubeViewsData>() {
            @Override
            public void onResponse(Call<YoutubeViewsData> call, Response<YoutubeViewsData> response) {
                Log.d(TAG, "Youtube Views ko onResponse: ");
                // Null for non-2xx responses, which are reported through the error callback.
                YoutubeViewsData youtubeViewsData = response.body();
                // Returning here keeps the listener's guarantee that success data is never null.
                if (youtubeViewsData == null) {
                    youtubeViewsDataListener.onErrorGettingYoutubeViewsData(LinkConfig.ERROR_MSG);
                    return;
                }
                youtubeViewsDataListener.onFinishedGettingYoutubeViewsData(youtubeViewsData);
            }

            @Override
            public void onFailure(Call<YoutubeViewsData> call, Throwable t) {
                Log.d(TAG, "Youtube Views ko onFailure: ");
                // A null throwable produces no callback at all; a timeout and any other failure
                // send the same ERROR_MSG.
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                        youtubeViewsDataListener.onErrorGettingYoutubeViewsData(LinkConfig.ERROR_MSG);
                    } else {
                        youtubeViewsDataListener.onErrorGettingYoutubeViewsData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });
    }
}
