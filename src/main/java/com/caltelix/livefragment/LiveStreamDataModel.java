/*
 * Fetches live-stream data over Retrofit and reports the outcome to a listener. getLiveStreamData
 * builds the service and enqueues a GET to the given URL. The callback then forwards either the
 * parsed body or an error message to the listener passed in the constructor.
 */
package com.caltelix.livefragment;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.livestream.LiveStreamData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveStreamDataModel implements LiveStreamApiInterface.LiveStreamDataInteractor {
    String TAG=getClass().getSimpleName();
    LiveStreamApiInterface.LiveStreamDataListener liveStreamDataListener;
    SetupRetrofit setupRetrofit;

    public LiveStreamDataModel(LiveStreamApiInterface.LiveStreamDataListener liveStreamDataListener) {
        this.liveStreamDataListener = liveStreamDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getLiveStreamData(String url) {
        Log.d(TAG, "getLiveStreamData: ");
       // The Retrofit service is created anew on every request.
       Retrofit retrofit=setupRetrofit.getRetrofit();

        LiveStreamApiInterface service = retrofit.create(LiveStreamApiInterface.class);
        Call<LiveStreamData> call = service.getLiveStream(url);

        call.enqueue(new Callback<LiveStreamData>() {
            @Override
            public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {
                Log.d(TAG, "onResponse: ");
                // The body is passed on for any status; Retrofit yields a null body for a non-2xx
                // response, so the listener can receive null.
                liveStreamDataListener.onFinishedGettingLiveStreamData(response.body());
            }

            @Override
            public void onFailure(Call<LiveStreamData> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
                // Any failure, timeout or not, reaches the listener as LinkConfig.ERROR_MSG.
                if (t != null) {

                    if (t instanceof SocketTimeoutException) {
                        liveStreamDataListener.onErrorGettingLiveStreamData(LinkConfig.ERROR_MSG);
                    } else {
                        liveStreamDataListener.onErrorGettingLiveStreamData(LinkConfig.ERROR_MSG);
                    }

                }
            }
        });

    }
}
