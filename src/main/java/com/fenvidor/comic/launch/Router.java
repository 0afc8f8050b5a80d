/*
 * Maps a server action type to the screen it opens. Topic, web and comic actions read their target
 * from the IAction passed to withData and open nothing without one; a preview action needs no
 * data; any other type is ignored.
 */
package com.fenvidor.comic.launch;

import android.content.Context;

import com.fenvidor.comic.features.topic.PreviewActivity;
import com.fenvidor.comic.rest.model.IAction;

/**
 * Opens what a server action names: Router.create(actionType).withData(action).start(context).
 * Action types the app does not know open nothing.
 */
public final class Router {

    public static final int ACTION_TOPIC = 2;
    public static final int ACTION_HYBRID = 18;
    public static final int ACTION_COMIC = 3;
    public static final int ACTION_PREVIEW = 20;

    private final int actionType;
    private Object data;

    private Router(int actionType) {
        this.actionType = actionType;
    }

    public static Router create(int actionType) {
        return new Router(actionType);
    }

    public Router withData(Object data) {
        this.data = data;
        return this;
    }

    public void start(Context context) {
        // Data of any other type counts as none, so the three cases that need an action then do
        // nothing.
        IAction action = data instanceof IAction ? (IAction) data : null;
        switch (actionType) {
            // Example: type 2 with an action whose target id is 7 and title "Hot" opens topic 7
            // with source "Hot".
            case ACTION_TOPIC:
                if (action != null) {
                    LaunchTopicDetail.create(action.getTargetId()).withSource(action.getTitle()).start(context);
                }
                break;
            case ACTION_HYBRID:
                if (action != null) {
                    LaunchHybrid.create(action.getHybridUrl()).launch(context);
                }
                break;
            case ACTION_COMIC:
                if (action != null) {
                    LaunchComicDetail.create(action.getTargetId()).startActivity(context);
                }
                break;
            // Opens the preview page whether or not data was given.
            case ACTION_PREVIEW:
                PreviewActivity.start(context);
                break;
            default:
                break;
        }
    }
}
