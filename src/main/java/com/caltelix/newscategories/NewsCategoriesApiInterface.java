/*
 * Declares the Retrofit GET endpoint for news category data and the four roles of a view,
 * presenter, interactor and listener chain. The presenter and interactor start a fetch for a given
 * address, and the listener and view receive either the parsed data or an error message.
 */
package com.caltelix.newscategories;

import com.caltelix.utils.newscategory.NewsCategoryData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NewsCategoriesApiInterface{

    @GET
    Call<NewsCategoryData> getNewsCategoryData(@Url String url);

    interface NewsCategoryView{

        public void onFinishedGettingNewsCategoryData(NewsCategoryData newsCategoryData);

        public void onErrorGettingNewsCategoryData(String msg);
    }

    interface NewsCategoryDataListener{
        public void onFinishedGettingNewsCategoryData(NewsCategoryData newsCategoryData);

        public void onErrorGettingNewsCategoryData(String msg);
    }

    interface NewsCategoryDataInteractor{
        public void getNewsCategoryData(String url);
    }
    interface NewsCategoryPresenter{
        public void getNewsCategoryData(String url);
    }


}
