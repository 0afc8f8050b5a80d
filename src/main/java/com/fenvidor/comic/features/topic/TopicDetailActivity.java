/*
 * Shows the topic id and source name from the launching intent as formatted text.
 */
package com.fenvidor.comic.features.topic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.launch.LaunchTopicDetail;

/**
 * A topic's page: its title, the topic id and the entry it was opened from.
 */
public class TopicDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // A missing id reads as 0 and a missing source as null, which the formatted text then
        // shows as "null".
        long topicId = getIntent().getLongExtra(LaunchTopicDetail.EXTRA_TOPIC_ID, 0);
        String source = getIntent().getStringExtra(LaunchTopicDetail.EXTRA_SOURCE);
        ((TextView) findViewById(R.id.tv_topic_id)).setText(getString(R.string.topic_detail_id, topicId));
        ((TextView) findViewById(R.id.tv_source)).setText(getString(R.string.topic_detail_source, source));
    }
}
