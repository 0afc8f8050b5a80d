/*
 * Gson fills the id and title of one chapter-list entry; nothing else is read, and neither field
 * changes afterwards.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a topic's chapter list.
 */
public class ComicContent {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
