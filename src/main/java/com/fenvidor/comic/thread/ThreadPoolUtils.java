/*
 * Runs each Processor on one shared cached pool, which reuses idle threads and creates new ones
 * without a limit, then hands the result to the main thread through one shared Handler.
 */
package com.fenvidor.comic.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolUtils() {
    }

    public static <P, R> void execute(final Processor<P, R> processor) {
        EXECUTOR.execute(() -> {
            // If process throws, the exception ends this task and onResult is never posted.
            final R result = processor.process();
            MAIN.post(() -> processor.onResult(result));
        });
    }
}
