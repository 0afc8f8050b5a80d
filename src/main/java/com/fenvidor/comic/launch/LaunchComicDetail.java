/*
 * Builds the intent for the comic page carrying only the comic id under EXTRA_COMIC_ID, and starts
 * it from any context.
 */
package com.fenvidor.comic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.comic.ComicDetailActivity;

/**
 * Opens the comic page at a chapter.
 */
public class LaunchComicDetail {

    public static final String EXTRA_COMIC_ID = "comic_id";

    private final long comicId;

    private LaunchComicDetail(long comicId) {
        this.comicId = comicId;
    }

    public static LaunchComicDetail create(long comicId) {
        return new LaunchComicDetail(comicId);
    }

    public void startActivity(Context context) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra(EXTRA_COMIC_ID, comicId);
        // A non-Activity context, such as the application, needs the new task flag before Android
        // will start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
