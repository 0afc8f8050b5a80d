/*
 * Gson fills the four display fields of one comment; the class implements Serializable, and every
 * field is a String, so Java serialization covers the whole object.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One comment: who wrote it, when, and what.
 */
public class Comment implements Serializable {

    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar_url")
    private String userAvatarUrl;
    /**
     * A String exactly as the server sends it; nothing here parses it into a time.
     */
    @SerializedName("created_at_info")
    private String createdAtInfo;
    @SerializedName("content")
    private String content;

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getCreatedAtInfo() {
        return createdAtInfo;
    }

    public String getContent() {
        return content;
    }
}
