/*
 * Base for rows that bind themselves; adapters call them with a position instead of passing the
 * item.
 */
package com.fenvidor.comic.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView row that binds itself from its adapter's item at a position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);

    /** The row's view with that id, typed as the caller's field. */
    protected <V extends View> V findView(int id) {
        // V is inferred from the assignment; a mismatched type throws ClassCastException there,
        // and an unknown id gives null.
        return itemView.findViewById(id);
    }
}
