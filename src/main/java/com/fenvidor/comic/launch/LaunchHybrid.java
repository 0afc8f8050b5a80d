/*
 * Opens the hybrid web screen with the given URL under HybridActivity.EXTRA_URL; the URL is passed
 * on as given, null included.
 */
package com.fenvidor.comic.launch;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.web.hybrid.HybridActivity;

/**
 * Opens a web page of the app's site.
 */
public final class LaunchHybrid {

    private final String url;

    private LaunchHybrid(String url) {
        this.url = url;
    }

    public static LaunchHybrid create(String url) {
        return new LaunchHybrid(url);
    }

    public void launch(Context context) {
        context.startActivity(new Intent(context, HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url));
    }
}
