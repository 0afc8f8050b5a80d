/*
 * Task center screen on the plain page base class, which takes only its title from here;
 * createIntent builds the intent that opens it.
 */
package com.fenvidor.comic.features.task;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * The task center.
 */
public class TaskCenterActivity extends PlainPageActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskCenterActivity.class);
    }

    @Override
    protected int getPageTitle() {
        return R.string.task_center;
    }
}
