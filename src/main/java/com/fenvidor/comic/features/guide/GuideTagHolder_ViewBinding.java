/*
 * Wires GuideTagHolder's annotated view fields to views found in the inflated row. Clicks on the
 * parent tag view reach the holder's onClick through ButterKnife's debouncing listener, which
 * drops rapid repeat clicks.
 */
package com.fenvidor.comic.features.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvidor.comic.R;
import com.fenvidor.comic.ui.view.GuideParentTagView;

public class GuideTagHolder_ViewBinding<T extends GuideTagHolder> implements Unbinder {
    protected T target;

    private View parentTagClickView;

    public GuideTagHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // One lookup serves as both the viewParentTag field and the click target; findRequiredView
        // fails at bind time if the layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.view_parent_tag, "field 'viewParentTag' and method 'onClick'");
        target.viewParentTag = Utils.castView(view, R.id.view_parent_tag, "field 'viewParentTag'", GuideParentTagView.class);
        this.parentTagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once: a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewParentTag = null;
        target.rvTag = null;
        target.divider = null;

        // Detaching the listener stops the view from keeping a path back to the holder after
        // unbinding.
        parentTagClickView.setOnClickListener(null);
        parentTagClickView = null;
        this.target = null;
    }
}
