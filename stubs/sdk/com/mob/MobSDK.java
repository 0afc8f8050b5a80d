// Stand-in for the MobTech SDK core (unserved): init only keeps the application context that
// the sign-in/share stand-ins use.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
