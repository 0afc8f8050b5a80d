package com.fenvidor.comic.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.fenvidor.comic.XMApp;

public final class UIUtils {

    private UIUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(XMApp.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return XMApp.getInstance().getString(stringRes);
    }

    /**
     * A null context, or an Activity that is finishing or destroyed, counts as finished.
     */
    public static boolean isContextFinished(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
