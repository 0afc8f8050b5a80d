/*
 * Builds a simple page from the activity_plain_page layout, once in onCreate: the title comes from
 * a subclass's string resource and the detail line from getDetail().
 */
package com.fenvidor.comic.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenvidor.comic.R;

/**
 * A screen that shows its title and, under it, what its launcher handed it; a page may put more
 * into its content area.
 */
public abstract class PlainPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getPageTitle());
        ((TextView) findViewById(R.id.page_detail)).setText(getDetail());
    }

    /**
     * A string resource id, passed on to setText(int).
     */
    protected abstract int getPageTitle();

    /**
     * Null leaves the detail line empty.
     */
    protected CharSequence getDetail() {
        return null;
    }
}
