/*
 * Holds static device facts that init fills and request code reads. init sets the device id and
 * version name but not queryId, which stays null until other code assigns it.
 */
package com.fenvidor.comic.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * What the app tells its servers about this device: device id, app version and the query id
 * the anti-fraud SDK hands back.
 */
public final class Client {

    public static String deviceId;
    public static String versionName;
    public static String queryId;

    private Client() {
    }

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("client", Context.MODE_PRIVATE);
        deviceId = preferences.getString("device_id", null);
        // Only on first run is a random UUID made and persisted, so later launches reuse the same
        // id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version is an empty string rather than null when the package can't be found.
            versionName = "";
        }
    }
}
