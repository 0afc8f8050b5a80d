/*
 * Starts the search screen with no extras, adding the new task flag when the context is not an
 * Activity, since Android needs it there.
 */
package com.fenvidor.comic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.search.SearchActivity;

/**
 * Opens the search screen: LaunchSearch.create().start(context).
 */
public class LaunchSearch {

    public static LaunchSearch create() {
        return new LaunchSearch();
    }

    public void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
