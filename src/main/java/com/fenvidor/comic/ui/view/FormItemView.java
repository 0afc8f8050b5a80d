/*
 * Inflates the row layout into this LinearLayout and looks up its title, hint and dot views once.
 * It fills the title from XML, and setHint and setDotVisible then update the cached views at
 * runtime.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidor.comic.R;

/**
 * One row of a form: a title (attribute "itemTitle"), a hint on the right, a red dot and an arrow.
 */
public class FormItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView hintView;
    private final View dotView;

    /**
     * Only the two-argument constructor exists, so the row can come from XML inflation but not
     * from new FormItemView(context).
     */
    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.form_item_view, this, true);
        titleView = findViewById(R.id.form_item_title);
        hintView = findViewById(R.id.form_item_hint);
        dotView = findViewById(R.id.form_item_dot);
        // A missing itemTitle attribute yields null, which leaves the title empty. The TypedArray
        // is recycled right after the single read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormItemView);
        titleView.setText(array.getString(R.styleable.FormItemView_itemTitle));
        array.recycle();
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setDotVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot frees its space in the row.
        dotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
