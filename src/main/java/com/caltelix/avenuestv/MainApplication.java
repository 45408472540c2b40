/*
 * Stores the running Application in a static field when onCreate runs, and keeps a process-wide
 * posValue through static accessors.
 */
package com.caltelix.avenuestv;

import android.app.Application;

public class MainApplication extends Application {

    private static MainApplication singleton;
    public static int posValue;

    /**
     * This is an instance method and returns null until onCreate has run.
     */
    public MainApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
    }

    public static int getPosValue() {
        return posValue;
    }

    public static void setPosValue(int posValue) {
        MainApplication.posValue = posValue;
    }
}
