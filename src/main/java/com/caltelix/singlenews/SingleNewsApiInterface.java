/*
 * Declares the Retrofit GET endpoint for a single news item and the view, listener, interactor and
 * presenter roles. These roles carry a fetch request out for a given address and carry the parsed
 * data or an error message back.
 */
package com.caltelix.singlenews;

import com.caltelix.utils.singlenewsdata.SingleNewsData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SingleNewsApiInterface {

    @GET
    Call<SingleNewsData> getSingleNewsData(@Url String url);

    interface SingleNewsView {
        public void onFinishedGettingSingleNewsData(SingleNewsData singleNewsData);

        public void onErrorGettingSingleNewsData(String msg);
    }

    interface SingleNewsDataListener {
        public void onFinishedGettingSingleNewsData(SingleNewsData singleNewsData);

        public void onErrorGettingSingleNewsData(String msg);
    }

    interface SingleNewsDataInteractor {
        public void getSingleNewsData(String url);
    }

    interface SingleNewsDataPresenter {
        public void getSingleNewsData(String url);
    }
}
