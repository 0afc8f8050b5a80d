/*
 * Opens the message screen at the chosen tab index; without a tab call the field stays 0, the
 * comments tab.
 */
package com.fenvidor.comic.launch;

import android.content.Context;
import android.content.Intent;

import com.fenvidor.comic.features.message.MyMessageActivity;

/**
 * Opens the user's messages at a tab: 0 comments (the default), 1 likes, 2 notices.
 */
public final class LaunchMyMessage {

    private int tab;

    public static LaunchMyMessage create() {
        return new LaunchMyMessage();
    }

    public LaunchMyMessage tab(int tab) {
        // The value is not checked against the three tabs.
        this.tab = tab;
        return this;
    }

    public void launch(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class).putExtra(MyMessageActivity.EXTRA_TAB, tab));
    }
}
