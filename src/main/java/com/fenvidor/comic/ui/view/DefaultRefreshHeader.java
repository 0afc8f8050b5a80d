/*
 * Builds a pull-down header for SmartRefreshLayout out of a single centred TextView, and swaps its
 * string each time the layout reports a state change.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The app's pull-to-refresh header: one line of text that follows the pull's state.
 */
public class DefaultRefreshHeader extends InternalAbstract implements RefreshHeader {

    private final TextView textView;

    /**
     * The text starts as refresh_pull, the same string that every unlisted state in onStateChanged
     * returns to.
     */
    public DefaultRefreshHeader(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.refresh_pull);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public DefaultRefreshHeader setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    /**
     * Only newState is read: ReleaseToRefresh shows refresh_release and Refreshing shows
     * refresh_loading. Every other state falls back to refresh_pull, so after a refresh finishes
     * the header shows the constructor's text again.
     */
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        textView.setText(newState == RefreshState.ReleaseToRefresh ? R.string.refresh_release
                : newState == RefreshState.Refreshing ? R.string.refresh_loading : R.string.refresh_pull);
    }
}
