/*
 * A PlainPageActivity that supplies a fixed title and, as its detail, the name of the tab chosen
 * by the launch intent.
 */
package com.fenvidor.comic.features.message;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.PlainPageActivity;

/**
 * The user's messages, opened at a tab: 0 comments, 1 likes, 2 notices.
 */
public class MyMessageActivity extends PlainPageActivity {

    public static final String EXTRA_TAB = "tab";
    private static final int[] TABS = {R.string.message_tab_comment, R.string.message_tab_like, R.string.message_tab_notice};

    @Override
    protected int getPageTitle() {
        return R.string.my_message;
    }

    @Override
    protected CharSequence getDetail() {
        // The tab extra indexes TABS directly, and defaults to 0 when it is absent.
        return getString(TABS[getIntent().getIntExtra(EXTRA_TAB, 0)]);
    }
}
