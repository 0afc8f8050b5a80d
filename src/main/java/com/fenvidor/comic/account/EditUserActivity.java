/*
 * A profile-editing screen that reuses the shared plain page and supplies only its title; start
 * opens it from a given context.
 */
package com.fenvidor.comic.account;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * Editing the user's profile.
 */
public class EditUserActivity extends PlainPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserActivity.class));
    }

    @Override
    protected int getPageTitle() {
        return R.string.edit_user_title;
    }
}
