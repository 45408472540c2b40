/*
 * Interactor that fetches playlist data through Retrofit and reports the outcome to the listener
 * given in the constructor. The request runs asynchronously through enqueue. A response with a
 * body goes to onFinishedGettingYoutubePlaylistData. A missing body or a failure with a Throwable
 * goes to onErrorGettingYoutubePlaylistData with LinkConfig.ERROR_MSG.
 */
package com.caltelix.voddata;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.voddata.YoutubePlaylistData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VodDataModel implements VodDataApiInterface.YoutubePlaylistDataInteractor {

    /**
     * Log tag taken from the runtime class name.
     */
    public String TAG = getClass().getSimpleName();

    SetupRetrofit setupRetrofit;
    /**
     * The only receiver of results; every outcome of getYoutubePlaylistData is sent here.
     */
    VodDataApiInterface.YoutubePlaylistDataListener youtubePlaylistDataListener;


    public VodDataModel(VodDataApiInterface.YoutubePlaylistDataListener youtubePlaylistDataListener) {
        this.youtubePlaylistDataListener = youtubePlaylistDataListener;
        // Each model builds its own SetupRetrofit and reuses it for all of its requests.
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getYoutubePlaylistData(String url) {

        Retrofit retrofit = setupRetrofit.getRetrofit();
        // A new service proxy is created on every request; it is not stored in a field.
        VodDataApiInterface service = retrofit.create(VodDataApiInterface.class);
        // Create a call instance for looking up youtube playlist data
        Call<YoutubePlaylistData> call = service.getYoutubePlaylistData(url);

        // enqueue returns at once, and one of the two callbacks runs later, on the Android main
        // thread by Retrofit's default.
        call.enqueue(new Callback<YoutubePlaylistData>() {
            @Override
            public void onResponse(Call<YoutubePlaylistData> call, Response<YoutubePlaylistData> response) {
                Log.d(TAG, "VodDataModel ko onResponse: ");
                YoutubePlaylistData youtubePlaylistData = response.body();
                // body() is null for a non-2xx response, which is reported as an error.
                if (youtubePlaylistData == null) {
                    youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);
                    return;
                }
                // passing data to presenter
                youtubePlaylistDataListener.onFinishedGettingYoutubePlaylistData(youtubePlaylistData);
            }

            @Override
            public void onFailure(Call<YoutubePlaylistData> call, Throwable t) {
                Log.d(TAG, "VodDataModel ko onFailure: ");
                // If the Throwable is null, no callback reaches the listener.
                if (t != null) {
                    // A timeout and any other failure send the same ERROR_MSG, so the listener
                    // cannot tell them apart.
                    if (t instanceof SocketTimeoutException) {
                        // connection timeout
                        youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);
                    } else {
                        youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });
    }
}
