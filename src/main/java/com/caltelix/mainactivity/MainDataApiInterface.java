/*
 * Defines the main-data contract: a Retrofit GET for a broadcaster's API list, plus the view,
 * presenter, listener and interactor roles that MainPresImpl and MainDataModel implement.
 */
package com.caltelix.mainactivity;

import com.caltelix.utils.mainData.MainData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainDataApiInterface {
    /**
     * Platform and app version become the platform and currentAppVersion query parameters on a
     * fixed path.
     */
    @GET("api/broadcasters/42/apilist")
    Call<MainData> getMainData(@Query("platform") String appPlatform,
                               @Query("currentAppVersion")String currentAppVersion
                               );



    interface MainView {

       void onFinishedGettingMainData(MainData mainData);



       void onErrorGettingMainData(String msg);
   }

   interface MainPresenter {
       void getMainData(String appPlatform,String currentAppVersion);
   }

   interface MainDataListener {
        void onFinishedGettingMainData(MainData mainData);


       void onErrorGettingMainData(String msg);
   }

    interface MainDataInteractor {
        void getMainData( String appPlatform,String currentAppVersion);

    }
}
