/*
 * Keeps the chapter row layout of ComicDetailAdapter and only changes the page holder. It adds the
 * two lookups that holder needs: the chapters' source and a row's page index.
 */
package com.fenvidor.comic.ui.adapter.comic;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvidor.comic.features.comic.model.ComicDetail;
import com.fenvidor.comic.listener.TrialReadCallback;
import com.fenvidor.comic.ui.holder.comic.ThirdComicDetailImageHolder;
import com.fenvidor.comic.util.Utility;

/**
 * The rows of a chapter from a third party: its pages load naming the source and their index.
 */
public class ThirdComicDetailAdapter extends ComicDetailAdapter {

    public ThirdComicDetailAdapter(boolean vertical, boolean splitterVisible, TrialReadCallback trialReadCallback,
                                   SocialActions socialActions) {
        super(vertical, splitterVisible, trialReadCallback, socialActions);
    }

    /**
     * The third party of the first chapter shown.
     */
    public String getComicSource() {
        // Only the first chapter is consulted; if there is no first chapter, the source is null.
        ComicDetail detail = Utility.getFirst(getComicDetails());
        return detail == null ? null : detail.getDetailResponse().getComicSource();
    }

    /**
     * The index of the row's page in its chapter; -1 for other rows.
     */
    public int getImageIndex(int position) {
        Row row = getRow(position);
        // Rows that are not pages already hold -1 from addRows, so one check covers both cases.
        return row == null ? -1 : row.imageIndex;
    }

    @Override
    protected RecyclerView.ViewHolder createImageHolder(ViewGroup parent) {
        // Called by the inherited onCreateViewHolder for every page row.
        return ThirdComicDetailImageHolder.create(this, parent);
    }
}
