/*
 * Single entry point for image loading on Fresco: init starts Fresco once, and load hands a URL to
 * a drawee view.
 */
package com.fenvidor.comic.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    private ImageLoadManager() {
    }

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Guarded so a second init call leaves the first setup in place.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    public void load(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
