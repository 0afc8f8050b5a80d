package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a topic's chapter list.
 */
public class ComicContent {

    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
