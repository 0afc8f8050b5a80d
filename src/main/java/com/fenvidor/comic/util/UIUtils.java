package com.fenvidor.comic.util;

import android.support.v4.content.ContextCompat;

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
}
