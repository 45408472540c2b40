/*
 * Fetches playlist data over HTTP with Retrofit and reports the outcome to a listener, here the
 * presenter. Each call gets a Retrofit instance from SetupRetrofit, creates the service from
 * YoutubePlaylistApiInterface and enqueues the request. The result therefore arrives later through
 * the callback rather than as a return value. A response with a body is reported as success. A
 * response without a body, and a failure with a throwable, timeout or not, both report the same
 * LinkConfig.ERROR_MSG.
 */
package com.caltelix.youtubeplaylist;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.youtubeplaylistdata.YoutubePlaylistData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class YoutubeplaylistDataModel implements YoutubePlaylistApiInterface.YoutubePlaylistDataInteractor {

    YoutubePlaylistApiInterface.YoutubePlaylistDataListener youtubePlaylistDataListener;
    SetupRetrofit setupRetrofit;
    public String TAG = getClass().getSimpleName();

    public YoutubeplaylistDataModel(YoutubePlaylistApiInterface.YoutubePlaylistDataListener youtubePlaylistDataListener) {
        this.youtubePlaylistDataListener = youtubePlaylistDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getYoutubePlaylistData(String url) {
        Retrofit retrofit = setupRetrofit.getRetrofit();
        // The service is created anew for each request, and the URL passed in is used exactly as
        // given.
        YoutubePlaylistApiInterface apiService = retrofit.create(YoutubePlaylistApiInterface.class);

        Call<YoutubePlaylistData> call = apiService.getYoutubePlaylistData(url);
        call.enqueue(new Callback<YoutubePlaylistData>() {
            @Override
            public void onResponse(Call<YoutubePlaylistData> call, Response<YoutubePlaylistData> response) {
                Log.d(TAG, "VodDataModel ko onResponse: ");
                // A non-null body is the only success test here; the status code itself is not
                // checked.
                YoutubePlaylistData youtubePlaylistData = response.body();
                // error responses carry no body
                if (youtubePlaylistData == null) {
                    youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);
                    return;
                }
                youtubePlaylistDataListener.onFinishedGettingYoutubePlaylistData(youtubePlaylistData);

            }

            @Override
            public void onFailure(Call<YoutubePlaylistData> call, Throwable t) {
                Log.d(TAG, "VodDataModel ko onFailure: ");
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {

                        youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);
                    } else {

                        youtubePlaylistDataListener.onErrorGettingYoutubePlaylistData(LinkConfig.ERROR_MSG);

                    }
                }

            }
        });

    }
}
