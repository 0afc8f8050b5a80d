/*
 * Holds the author results Gson reads from the comics key, each a SearchComic; null when absent.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.rest.model.SearchComic;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("comics")
    private List<SearchComic> comics;

    public List<SearchComic> getComics() {
        return comics;
    }
}
