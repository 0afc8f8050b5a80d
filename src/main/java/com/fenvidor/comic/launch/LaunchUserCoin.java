/*
 * Opens the coin detail screen with no extras, through create().launch(context).
 */
package com.fenvidor.comic.launch;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.pay.activity.CoinDetailActivity;

/**
 * Opens the account's coin records.
 */
public final class LaunchUserCoin {

    public static LaunchUserCoin create() {
        return new LaunchUserCoin();
    }

    public void launch(Context context) {
        context.startActivity(new Intent(context, CoinDetailActivity.class));
    }
}
