/*
 * Gson target that holds the comment floor list; the list is null when the JSON omits the key.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.rest.model.CommentFloorList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The first comment floors of a chapter.
 */
public class ComicCommentsResponse {

    @SerializedName("comment_floors")
    private List<CommentFloorList> commentFloors;

    public List<CommentFloorList> getCommentFloors() {
        return commentFloors;
    }
}
