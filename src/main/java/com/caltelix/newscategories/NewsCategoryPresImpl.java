/*
 * Connects a news category view to its data model. A fetch request goes from the view, through
 * this presenter, to a NewsCategoryDataModel. The result comes back through this object, acting as
 * the model's listener, and is forwarded to the view.
 */
package com.caltelix.newscategories;

import com.caltelix.utils.newscategory.NewsCategoryData;

public class NewsCategoryPresImpl implements
        NewsCategoriesApiInterface.NewsCategoryPresenter, NewsCategoriesApiInterface.NewsCategoryDataListener {

    NewsCategoriesApiInterface.NewsCategoryView newsCategoryView;
    NewsCategoriesApiInterface.NewsCategoryDataInteractor newsCategoryDataInteractor;

    public NewsCategoryPresImpl(NewsCategoriesApiInterface.NewsCategoryView newsCategoryView) {
        this.newsCategoryView = newsCategoryView;
        // Passing this registers the presenter as the model's listener, so the model's callbacks
        // land in the two methods below and reach the view unchanged.
        newsCategoryDataInteractor = new NewsCategoryDataModel(this);
    }

    @Override
    public void getNewsCategoryData(String fetchurl) {
        newsCategoryDataInteractor.getNewsCategoryData(fetchurl);
    }

    @Override
    public void onFinishedGettingNewsCategoryData(NewsCategoryData newsCategoryData) {
        newsCategoryView.onFinishedGettingNewsCategoryData(newsCategoryData);
    }

    @Override
    public void onErrorGettingNewsCategoryData(String msg) {
        newsCategoryView.onErrorGettingNewsCategoryData(msg);
    }
}
