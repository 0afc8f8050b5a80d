/*
 * Shared base for account tests. Before each test, resetAccount clears the "account" preferences,
 * sets ThirdPlatOauthManager's sInstance static to null, tells WhenLoggedInTaskManager that the
 * account was removed, waits for KKTrackAgent to initialise and flushes the SensorsDataAPI queue.
 * Subclasses then drive the UI with openedLogin, installWechat and loginWithWechat, and read
 * analytics with tracked. Because the reset emptied the pending-event queue, any event that
 * tracked finds came from the current test.
 */
package com.fenvidor.comic.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fenvidor.comic.AppTestBase;
import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.ThirdPlatOauthManager;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Logged out, a fresh sign-in manager (it keeps the context of its first use), no waiting task. */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void resetAccount() throws Exception {
        XMApp.getInstance().getSharedPreferences("account", 0).edit().clear().commit();
        // sInstance is not public, so reflection makes it writable. The null receiver works
        // because the field is static.
        Field manager = ThirdPlatOauthManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        // The reset goes through the manager's own account-change callback instead of touching its
        // fields.
        WhenLoggedInTaskManager.getInstance().onAccountChanged(KKAccountManager.KKAccountAction.REMOVE);
        // The flush runs only after the tracker has initialised, so events queued during
        // initialisation are cleared too and cannot turn up in a later tracked lookup.
        idleUntil(() -> KKTrackAgent.getInstance().hasInit());
        SensorsDataAPI.sharedInstance(XMApp.getInstance()).flush();
    }

    /** The login screen the activity started. */
    protected static LoginActivity openedLogin(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started activity. If none was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    protected static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes lookups for that package
        // name find it installed.
        shadowOf(XMApp.getInstance().getPackageManager()).installPackage(info);
    }

    protected static void loginWithWechat(LoginActivity login) {
        login.findViewById(R.id.login_wechat).performClick();
        // The sign-in that the click starts completes asynchronously; the login screen finishing
        // is the signal that it is done.
        idleUntil(login::isFinishing);
    }

    /** Properties of the tracked event of that name, once it has been handed to the SDK. */
    protected static JSONObject tracked(String event) throws Exception {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(XMApp.getInstance());
        // optString in the predicate gives an empty string for an item without an "event" key, so
        // polling never throws.
        idleUntil(() -> api.getPendingEvents().stream().anyMatch(e -> event.equals(e.optString("event"))));
        // A second pass returns the properties of the first matching item. getString would throw
        // on a missing key here, but the wait above has seen a match.
        for (JSONObject item : api.getPendingEvents()) {
            if (event.equals(item.getString("event"))) {
                return item.getJSONObject("properties");
            }
        }
        // Reached only if the queue changed between the wait and the loop.
        return null;
    }
}
