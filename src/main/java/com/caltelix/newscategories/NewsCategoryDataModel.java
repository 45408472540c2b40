/*
 * Runs the asynchronous news category fetch on behalf of a presenter. Each call asks the
 * SetupRetrofit held since construction for a Retrofit instance, builds the API service from it
 * and enqueues the GET for the given address. The outcome goes back through the listener given to
 * the constructor: status 200 delivers the parsed body, and any other status or a transport
 * failure delivers an error message.
 */
package com.caltelix.newscategories;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.newscategory.NewsCategoryData;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewsCategoryDataModel implements
        NewsCategoriesApiInterface.NewsCategoryDataInteractor {
    String TAG = getClass().getSimpleName();
    /**
     * Receives every outcome of a fetch; it is set once in the constructor and is called from
     * Retrofit's callback after getNewsCategoryData has already returned.
     */
    NewsCategoriesApiInterface.NewsCategoryDataListener newsCategoryDataListener;
    SetupRetrofit setupRetrofit;

    public NewsCategoryDataModel(NewsCategoriesApiInterface.NewsCategoryDataListener newsCategoryDataListener) {
        this.newsCategoryDataListener = newsCategoryDataListener;
        setupRetrofit = new SetupRetrofit();

    }

    @Override
    public void getNewsCategoryData(String fetchurl) {
        Log.d(TAG, "getNewsCategoryData: ");
        Retrofit retrofit = setupRetrofit.getRetrofit();
        NewsCategoriesApiInterface api = retrofit.create(NewsCategoriesApiInterface.class);
        Call<NewsCategoryData> call = api.getNewsCategoryData(fetchurl);
        // call.request() builds the request without sending it, so the log shows the final address
        // after resolution against the base URL.
        Log.d(TAG, "getNewsCategoryData: " + call.request().url().toString());
        call.enqueue(new Callback<NewsCategoryData>() {

            @Override
            public void onResponse(Call<NewsCategoryData> call, Response<NewsCategoryData> response) {
                Log.d(TAG, "onResponse: ");
                // Only status 200 is treated as success. Any other code, even 204, sends the fixed
                // text "Failed to load News Data", while transport failures send
                // LinkConfig.ERROR_MSG.
                if (response.code() == 200) {
                    NewsCategoryData newsCategoryData = response.body();
                    newsCategoryDataListener.onFinishedGettingNewsCategoryData(newsCategoryData);

                } else {
                    newsCategoryDataListener.onErrorGettingNewsCategoryData("Failed to load News Data");
                }
            }

            @Override
            public void onFailure(Call<NewsCategoryData> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
                // A timeout and any other failure both report the same LinkConfig.ERROR_MSG, so
                // the view cannot tell them apart.
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                        newsCategoryDataListener.onErrorGettingNewsCategoryData(LinkConfig.ERROR_MSG);
                    } else {
                        newsCategoryDataListener.onErrorGettingNewsCategoryData(LinkConfig.ERROR_MSG);
                    }
                }

            }
        });

    }
}
