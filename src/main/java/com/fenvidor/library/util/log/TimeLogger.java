/*
 * Keeps start times in one static map keyed by name, guarded by the class lock; starting a name
 * again overwrites its earlier start.
 */
package com.fenvidor.library.util.log;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timers: start(name) notes the time, stop(name) logs the milliseconds since then.
 */
public final class TimeLogger {

    private static final String TAG = "TimeLogger";
    private static final Map<String, Long> STARTS = new HashMap<>();

    private TimeLogger() {
    }

    public static synchronized void start(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * @return the elapsed milliseconds, or -1 when the timer was never started
     */
    public static synchronized long stop(String name) {
        // Removed, so each start pairs with one stop and a second stop(name) returns -1; started
        // at 1000 ms and stopped at 1250 ms, it logs "name took 250ms".
        Long start = STARTS.remove(name);
        if (start == null) {
            return -1;
        }
        long elapsed = SystemClock.elapsedRealtime() - start;
        Log.i(TAG, name + " took " + elapsed + "ms");
        return elapsed;
    }
}
