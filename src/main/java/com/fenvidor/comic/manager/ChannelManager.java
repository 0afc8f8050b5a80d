/*
 * Resolves the distribution channel once and caches it for the process, falling back to a default
 * when the manifest gives none.
 */
package com.fenvidor.comic.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, read from the manifest's meta-data "CHANNEL".
 */
public final class ChannelManager {

    private static final String DEFAULT_CHANNEL = "official";
    private static String channel;

    private ChannelManager() {
    }

    public static synchronized String getChannel(Context context) {
        if (channel == null) {
            // Set before the lookup, so a missing package or missing meta-data leaves the default
            // in place. Later calls return the cached value without asking the package manager
            // again.
            channel = DEFAULT_CHANNEL;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                    channel = info.metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return channel;
    }
}
