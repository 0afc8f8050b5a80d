/*
 * A pass-through screen that starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes itself
 * within onCreate, so it shows no UI of its own.
 */
package com.fenvidor.comic.features.linkedme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvidor.comic.ui.MainActivity;

/**
 * Where a deep link lands: it opens the main screen and closes.
 */
public class LinkedMeMiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
