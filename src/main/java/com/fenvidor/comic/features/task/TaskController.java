/*
 * Reports a finished task to the server through one shared controller. When the reply carries a
 * bonus above zero it tracks the reward and posts OnRefreshTaskEvent so subscribers can reload; a
 * zero bonus leaves both out.
 */
package com.fenvidor.comic.features.task;

import android.content.Context;

import com.fenvidor.comic.eventbus.OnRefreshTaskEvent;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.TaskCompleteResponse;
import com.fenvidor.library.tracker.entity.TaskReceiveModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports the account's tasks done to the server.
 */
public final class TaskController {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile TaskController instance;
    private final Context context;

    private TaskController(Context context) {
        this.context = context;
    }

    public static TaskController getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskController.class) {
                if (instance == null) {
                    // Keeps the application context, so the static instance never holds on to the
                    // activity that asked first; contexts passed by later callers are ignored.
                    instance = new TaskController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A reward received (coins given; none when the task was already done today) is tracked, and
     * OnRefreshTaskEvent asks for the tasks and the wallet to be reloaded.
     */
    public void completeTask(final long taskId) {
        APIRestClient.getInstance().completeTask(taskId, new SimpleCallback<TaskCompleteResponse>(context) {
            @Override
            protected void onSuccess(TaskCompleteResponse data) {
                if (data.getBonus() > 0) {
                    TaskReceiveModel.create().taskId(taskId).receiveNumber(data.getBonus()).track();
                    EventBus.getDefault().post(new OnRefreshTaskEvent());
                }
            }
        });
    }
}
