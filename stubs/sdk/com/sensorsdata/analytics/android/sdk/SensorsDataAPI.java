/*
 * Stand-in for the Sensors Analytics SDK. The SDK's jar isn't served to this build and its upload
 * server can't be had, so this class has only the members that KKTrackAgent calls, written from
 * those calls, and getPendingEvents, through which tests read the queue. Events, installs and
 * profile sets wait in a queue in memory, stamped with the current identity; flush writes the
 * queue to android.util.Log and empties it.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI sInstance;

    private final List<JSONObject> mPending = new ArrayList<JSONObject>();
    private final Map<String, Long> mTimers = new HashMap<String, Long>();
    private int mFlushBulkSize = 100;
    private String mDistinctId;
    private String mLoginId;

    private SensorsDataAPI() {
    }

    /**
     * Creates the shared instance on the first call. The URLs and the debug mode are not used,
     * since nothing is uploaded.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
                                                             String configUrl, DebugMode debugMode) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    /**
     * The instance made by the four-argument call, or null before it.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sInstance;
    }

    /**
     * The queue is flushed once it holds this many entries.
     */
    public synchronized void setFlushBulkSize(int flushBulkSize) {
        // Taken as given here, so zero flushes on every entry; the library raises values below 50
        // to 50.
        mFlushBulkSize = flushBulkSize;
    }

    /**
     * Nothing is flushed on a timer here, so the interval is ignored.
     */
    public void setFlushInterval(int flushInterval) {
    }

    public synchronized void identify(String distinctId) {
        mDistinctId = distinctId;
    }

    /**
     * Until logout, entries carry the login id instead of the identified id.
     */
    public synchronized void login(String loginId) {
        mLoginId = loginId;
    }

    public synchronized void logout() {
        mLoginId = null;
    }

    public void track(String eventName, JSONObject properties) {
        queue("track", eventName, properties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        queue("track_installation", eventName, properties);
    }

    public synchronized void trackTimer(String eventName) {
        mTimers.put(eventName, System.currentTimeMillis());
    }

    /**
     * Tracks the event with event_duration, the milliseconds since trackTimer for the same name.
     * Without a started timer the event is tracked without it.
     */
    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = mTimers.remove(eventName);
        if (start != null) {
            try {
                // The library records this as $event_duration in seconds; this stub writes
                // event_duration in milliseconds into the caller's own properties object.
                properties.put("event_duration", System.currentTimeMillis() - start);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        queue("track", eventName, properties);
    }

    public void profileSet(JSONObject properties) {
        queue("profile_set", null, properties);
    }

    /**
     * Writes the pending entries to the log and empties the queue.
     */
    public synchronized void flush() {
        for (JSONObject item : mPending) {
            Log.i(TAG, item.toString());
        }
        mPending.clear();
    }

    /**
     * A copy of the entries waiting for flush, each with type, event, distinct_id, time and
     * properties.
     */
    public synchronized List<JSONObject> getPendingEvents() {
        return new ArrayList<JSONObject>(mPending);
    }

    private synchronized void queue(String type, String eventName, JSONObject properties) {
        try {
            JSONObject item = new JSONObject();
            item.put("type", type);
            item.put("event", eventName);
            // Before identify or login this id is null, and org.json's put with a null value
            // leaves distinct_id out; the library falls back to an anonymous id instead.
            item.put("distinct_id", mLoginId != null ? mLoginId : mDistinctId);
            item.put("time", System.currentTimeMillis());
            item.put("properties", properties);
            mPending.add(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mPending.size() >= mFlushBulkSize) {
            flush();
        }
    }
}
