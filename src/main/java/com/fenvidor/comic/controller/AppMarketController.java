package com.fenvidor.comic.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvidor.comic.R;
import com.fenvidor.comic.util.UIUtils;

/**
 * Opens this app's page in the phone's app store, for rating it.
 */
public final class AppMarketController {

    private static volatile AppMarketController instance;
    private final Context context;

    private AppMarketController(Context context) {
        this.context = context;
    }

    public static AppMarketController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppMarketController.class) {
                if (instance == null) {
                    // Only the application context is kept, so the long-lived instance never holds
                    // on to an activity; the first caller's context decides it.
                    instance = new AppMarketController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Without an app store on the phone a toast says so. */
    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToast(context, R.string.no_app_market);
        }
    }
}
