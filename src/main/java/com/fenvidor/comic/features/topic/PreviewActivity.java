/*
 * Lists the server's prediction topics and keeps each row's favourite flag in step with
 * TopicSubscribeEvent posts. onCreate registers with EventBus before the topic request, so a
 * change posted while the list loads is handled but finds no rows yet; onDestroy unregisters. The
 * handler marks matching topics with the event's state and redraws just those rows.
 */
package com.fenvidor.comic.features.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.PredictionTopicResponse;
import com.fenvidor.comic.rest.model.PredictionTopic;
import com.fenvidor.comic.ui.holder.nav1.SpoilerItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The preview page: the server's prediction topics with their spoilers. Rows follow
 * subscription changes.
 */
public class PreviewActivity extends Activity {

    private SpoilerItemAdapter spoilerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // Starting an activity from a non-Activity context needs the new task flag, which Android
        // otherwise rejects.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        RecyclerView recyclerView = findViewById(R.id.rv_spoiler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        spoilerAdapter = new SpoilerItemAdapter();
        recyclerView.setAdapter(spoilerAdapter);
        EventBus.getDefault().register(this);
        APIRestClient.getInstance().getPredictionTopics(new SimpleCallback<PredictionTopicResponse>(this) {
            @Override
            protected void onSuccess(PredictionTopicResponse data) {
                spoilerAdapter.setData(data.getTopics());
                spoilerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSubscribeEvent event) {
        List<PredictionTopic> topics = spoilerAdapter.getData();
        // topics may be null before the first load answers; every row with the event's id is
        // updated, not just the first.
        for (int i = 0; topics != null && i < topics.size(); i++) {
            if (topics.get(i).getId() == event.getTopicId()) {
                topics.get(i).setFavourite(event.isSubscribed());
                // Redraws only the changed row rather than the whole list.
                spoilerAdapter.notifyItemChanged(i);
            }
        }
    }
}
