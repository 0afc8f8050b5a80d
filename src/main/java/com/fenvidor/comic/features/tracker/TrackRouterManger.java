package com.fenvidor.comic.features.tracker;

import android.util.SparseArray;

/**
 * Names the app's pages (by page id) for tracking.
 */
public final class TrackRouterManger {

    private static final TrackRouterManger INSTANCE = new TrackRouterManger();
    private final SparseArray<String> pageNames = new SparseArray<>();

    private TrackRouterManger() {
        pageNames.put(10, "CarefullyChosen");
        pageNames.put(14, "MyHomePage");
    }

    public static TrackRouterManger getInstance() {
        return INSTANCE;
    }

    /** The name of the page with that id, as tracked events name their trigger page. */
    public String getTriggerPage(int pageId) {
        return pageNames.get(pageId);
    }
}
