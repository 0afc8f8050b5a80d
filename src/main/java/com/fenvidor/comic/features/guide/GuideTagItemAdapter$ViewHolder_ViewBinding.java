/*
 * Wires the inner grid holder's tvTag and layoutParent fields to views in the inflated chip
 * layout. Clicks on layoutParent are routed to the holder's onClick through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks.
 */
package com.fenvidor.comic.features.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;

public class GuideTagItemAdapter$ViewHolder_ViewBinding<T extends GuideTagItemAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View clickView;

    public GuideTagItemAdapter$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        // The same view serves as the layoutParent field and as the click target kept for unbind.
        View view = Utils.findRequiredView(source, R.id.layout_parent, "field 'layoutParent' and method 'onClick'");
        target.layoutParent = Utils.castView(view, R.id.layout_parent, "field 'layoutParent'", FrameLayout.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTag = null;
        target.layoutParent = null;

        // Removing the listener drops the view's reference back to the holder.
        clickView.setOnClickListener(null);
        clickView = null;


        this.target = null;
    }
}
