package com.caltelix.app;

import android.app.Application;
import android.util.Log;

import com.caltelix.utils.epgconverteddata.EPG;

import java.util.ArrayList;

/**
 * The app's Application: holds what the screens share (banner ad key, the converted weekly EPG,
 * whether the user came from the videos or the DVR section) and records screen views and events
 * in the log.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    private static MyApplication instance;

    /**
     * True while a video opened from the videos section is playing; the videos screen sets it
     * back to false when it is shown again.
     */
    public boolean fromVOD;
    private boolean fromDvr;
    private String bannerAdKey;
    private ArrayList<EPG> epgObjList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public String getBannerAdKey() {
        return bannerAdKey;
    }

    public void setBannerAdKey(String bannerAdKey) {
        this.bannerAdKey = bannerAdKey;
    }

    public ArrayList<EPG> getEpgObjList() {
        return epgObjList;
    }

    public void setEpgObjList(ArrayList<EPG> epgObjList) {
        this.epgObjList = epgObjList;
    }

    public void setFromVOD(boolean fromVOD) {
        this.fromVOD = fromVOD;
    }

    public void setFromDvr(boolean fromDvr) {
        this.fromDvr = fromDvr;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: category=" + category + ", action=" + action + ", label=" + label);
    }
}
