/*
 * Opens the diamond detail screen with no extras, through create().launch(context).
 */
package com.fenvidor.comic.launch;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.pay.activity.DiamondDetailActivity;

/**
 * Opens the account's diamond records.
 */
public final class LaunchAmount {

    public static LaunchAmount create() {
        return new LaunchAmount();
    }

    public void launch(Context context) {
        context.startActivity(new Intent(context, DiamondDetailActivity.class));
    }
}
