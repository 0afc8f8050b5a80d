/*
 * Immutable event telling subscribers which topic changed and whether it is now subscribed; post
 * sends it on the default EventBus.
 */
package com.fenvidor.comic.features.topic;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when a topic's subscription changed, so lists showing the topic can follow.
 */
public class TopicSubscribeEvent {

    private final long topicId;
    private final boolean subscribed;

    public TopicSubscribeEvent(long topicId, boolean subscribed) {
        this.topicId = topicId;
        this.subscribed = subscribed;
    }

    public long getTopicId() {
        return topicId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
