// Stand-in for the LinkedME deep-link SDK (unserved): getInstance(context) creates the instance,
// getInstance() returns it, setDebug() turns debug on, setImmediate sets whether links open
// immediately, setHandleActivity names the activity that receives deep links. No deep link
// arrives here, so the settings change nothing.
package com.microquation.linkedme.android;

import android.content.Context;

public final class LinkedME {

    private static LinkedME instance;

    private LinkedME() {
    }

    public static LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public static LinkedME getInstance() {
        return instance;
    }

    public LinkedME setDebug() {
        return this;
    }

    public LinkedME setImmediate(boolean immediate) {
        return this;
    }

    public LinkedME setHandleActivity(String activityName) {
        return this;
    }
}
