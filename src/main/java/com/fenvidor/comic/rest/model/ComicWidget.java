/*
 * Gson fills the index and the rows; the JSON key items maps to comicWidgets, so each row is a
 * WidgetItem holding its WidgetImages.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A block of tappable images inside a chapter, shown before the page image of its index. Each
 * item is one row of images.
 */
public class ComicWidget {

    @SerializedName("index")
    private int index;
    @SerializedName("items")
    private List<WidgetItem> comicWidgets;

    public int getIndex() {
        return index;
    }

    public List<WidgetItem> getComicWidgets() {
        return comicWidgets;
    }
}
