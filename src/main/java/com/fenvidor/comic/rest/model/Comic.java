/*
 * Gson fills the chapter; liked and likeCount are the only fields with setters, so they are the
 * only state that can change after reading.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a topic, with its like and comment counts and whether the reader likes it.
 */
public class Comic {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("topic_id")
    private long topicId;
    @SerializedName("like_count")
    private long likeCount;
    @SerializedName("comment_count")
    private long commentCount;
    @SerializedName("is_liked")
    private boolean liked;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * Sets the count as given; setLiked does not touch it, so toggling a like means updating both,
     * e.g. liked false with 10 likes becomes true with 11.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
