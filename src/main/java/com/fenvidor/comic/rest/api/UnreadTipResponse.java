/*
 * Holds the unread counts Gson reads from the comment, like and message keys; the Java names
 * differ from the keys, so only the SerializedName values must match the reply.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

public class UnreadTipResponse {

    @SerializedName("comment")
    private int commentUnReadCount;
    @SerializedName("like")
    private int likeUnReadCount;
    @SerializedName("message")
    private int messageUnReadCount;

    public int getCommentUnReadCount() {
        return commentUnReadCount;
    }

    public int getLikeUnReadCount() {
        return likeUnReadCount;
    }

    public int getMessageUnReadCount() {
        return messageUnReadCount;
    }
}
