// Stand-in for the LinkedME deep-link SDK (unserved), keeping the member names its caller uses:
// a(context) creates the instance, b() returns it, d() turns debug on, a(boolean) sets whether
// links open immediately, a(String) names the activity that receives deep links. No deep link
// arrives here, so the settings change nothing.
package com.microquation.linkedme.android;

import android.content.Context;

public final class LinkedME {

    private static LinkedME instance;

    private LinkedME() {
    }

    public static LinkedME a(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public static LinkedME b() {
        return instance;
    }

    public LinkedME d() {
        return this;
    }

    public LinkedME a(boolean immediate) {
        return this;
    }

    public LinkedME a(String activityName) {
        return this;
    }
}
