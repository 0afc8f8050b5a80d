/*
 * Keeps the running Application in a static field when it is created, then starts app
 * configuration.
 */
package com.fenvidor.comic;

import android.app.Application;

public class XMApp extends Application {

    private static XMApp instance;

    public static XMApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so it is set before AppConfig.init
        // starts.
        instance = this;
        AppConfig.init(this);
    }
}
