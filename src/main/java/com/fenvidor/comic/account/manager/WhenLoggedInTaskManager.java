/*
 * Keeps at most one task to run once the user signs in. runWhenLoggedIn asks KKAccountManager to
 * start a login if one is needed. If a login was started, the task is stored; otherwise it runs at
 * once. The singleton registers itself for account changes when it is built. On the next change it
 * runs the stored task only for ADD, then clears the slot, so any other action discards the task.
 */
package com.fenvidor.comic.account.manager;

import android.content.Context;

import com.fenvidor.comic.thread.ThreadUtils;
import com.fenvidor.library.util.log.Log;

/**
 * 登录完成后要执行task
 */

public final class WhenLoggedInTaskManager implements KKAccountManager.KKAccountChangeListener {

    public interface Task {
        void run();
    }

    /**
     * Registration happens once, when the holder class first loads on the first getInstance call.
     */
    private WhenLoggedInTaskManager() {
        KKAccountManager.getInstance().addListener(this);
    }

    public static WhenLoggedInTaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised lazily by the JVM on first access, which builds the single
     * instance exactly once.
     */
    private static final class SingletonHolder {
        private static final WhenLoggedInTaskManager INSTANCE = new WhenLoggedInTaskManager();
    }

    /**
     * A single slot: a second waiting call replaces the earlier task, which then never runs.
     */
    private Task pendingTask;

    /**
     * 登录变化回调，如果登录，则继续执行登录后要做的任务；否则丢弃任务，不执行
     */
    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        if (KKAccountManager.KKAccountAction.ADD.equals(action) && pendingTask != null) {
            pendingTask.run();
        }
        // Cleared after every change, including REMOVE or null, so one account change consumes the
        // stored task whether it ran or not.
        pendingTask = null;
        Log.i(getClass().getName(), "onChange, action: " + (action == null ? "null" : action
                .toString()));
    }

    /**
     * 外部调用，用来标识等待执行的任务，等到登录成功后，会执行此任务.
     * 如果已经登录，则立即执行任务，不会调用onChange从而继续执行Task
     */
    public void runWhenLoggedIn(Context context, Task task, String from) {
        runWhenLoggedIn(context, task, from, null);
    }

    public void runWhenLoggedIn(Context context, Task task, String from, String cachedTips) {
        // A null task returns before the main-thread check and before any login prompt.
        if (task == null) {
            return;
        }
        ThreadUtils.checkMainThread();
        // True means a login flow was started and the task must wait for the ADD change.
        boolean wait = KKAccountManager.getInstance().startLoginIfNeeded(context, "", from, cachedTips);
        if (wait) {
            // 需要等待登录后执行
            this.pendingTask = task;
        } else {
            // 直接执行
            task.run();
        }
    }
}
