/*
 * Base for compound views whose every constructor runs the same setup: inflate the subclass's
 * layout into this view, let the subclass find its children, then read its attributes.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that inflates its own layout, then finds its views, then reads its
 * attributes.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        super(context);
        // A view built from code has no attributes, so setAttrs receives null and must allow it.
        init(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root adds the layout's views as children, so initViews can
        // look them up.
        View.inflate(context, getLayoutId(), this);
        initViews();
        // These run inside the constructor, before subclass field initializers, so a subclass
        // field with an initializer is reset after initViews sets it.
        setAttrs(attrs);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setAttrs(AttributeSet attrs);
}
