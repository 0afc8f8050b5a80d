/*
 * Sends topic subscribe and unsubscribe requests for the logged-in user and fans a success out to
 * a toast, a tracking event for subscriptions only, a TopicSubscribeEvent and the listener, in
 * that order. Every public entry goes through request, which fixes the toast choice and the
 * trigger page and module; entries without a page pass "无", the same name TrackRouterManger gives
 * an unknown page. A failure, whether logged out or an unsuccessful call, reaches the listener as
 * onSubscribeFailed.
 */
package com.fenvidor.comic.features.topic;

import android.app.Activity;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.model.Topic;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.entity.CollectionTopicModel;

/**
 * Subscribes to and unsubscribes from topics for the logged-in user. A success is tracked (for
 * a subscription), posted as a TopicSubscribeEvent and handed to the listener.
 */
public class SubscribeController {

    /**
     * isSubscribe tells which of the two requests a callback answers.
     */
    public interface OnSubscribeListener {
        void onSubscribeSucceeded(long topicId, boolean isSubscribe);

        void onSubscribeFailed(long topicId, boolean isSubscribe);
    }

    /**
     * Hands a success on as onSubscribed or onUnsubscribed, with the topic's favourite state after
     * the call; failures are dropped.
     */
    public static class OnSubscribeListenerAdapter implements OnSubscribeListener {
        @Override
        public void onSubscribeSucceeded(long topicId, boolean isSubscribe) {
            if (isSubscribe) {
                onSubscribed(topicId, true);
            } else {
                onUnsubscribed(topicId, false);
            }
        }

        /**
         * Left empty, so a subclass that overrides only onSubscribed or onUnsubscribed never hears
         * of failures.
         */
        @Override
        public void onSubscribeFailed(long topicId, boolean isSubscribe) {
        }

        public void onSubscribed(long id, boolean alreadyFavorite) {
        }

        public void onUnsubscribed(long id, boolean alreadyFavorite) {
        }
    }

    private final Activity activity;
    /**
     * May be null; every call to it is guarded.
     */
    private final OnSubscribeListener listener;

    public SubscribeController(Activity activity, OnSubscribeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void subscribe(Topic topic) {
        subscribe(topic, true);
    }

    /**
     * showToast: whether a success shows the "Subscribed" toast.
     */
    public void subscribe(Topic topic, boolean showToast) {
        request(topic, true, showToast, "无", "无");
    }

    public void subscribe(Topic topic, String triggerPage, String triggerModule) {
        request(topic, true, true, triggerPage, triggerModule);
    }

    public void unsubscribe(Topic topic) {
        request(topic, false, true, "无", "无");
    }

    private void request(final Topic topic, final boolean subscribe, final boolean showToast,
                         final String triggerPage, final String triggerModule) {
        // The callers start login before they subscribe; logged out, nothing is sent.
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            // Reported as a failure without any request, so the listener still gets an answer for
            // every call.
            if (listener != null) {
                listener.onSubscribeFailed(topic.getId(), subscribe);
            }
            return;
        }
        SimpleCallback<EmptyResponse> callback = new SimpleCallback<EmptyResponse>(activity) {
            @Override
            protected void onSuccess(EmptyResponse data) {
                // The toast is skipped once the activity is finishing, since a reply can arrive
                // after the user has left.
                if (showToast && !UIUtils.isContextFinished(activity)) {
                    UIUtils.showToast(activity, subscribe ? R.string.subscribe_success : R.string.unsubscribe_success);
                }
                if (subscribe) {
                    CollectionTopicModel.create().topicId(topic.getId()).topicName(topic.getTitle())
                            .triggerPage(triggerPage).triggerModule(triggerModule).track();
                }
                // Posted on every success, subscribe or unsubscribe, so open lists such as the
                // preview page update their rows.
                new TopicSubscribeEvent(topic.getId(), subscribe).post();
                if (listener != null) {
                    listener.onSubscribeSucceeded(topic.getId(), subscribe);
                }
            }

            @Override
            protected void onFinish(boolean status) {
                // Only a false status is reported here; successes reach the listener from
                // onSuccess.
                if (!status && listener != null) {
                    listener.onSubscribeFailed(topic.getId(), subscribe);
                }
            }
        };
        if (subscribe) {
            APIRestClient.getInstance().subscribeTopic(topic.getId(), callback);
        } else {
            APIRestClient.getInstance().unsubscribeTopic(topic.getId(), callback);
        }
    }
}
