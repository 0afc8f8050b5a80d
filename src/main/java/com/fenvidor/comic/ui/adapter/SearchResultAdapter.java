/*
 * Shows search results as author cards and sends a card's continue-read tap to the listener with
 * the row's current position. handleResultClick is the side effect shared by every result click:
 * it tracks the clicked comic through SearchTracker and saves the tracker's current keyword in
 * shared preferences.
 */
package com.fenvidor.comic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvidor.comic.features.search.SearchTracker;
import com.fenvidor.comic.rest.model.SearchComic;
import com.fenvidor.comic.ui.listener.OnRecyclerViewItemClickListener;
import com.fenvidor.comic.ui.view.SearchAuthorCardView;

/**
 * Search results, one author card each. The card's read entry hands its author to the item
 * click listener.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<SearchComic> {

    /**
     * The preference file and key under which handleResultClick stores the last keyword; any
     * reader of that value must use the same two names.
     */
    private static final String PREFS_SEARCH = "search";
    private static final String KEY_LAST_KEYWORD = "last_keyword";

    private final OnRecyclerViewItemClickListener<SearchComic> itemClickListener;

    public SearchResultAdapter(OnRecyclerViewItemClickListener<SearchComic> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * What every result click does besides opening: a clicked comic (data) is tracked, and the
     * keyword whose results were clicked is remembered as the last search. The card passes null
     * as it tracks its own clicks.
     */
    public static void handleResultClick(Object data, Context context) {
        // Anything other than a LatestComicInfo, null included, skips tracking but still saves the
        // keyword.
        if (data instanceof SearchComic.LatestComicInfo) {
            SearchComic.LatestComicInfo info = (SearchComic.LatestComicInfo) data;
            SearchTracker.getInstance().trackResultClick("阅读入口", info.getComicId(), info.getTitle());
        }
        // apply() writes in the background, so the call returns at once on the UI thread.
        context.getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_KEYWORD, SearchTracker.getInstance().getKeyword())
                .apply();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchAuthorCardView card = new SearchAuthorCardView(parent.getContext());
        // RecyclerView.LayoutParams make a card built in code span the list's width and wrap its
        // height.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the card.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SearchComic comic = getItem(position);
        SearchAuthorCardView card = (SearchAuthorCardView) holder.itemView;
        card.bindComic(comic, itemClickListener);
        card.getComicSearchResultItemView().bindComic(comic);
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after rows shift; it is NO_POSITION (-1) while the row is being removed.
        card.setContinueReadAction(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), comic));
    }
}
