/*
 * A plain page titled for recharging whose detail text says that nothing is paid.
 */
package com.fenvidor.comic.pay.activity;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * Buying diamonds. Billing can't be had here, so nothing is ever paid.
 */
public class RechargeCenterActivity extends PlainPageActivity {

    /**
     * Starts the page with no extras, since it reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeCenterActivity.class));
    }

    @Override
    protected int getPageTitle() {
        return R.string.recharge_center;
    }

    @Override
    protected CharSequence getDetail() {
        return getString(R.string.recharge_not_paid);
    }
}
