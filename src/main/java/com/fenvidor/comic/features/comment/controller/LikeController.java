/*
 * Sends a like or an unlike for one target. Only on a successful response does it record a Like
 * event for a new like, and report the flipped state to the hosting context if that context
 * listens and has not finished.
 */
package com.fenvidor.comic.features.comment.controller;

import android.content.Context;

import com.fenvidor.comic.listener.OnLikeListener;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.entity.BaseModel;

/**
 * Likes and unlikes on the server. When the server has taken the change, a context that is an
 * OnLikeListener (the comic page) hears the new state, so it can tell its other views.
 */
public class LikeController {

    /**
     * The context builds the request callback, and if it implements OnLikeListener it also
     * receives the new state.
     */
    private final Context context;

    public LikeController(Context context) {
        this.context = context;
    }

    /**
     * liked is the state before the tap: true unlikes, false likes. parentId names the object the
     * target belongs to (0 for a comic); triggerPage the page the tap came from.
     */
    public void toggleLike(final boolean liked, String targetType, final long targetId, long parentId, String triggerPage) {
        SimpleCallback<EmptyResponse> callback = new SimpleCallback<EmptyResponse>(context) {
            @Override
            protected void onSuccess(EmptyResponse data) {
                // Only a new like is tracked; an unlike sends no event.
                if (!liked) {
                    BaseModel.create(EventType.Like).track();
                }
                // The check keeps a response that arrives after the screen finished from reaching
                // it. The state passed is the inverse of liked: liked true reports false.
                if (context instanceof OnLikeListener && !UIUtils.isContextFinished(context)) {
                    ((OnLikeListener) context).onLikeStateChanged(targetId, !liked);
                }
            }
        };
        if (liked) {
            APIRestClient.getInstance().unlike(targetType, targetId, callback);
        } else {
            APIRestClient.getInstance().like(targetType, targetId, callback);
        }
    }
}
