/*
 * Gson fills only the floor's root comment; it is null when the reply has no root key.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment floor: the root comment its replies hang from.
 */
public class CommentFloorList {

    @SerializedName("root")
    private Comment root;

    public Comment getRoot() {
        return root;
    }
}
