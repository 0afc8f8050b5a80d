/*
 * Looks up process and screen facts through XMApp.getInstance(), so no Activity context is needed.
 */
package com.fenvidor.comic.util;

import android.app.ActivityManager;
import android.content.Context;

import com.fenvidor.comic.XMApp;

import java.util.List;

public final class SysUtils {

    private SysUtils() {
    }

    /**
     * The name of the process with the given pid, or null when it is not one of this app's.
     */
    public static String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) XMApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both end at the null return below, as
        // does a pid with no match.
        List<ActivityManager.RunningAppProcessInfo> infos = manager == null ? null : manager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static int getScreenWidth() {
        return XMApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
