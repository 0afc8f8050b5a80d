/*
 * Throttles clicks separately for each listener instance and passes through to onSingleClick.
 */
package com.fenvidor.comic.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the repeats that follow it within
 * half a second (double taps would open a screen twice).
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500L;
    /**
     * Starting at -500 lets the first click through whatever the clock reads. For clicks at 1000,
     * 1300 and 1600 ms, the first and third pass, because only clicks that pass update this value.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
