// Stand-in for SmartRefreshLayout (unserved on the registries here): what a header or footer gives the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Only four members here; the library's interface also has onInitialized, onFinish and
 * setPrimaryColors, among others.
 */
public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
