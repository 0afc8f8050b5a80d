/*
 * A static helper that turns one login attempt into a LoginModel tracking record: each argument
 * fills one builder field, and track sends the record. The class has no instances.
 */
package com.fenvidor.comic.account;

import android.content.Context;

import com.fenvidor.library.tracker.entity.LoginModel;

/**
 * Tracking of account events.
 */
public final class KKAccountTracker {

    private KKAccountTracker() {
    }

    public static void trackLogin(Context context, String loginType, String triggerPage, String triggerModule,
            boolean success, String failError) {
        LoginModel.build()
                .setLoginType(loginType)
                .setTriggerPage(triggerPage)
                .setTriggerModule(triggerModule)
                .setLoginSuccess(success)
                .setLoginFailError(failError)
                .track();
    }
}
