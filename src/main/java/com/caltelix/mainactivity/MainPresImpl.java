/*
 * Presenter for the main screen: it sends the view's platform and version to MainDataModel and
 * passes each result or error message straight back to the view.
 */
package com.caltelix.mainactivity;

import com.caltelix.utils.mainData.MainData;

public class MainPresImpl implements MainDataApiInterface.MainPresenter,
        MainDataApiInterface.MainDataListener {

    MainDataApiInterface.MainView mainView;
    MainDataApiInterface.MainDataInteractor mainDataInteractor;

    public MainPresImpl(MainDataApiInterface.MainView mainView) {
        this.mainView = mainView;
        // Passing this makes the presenter the model's listener, which routes the model's results
        // back through this class to mainView.
        mainDataInteractor= new MainDataModel(this);
    }

    @Override
    public void getMainData(String appPlatform,String currentAppVersion) {
        mainDataInteractor.getMainData(appPlatform,currentAppVersion);
    }

    @Override
    public void onFinishedGettingMainData(MainData mainData) {
       mainView.onFinishedGettingMainData(mainData);
    }

    @Override
    public void onErrorGettingMainData(String msg) {
        mainView.onErrorGettingMainData(msg);
    }
}
