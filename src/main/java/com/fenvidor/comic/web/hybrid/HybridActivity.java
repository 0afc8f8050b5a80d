/*
 * Hosts X5WebFragment in PlainPageActivity's page_content container, passing along the URL from
 * the launching Intent's EXTRA_URL extra.
 */
package com.fenvidor.comic.web.hybrid;

import android.os.Bundle;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * A web page of the app's site, shown by X5WebFragment.
 */
public class HybridActivity extends PlainPageActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.page_content, X5WebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL)))
                    .commit();
        }
    }

    @Override
    protected int getPageTitle() {
        return R.string.app_name;
    }
}
