/*
 * Computes per-item offsets for a RecyclerView grid from each item's adapter position: the column
 * sets the left and right insets, and the row decides top and bottom. Only edgeSpacing can change
 * after construction, and it is read on every layout pass.
 */
package com.fenvidor.comic.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows. includeEdge also puts horizontalSpacing at the left and right edges;
 * setEdgeSpacing(true) puts verticalSpacing above the first row and below the last.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;
    private boolean edgeSpacing;

    public GridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    public void setEdgeSpacing(boolean edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position, for example one being removed, gets no offsets from
        // this decoration.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Every item is assumed to fill exactly one span, and spanCount must be above zero. With
        // includeEdge, 3 spans and spacing 30, the columns get left/right of 30/10, 20/20 and
        // 10/30, so each gap and each edge is 30. Without includeEdge they get 0/20, 10/10 and
        // 20/0, and the gaps are still 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        if (position >= spanCount || edgeSpacing) {
            outRect.top = verticalSpacing;
        }
        // With 7 items and 3 spans, (7 - 1) / 3 * 3 = 6, so only position 6 counts as the last
        // row.
        int lastRowStart = (state.getItemCount() - 1) / spanCount * spanCount;
        if (edgeSpacing && position >= lastRowStart) {
            outRect.bottom = verticalSpacing;
        }
    }
}
