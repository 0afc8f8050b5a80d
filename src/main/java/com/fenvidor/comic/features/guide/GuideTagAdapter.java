/*
 * Recycler adapter over the guide's parent tags. It keeps no selection state of its own; it hands
 * its listener to every holder that GuideTagHolder creates, so selection events go straight from
 * the holders to the listener.
 */
package com.fenvidor.comic.features.guide;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Lists the parent tags of the guide, one GuideTagHolder row each; every selection change hands
 * the whole list to the listener.
 */
public class GuideTagAdapter extends BaseRecyclerAdapter<Tag> {

    public interface OnTagSelectedListener {
        void onTagSelected(List<Tag> tags);
    }

    private final OnTagSelectedListener selectionListener;

    public GuideTagAdapter(OnTagSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Public access to the base adapter's item at a position.
     */
    public Tag getTagAt(int position) {
        return getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GuideTagHolder.create(this, parent, selectionListener);
    }
}
