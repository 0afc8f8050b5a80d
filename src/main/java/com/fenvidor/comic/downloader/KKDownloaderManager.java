/*
 * Setup that asks FileUtils for the download directory, so that the folder exists before downloads
 * need it.
 */
package com.fenvidor.comic.downloader;

import android.content.Context;

import com.fenvidor.comic.util.FileUtils;

public final class KKDownloaderManager {

    private KKDownloaderManager() {
    }

    /**
     * Makes the download folder ready.
     */
    public static void init(Context context) {
        FileUtils.getDownloadDir();
    }
}
