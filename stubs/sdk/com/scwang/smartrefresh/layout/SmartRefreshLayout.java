// Stand-in for SmartRefreshLayout (unserved on the registries here): a small working pull layout. Its header sits above the
// content; dragging the content down moves both and calls the header's onMoving with the share of
// the header's height pulled, and onStateChanged as the pull passes None, PullDownToRefresh,
// ReleaseToRefresh and Refreshing (on release past the full height).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (headerCreator != null) {
            setRefreshHeader(headerCreator.createRefreshHeader(context, this));
        }
        if (footerCreator != null) {
            // The footer is kept but never added or moved, so pulling up loads nothing, unlike
            // SmartRefreshLayout.
            refreshFooter = footerCreator.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return refreshFooter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() > downY && !contentCanScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshHeader == null) {
            return false;
        }
        int height = Math.max(1, refreshHeader.getView().getHeight());
        int offset = (int) Math.max(0, (event.getY() - downY) / 2);
        float percent = (float) offset / height;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                move(true, percent, offset, height);
                setState(percent >= 1 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = state == RefreshState.ReleaseToRefresh;
                // Goes straight through Refreshing to None, skipping RefreshReleased and
                // RefreshFinish, and the header springs back at once, unlike SmartRefreshLayout,
                // which stays Refreshing until finishRefresh is called.
                setState(release ? RefreshState.Refreshing : RefreshState.None);
                move(false, 0, 0, height);
                setState(RefreshState.None);
                return true;
            default:
                return false;
        }
    }

    /** Unpulled, the header waits out of sight above the content. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (refreshHeader != null && state == RefreshState.None) {
            refreshHeader.getView().setTranslationY(-refreshHeader.getView().getHeight());
        }
    }

    private void move(boolean dragging, float percent, int offset, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == refreshHeader.getView() ? offset - height : offset);
        }
        refreshHeader.onMoving(dragging, percent, offset, height, height * 2);
    }

    private void setState(RefreshState newState) {
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            refreshHeader.onStateChanged(this, old, newState);
        }
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }
}
