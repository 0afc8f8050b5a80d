/*
 * Resolves subfolders of the app's internal files directory, creating each one on every request if
 * it is absent.
 */
package com.fenvidor.comic.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders under its files dir: logs and downloads, each made when first asked for.
 */
public final class FileUtils {

    private static File rootDir;

    private FileUtils() {
    }

    /**
     * Must run before getLogDir or getDownloadDir. Until then rootDir is null, and dir() builds a
     * path relative to the process's working directory.
     */
    public static void init(Context context) {
        rootDir = context.getFilesDir();
    }

    public static File getLogDir() {
        return dir("log");
    }

    public static File getDownloadDir() {
        return dir("download");
    }

    private static File dir(String name) {
        File dir = new File(rootDir, name);
        dir.mkdirs();
        return dir;
    }
}
