/*
 * Static tracking calls for the comment entries; each one builds a fresh BaseModel event and sends
 * it at once.
 */
package com.fenvidor.comic.features.comment;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.entity.BaseModel;

/**
 * Tracking of the comment entries.
 */
public final class CommentTracker {

    private CommentTracker() {
    }

    /** A tap that opens a comic's comment list. */
    public static void trackCommentClick() {
        BaseModel.create(EventType.CommentList).track();
    }
}
