/*
 * Registers the notification channel that push notifications post to, named after the app.
 */
package com.fenvidor.comic.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fenvidor.comic.R;

/**
 * Push messages arrive as notifications on the app's "push" channel.
 */
public final class KKPushManager {

    public static final String CHANNEL_ID = "push";
    private static final KKPushManager INSTANCE = new KKPushManager();

    private KKPushManager() {
    }

    public static KKPushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Channels exist only from Android O; earlier versions post without one. Creating a
        // channel that already exists only updates its name, so init can run on every launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
