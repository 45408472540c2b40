/*
 * Fetches the channel news feed with Retrofit and turns each outcome into exactly one listener
 * callback or none. The listener is fixed at construction, and every getChannelNewsData call
 * queues a new asynchronous request whose result reaches that listener later.
 */
package com.caltelix.channelnews;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.channelnewsdata.ChannelNewsData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChannelNewsModel implements ChannelNewsApiInterface.ChannelNewsInteractor {
    /**
     * The log tag is the runtime simple class name, ChannelNewsModel here.
     */
    public String TAG = getClass().getSimpleName();

    ChannelNewsApiInterface.ChannelNewsListener channelNewsListener;
    SetupRetrofit setupRetrofit;

    public ChannelNewsModel(ChannelNewsApiInterface.ChannelNewsListener channelNewsListener) {
        this.channelNewsListener = channelNewsListener;
        // Each instance keeps its own SetupRetrofit and asks it for a Retrofit instance on every
        // request.
        setupRetrofit = new SetupRetrofit();
    }

    @Override
    public void getChannelNewsData(String url) {
        Retrofit retrofit = setupRetrofit.getRetrofit();
        // A new service proxy is built per request; the passed url is used as given because the
        // endpoint takes @Url.
        ChannelNewsApiInterface service = retrofit.create(ChannelNewsApiInterface.class);
        Call<ChannelNewsData> call = service.getChannelNewsData(url);
        call.enqueue(new Callback<ChannelNewsData>() {
            @Override
            public void onResponse(Call<ChannelNewsData> call, Response<ChannelNewsData> response) {
                Log.d(TAG, "channelNewsModel ko onResponse: ");
                // Only status 200 counts as success; any other code, for example 404 or 500,
                // produces the fixed "Failed to load News data" message.
                if (response.code() == 200){
                    ChannelNewsData channelNewsData = response.body();
                    channelNewsListener.onFinishedGettingChannelNewsData(channelNewsData);
                } else {
                    channelNewsListener.onErrorGettingChannelNewsData("Failed to load News data");
                }
            }

            @Override
            public void onFailure(Call<ChannelNewsData> call, Throwable t) {
                Log.d(TAG, "ChannelNewsModel ko onFailure: ");
                // Timeouts and every other failure report the same LinkConfig.ERROR_MSG; a null
                // throwable produces no callback, so the listener hears nothing in that case.
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                        channelNewsListener.onErrorGettingChannelNewsData(LinkConfig.ERROR_MSG);
                    } else {
                        channelNewsListener.onErrorGettingChannelNewsData(LinkConfig.ERROR_MSG);
                    }
                }
            }
        });
    }
}
