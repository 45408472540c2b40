/*
 * Declares the Retrofit GET endpoint for timestamp data and the view, listener, interactor and
 * presenter roles. These roles carry a fetch request out for a given address and carry the parsed
 * TimeStamp or an error message back.
 */
package com.caltelix.timestamp;

import com.caltelix.utils.timestamp.TimeStamp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TimeStampApiInterface {

    @GET
    Call<TimeStamp> getTimeStampUrl(@Url String fetchurl);

    interface TimeStampView{

        public void onFinishedGettingTimeStampData(TimeStamp timeStamp);
        public void onErrorGettingTimeStampData(String msg);

    }

    interface TimeStampDataListener {

        public void onFinishedGettingTimeStampData(TimeStamp timeStamp);
        public void onErrorGettingTimeStampData(String msg);

    }

    interface TimeStampDataInteractor {

        public void getTimeStampData(String fetchurl);

    }

    interface TimeStampDataPresenter{

        public void getTimeStampData(String fetchurl);
    }

}
