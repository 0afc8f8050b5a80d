/*
 * A plain page whose only content of its own is the coin-record title.
 */
package com.fenvidor.comic.pay.activity;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * The account's coin records.
 */
public class CoinDetailActivity extends PlainPageActivity {

    @Override
    protected int getPageTitle() {
        return R.string.coin_detail_title;
    }
}
