package com.caltelix.youtubeviewcount;

import com.caltelix.utils.youtubeviewsdata.YoutubeViewsData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface YoutubeViewsApiInterface {

    @GET
    Call<YoutubeViewsData> getYoutubeViewsData(@Url String url);


    // Interface for model Class
    interface YoutubeViewsDataInteractor {
        void getYoutubeViewsData(String url);
    }

    // Interface for model class to pass the data to presenter
    interface YoutubeViewsDataListener {

        /**
         * The data is never null: the model reports non-2xx replies, whose body is null, as errors.
         */
        void onFinishedGettingYoutubeViewsData(YoutubeViewsData youtubeViewsData);

        void onErrorGettingYoutubeViewsData(String error);
    }

    // Interface for presenter class to getYoutubeViewsData
    interface YoutubeViewsDataPresenter {
        void getYoutubeViewsData(String url);
    }

    // Interface for View to pass data from presenter using views
     interface YoutubeViewsDataView {

        void onFinishedGettingYoutubeViewsData(YoutubeViewsData youtubeViewsData);

        void onErrorGettingYoutubeViewsData(String error);
    }
}
