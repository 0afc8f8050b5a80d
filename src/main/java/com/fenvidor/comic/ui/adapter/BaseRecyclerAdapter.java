/*
 * Holds the row list for RecyclerView adapters and lets holders that can bind themselves do so, so
 * a subclass only has to create holders and choose view types.
 */
package com.fenvidor.comic.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.fenvidor.comic.ui.holder.BaseViewHolder;
import com.fenvidor.comic.util.Utility;

import java.util.List;

/**
 * An adapter over a list of T. Rows that are BaseViewHolders bind themselves; setData does not
 * notify, the caller does.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> data;

    /**
     * The list is kept as passed, not copied, so later changes to it reach the adapter once the
     * caller notifies.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Null for a position outside the list (e.g. NO_POSITION).
     */
    public T getItem(int position) {
        return Utility.getItem(data, position);
    }

    @Override
    public int getItemCount() {
        // With no list yet, the adapter has zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder is left unbound here, so a subclass must bind it itself.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(position);
        }
    }
}
