package com.fenvidor.comic.launch;

import android.content.Context;
import android.content.Intent;

/**
 * PLACEHOLDER until the comic page's launcher lands (it replaces this file): starts the comic
 * page by class name.
 */
public class LaunchComicDetail {

    private final long comicId;

    private LaunchComicDetail(long comicId) {
        this.comicId = comicId;
    }

    public static LaunchComicDetail create(long comicId) {
        return new LaunchComicDetail(comicId);
    }

    public void startActivity(Context context) {
        Intent intent = new Intent().setClassName(context, "com.fenvidor.comic.features.comic.ComicDetailActivity");
        intent.putExtra("comic_id", comicId);
        context.startActivity(intent);
    }
}
