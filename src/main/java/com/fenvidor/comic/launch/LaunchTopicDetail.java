/*
 * Builds the intent for a topic page from the topic id and an optional source, the two extras
 * TopicDetailActivity reads back. Router fills the source from an action's title.
 */
package com.fenvidor.comic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.topic.TopicDetailActivity;

/**
 * Opens a topic's page; source names the entry it was opened from.
 */
public class LaunchTopicDetail {

    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_SOURCE = "source";

    private final long topicId;
    /**
     * Null when withSource is not called; the topic page then shows "null" as its source.
     */
    private String source;

    private LaunchTopicDetail(long topicId) {
        this.topicId = topicId;
    }

    public static LaunchTopicDetail create(long topicId) {
        return new LaunchTopicDetail(topicId);
    }

    public LaunchTopicDetail withSource(String source) {
        this.source = source;
        return this;
    }

    public void start(Context context) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
