/*
 * Shows a single text line built from the launch intent. When a serialized comment extra is
 * present, the line holds its author's nickname and its content; otherwise it holds the title,
 * count and target fields of a target's comments.
 */
package com.fenvidor.comic.features.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchComment;
import com.fenvidor.comic.rest.model.Comment;

/**
 * The comment screen: its title and what it was opened with, one comment or a target's comments.
 */
public class CommentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        Comment comment = (Comment) intent.getSerializableExtra(LaunchComment.EXTRA_COMMENT);
        TextView info = findViewById(R.id.tv_comment_info);
        // The comment extra decides the mode; the other extras are read only when it is absent.
        if (comment != null) {
            info.setText(getString(R.string.comment_single, comment.getUserNickname(), comment.getContent()));
        } else {
            // Missing long extras fall back to 0 and missing strings to null, and the format
            // string then prints that "null" text.
            info.setText(getString(R.string.comment_target, intent.getStringExtra(LaunchComment.EXTRA_TITLE),
                    intent.getLongExtra(LaunchComment.EXTRA_COMMENT_COUNT, 0),
                    intent.getStringExtra(LaunchComment.EXTRA_TARGET_TYPE),
                    intent.getLongExtra(LaunchComment.EXTRA_TARGET_ID, 0)));
        }
    }
}
