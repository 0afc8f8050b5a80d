/*
 * A plain page that supplies only the diamond-record title string.
 */
package com.fenvidor.comic.pay.activity;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * The account's diamond records.
 */
public class DiamondDetailActivity extends PlainPageActivity {

    @Override
    protected int getPageTitle() {
        return R.string.diamond_detail_title;
    }
}
