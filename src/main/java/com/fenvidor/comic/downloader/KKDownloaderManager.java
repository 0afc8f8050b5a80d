package com.fenvidor.comic.downloader;

import android.content.Context;

import com.fenvidor.comic.util.FileUtils;

import java.io.File;

public final class KKDownloaderManager {

    private static File downloadDir;

    private KKDownloaderManager() {
    }

    public static void init(Context context) {
        downloadDir = FileUtils.getDownloadDir();
    }

    public static File getDownloadDir() {
        return downloadDir;
    }
}
