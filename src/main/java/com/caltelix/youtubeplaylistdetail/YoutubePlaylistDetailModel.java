/*
 * Fetches playlist details asynchronously over Retrofit and reports each outcome to the listener
 * given at construction. A response with a body counts as success; a missing body or a failure
 * with a throwable counts as an error.
 */
package com.caltelix.youtubeplaylistdetail;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.youtubeplaylistdetaildata.YoutubePlaylistDetailData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class YoutubePlaylistDetailModel implements YoutubePlaylistDetailApi.YoutubePlaylistDetailDataInteractor {
    String TAG = this.getClass().getSimpleName();
    YoutubePlaylistDetailApi.YoutubePlaylistDetailDataListener youtubePlaylistDetailDataListener;
    SetupRetrofit setupRetrofit;
    /**
     * The listener receives every result of this model's requests, and the Retrofit setup is made
     * once per model.
     */
    public YoutubePlaylistDetailModel(YoutubePlaylistDetailApi.YoutubePlaylistDetailDataListener youtubePlaylistDetailDataListener) {
        this.youtubePlaylistDetailDataListener = youtubePlaylistDetailDataListener;
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getYoutubePlaylistDetailData(String url) {
        Log.d(TAG, "getYoutubePlaylistDetailData: ");
        Retrofit retrofit = setupRetrofit.getRetrofit();
        // A new service proxy is created on each request from the shared Retrofit setup.
        YoutubePlaylistDetailApi service = retrofit.create(YoutubePlaylistDetailApi.class);

        Call<YoutubePlaylistDetailData> call = service.getYoutubePlaylistDetail(url);
        call.enqueue(new Callback<YoutubePlaylistDetailData>() {
            @Override
            public void onResponse(Call<YoutubePlaylistDetailData> call, Response<YoutubePlaylistDetailData> response) {
                Log.d(TAG, "Youtube Playlist Detail Data ko onResponse: ");

                // For a non-2xx status body() is null, which is reported as an error.
                YoutubePlaylistDetailData youtubePlaylistDetailData = response.body();
                if (youtubePlaylistDetailData == null) {
                    youtubePlaylistDetailDataListener.onErrorGettingYoutubePlaylistDetailData(LinkConfig.ERROR_MSG);
                    return;
                }
                youtubePlaylistDetailDataListener.onFinishedGettingYoutubePlaylistDetailData(youtubePlaylistDetailData);
            }

            @Override
            public void onFailure(Call<YoutubePlaylistDetailData> call, Throwable t) {

                // Timeouts and other failures are reported with the same LinkConfig.ERROR_MSG; a
                // null throwable produces no callback at all.
                if (t != null){

                    if (t instanceof SocketTimeoutException) {

                        youtubePlaylistDetailDataListener.onErrorGettingYoutubePlaylistDetailData(LinkConfig.ERROR_MSG);
                    }
                    else
                    {
                        youtubePlaylistDetailDataListener.onErrorGettingYoutubePlaylistDetailData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });
    }
}
