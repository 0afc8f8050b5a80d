/*
 * Process-wide map from page id to tracking name, plus the id of the page last recorded.
 */
package com.fenvidor.comic.features.tracker;

import android.util.SparseArray;

/**
 * Names the app's pages (by page id) for tracking, and remembers the page shown last.
 */
public final class TrackRouterManger {

    private static final TrackRouterManger INSTANCE = new TrackRouterManger();
    private final SparseArray<String> pageNames = new SparseArray<>();
    /**
     * Starts at 0, which has no name, so getCurrentPageName returns null until recordPage is
     * called with a known id such as 10.
     */
    private int currentPage;

    private TrackRouterManger() {
        pageNames.put(10, "CarefullyChosen");
        pageNames.put(14, "MyHomePage");
    }

    public static TrackRouterManger getInstance() {
        return INSTANCE;
    }

    /** The page's name, or null for an unknown id. */
    public String getPageName(int pageId) {
        return pageNames.get(pageId);
    }

    /** The name a tracked event gives as its trigger page: "无" (none) for an unknown id. */
    public String getTriggerPage(int pageId) {
        return pageNames.get(pageId, "无");
    }

    public void recordPage(int pageId) {
        currentPage = pageId;
    }

    public String getCurrentPageName() {
        return getPageName(currentPage);
    }
}
