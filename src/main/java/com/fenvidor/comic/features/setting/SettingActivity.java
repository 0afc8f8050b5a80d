/*
 * Settings screen on the plain page base class, which takes only its title from here; createIntent
 * builds the intent that opens it.
 */
package com.fenvidor.comic.features.setting;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * The app's settings.
 */
public class SettingActivity extends PlainPageActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getPageTitle() {
        return R.string.setting_title;
    }
}
