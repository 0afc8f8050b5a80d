package com.fenvidor.comic.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within half a second of the last one it took.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
