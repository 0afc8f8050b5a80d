/*
 * The file target is one static field set by init; before init, or after init(null), only logcat
 * receives lines.
 */
package com.fenvidor.library.util.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's log: lines go to android.util.Log and, once a folder is handed in, to app.log there.
 */
public final class Log {

    private static final String TAG = "comic";
    private static File logFile;

    private Log() {
    }

    public static void init(File logDir) {
        logFile = logDir == null ? null : new File(logDir, "app.log");
    }

    public static boolean isLoggable() {
        // Checks the fixed "comic" tag at DEBUG, not the tag callers pass to d or i.
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }

    public static void d(String tag, Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Parts are joined with no separator: d("T", "id=", 5) logs "id=5".
            builder.append(part);
        }
        android.util.Log.d(tag, builder.toString());
        write("D", tag, builder.toString());
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
        write("I", tag, message);
    }

    /**
     * Synchronized so lines from different threads do not interleave in the file; each call opens
     * app.log for appending, writes one "level/tag: message" line and closes it, and an
     * IOException drops just that line.
     */
    private static synchronized void write(String level, String tag, String message) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(level + "/" + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}
