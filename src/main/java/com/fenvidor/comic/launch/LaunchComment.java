/*
 * Builder that gathers the comment screen's inputs and puts all five into the intent when
 * launched. Unset values go in as their defaults, 0 for the id and count and null for the type,
 * title and comment, so a one-comment launch still carries a target id of 0 and a null type.
 */
package com.fenvidor.comic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.comment.CommentActivity;
import com.fenvidor.comic.rest.model.Comment;

/**
 * Opens the comment screen: either the comments of a target (its type and id, count and title)
 * or one comment.
 */
public class LaunchComment {

    /**
     * Keys the comment screen reads its inputs back under; renaming one here changes what that
     * screen receives.
     */
    public static final String EXTRA_TARGET_ID = "target_id";
    public static final String EXTRA_TARGET_TYPE = "target_type";
    public static final String EXTRA_COMMENT_COUNT = "comment_count";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_COMMENT = "comment";

    private long targetId;
    private String targetType;
    private long commentCount;
    private String title;
    private Comment comment;

    private LaunchComment() {
    }

    public static LaunchComment create() {
        return new LaunchComment();
    }

    public LaunchComment targetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public LaunchComment targetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public LaunchComment commentCount(long commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public LaunchComment title(String title) {
        this.title = title;
        return this;
    }

    public LaunchComment comment(Comment comment) {
        this.comment = comment;
        return this;
    }

    public void launch(Context context) {
        Intent intent = new Intent(context, CommentActivity.class)
                .putExtra(EXTRA_TARGET_ID, targetId)
                .putExtra(EXTRA_TARGET_TYPE, targetType)
                .putExtra(EXTRA_COMMENT_COUNT, commentCount)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_COMMENT, comment);
        // Non-Activity contexts need the new task flag before Android will start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
