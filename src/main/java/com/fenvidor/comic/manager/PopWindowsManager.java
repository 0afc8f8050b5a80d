/*
 * Keeps a priority-ordered queue of pending popups and shows them one at a time on whichever
 * activity is attached. attach and detach bracket the host's life. Each showPopWindow call removes
 * the head of the queue and shows it, so it must be called once per popup. Only the novice login
 * type is drawn, and its data must be a NoviceCoinResponse or the cast fails.
 */
package com.fenvidor.comic.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.storage.DefaultSharePrefUtils;
import com.fenvidor.comic.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's popups: queued by priority (higher first, equal ones in order of adding) and
 * shown one per showPopWindow on the attached main screen.
 */
public final class PopWindowsManager {

    private static final PopWindowsManager INSTANCE = new PopWindowsManager();
    private final List<PopWindow> popWindows = new ArrayList<>();
    /**
     * The activity that dialogs are built on. It is null between a detach and the next attach.
     */
    private Activity host;

    private PopWindowsManager() {
    }

    public static PopWindowsManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        host = activity;
    }

    /**
     * Clears the host only when the same activity detaches, so a late detach from an old activity
     * can't drop a newer one that is already attached.
     */
    public void detach(Activity activity) {
        if (host == activity) {
            host = null;
        }
    }

    public void addPopWindow(String type, int priority, Object data) {
        int index = 0;
        // Skips every entry whose priority is greater or equal, which keeps insertion order among
        // equals. Adding priorities 2, 5, 2 gives 5, 2, 2, with the first 2 ahead of the second.
        while (index < popWindows.size() && popWindows.get(index).priority >= priority) {
            index++;
        }
        popWindows.add(index, new PopWindow(type, priority, data));
    }

    /** Shows the first queued popup; without a main screen attached it stays queued. */
    public void showPopWindow() {
        if (host == null || popWindows.isEmpty()) {
            return;
        }
        // The popup leaves the queue even when its type matches no branch, so an unmatched type is
        // discarded without being shown.
        PopWindow popWindow = popWindows.remove(0);
        if ("main_pop_login_window".equals(popWindow.type)) {
            showLoginWindow(host, (NoviceCoinResponse) popWindow.data);
        }
    }

    /** The novice login popup; it records the day it showed and how many times it has. */
    private static void showLoginWindow(final Activity activity, NoviceCoinResponse data) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.novice_login_title)
                .setMessage(activity.getString(R.string.novice_login_bonus, data.getRegisterBonus()))
                .setPositiveButton(R.string.novice_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KKAccountManager.getInstance().startLogin(activity, "CarefullyChosen");
                    }
                })
                .show();
        // Written right after show is called, not on dismissal, so the count rises even if the
        // user closes the dialog without logging in.
        DefaultSharePrefUtils.setLong("key_novice_dialog_time", DateUtils.getToday());
        DefaultSharePrefUtils.setInt("key_novice_dialog_show_times",
                DefaultSharePrefUtils.getInt("key_novice_dialog_show_times") + 1);
    }

    private static final class PopWindow {
        final String type;
        final int priority;
        final Object data;

        PopWindow(String type, int priority, Object data) {
            this.type = type;
            this.priority = priority;
            this.data = data;
        }
    }
}
