// Stand-in for the LinkedME deep-link SDK (unserved), keeping the member names its caller uses:
// a(context) creates the instance, b() returns it, d() turns debug on, a(boolean) sets whether
// links open immediately, a(String) names the activity that receives deep links.
package com.microquation.linkedme.android;

import android.content.Context;

public final class LinkedME {

    private static LinkedME instance;
    private final Context context;
    private boolean debug;
    private boolean immediate = true;
    private String handleActivity;

    private LinkedME(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LinkedME a(Context context) {
        if (instance == null) {
            instance = new LinkedME(context);
        }
        return instance;
    }

    public static LinkedME b() {
        return instance;
    }

    public LinkedME d() {
        debug = true;
        return this;
    }

    public LinkedME a(boolean immediate) {
        this.immediate = immediate;
        return this;
    }

    public LinkedME a(String activityName) {
        handleActivity = activityName;
        return this;
    }

    public String getHandleActivity() {
        return handleActivity;
    }
}
