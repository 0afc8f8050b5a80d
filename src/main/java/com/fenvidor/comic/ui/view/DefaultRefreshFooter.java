/*
 * Builds a load-more footer for SmartRefreshLayout out of a single centred TextView that always
 * shows the load-more string. The fluent setters either restyle that TextView or store
 * finishDuration, and each returns the footer so calls can be chained after construction.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The app's load-more footer: one line of text.
 */
public class DefaultRefreshFooter extends InternalAbstract implements RefreshFooter {

    private final TextView textView;
    private int finishDuration = 500;

    public DefaultRefreshFooter(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.refresh_load_more);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public DefaultRefreshFooter setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    /**
     * @param size the text size in dp
     */
    public DefaultRefreshFooter setTextSize(float size) {
        // COMPLEX_UNIT_DIP scales the text with screen density but not with the user's font-size
        // setting, so 14 gives 14dp on every device.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /**
     * @param duration how long, in ms, the footer stays after loading finished
     */
    public DefaultRefreshFooter setFinishDuration(int duration) {
        finishDuration = duration;
        return this;
    }
}
