/*
 * Process-wide holder of the search keyword behind the results now shown, which every result click
 * event reports.
 */
package com.fenvidor.comic.features.search;

import com.fenvidor.library.tracker.entity.SearchResultClkModel;

/**
 * Tracking of the search screen. It keeps the keyword of the results on show, which every result
 * click reports.
 */
public final class SearchTracker {

    private static final SearchTracker INSTANCE = new SearchTracker();

    /**
     * Null until the first successful search sets it, and a click tracked before then sends a null
     * keyword.
     */
    private String keyword;

    private SearchTracker() {
    }

    public static SearchTracker getInstance() {
        return INSTANCE;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void trackResultClick(String itemType, long comicId, String comicName) {
        SearchResultClkModel.build()
                .setSearchKeyword(keyword)
                .setClkItemType(itemType)
                .setComicId(comicId)
                .setComicName(comicName)
                .track();
    }
}
