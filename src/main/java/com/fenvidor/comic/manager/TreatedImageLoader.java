/*
 * Sets a drawee view's image from a URL and leaves fetching, caching and decoding to the view
 * itself.
 */
package com.fenvidor.comic.manager;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads a server image into a drawee view through Fresco.
 */
public final class TreatedImageLoader {

    private TreatedImageLoader() {
    }

    public static void loadImage(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
