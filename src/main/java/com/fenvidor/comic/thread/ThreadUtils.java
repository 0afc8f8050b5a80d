/*
 * runOnUiThread runs or posts a task for the main thread, and checkMainThread throws
 * IllegalStateException when it is called from any other thread.
 */
package com.fenvidor.comic.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A new Handler on each call; posting means the task runs later, after the caller has
            // moved on.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
