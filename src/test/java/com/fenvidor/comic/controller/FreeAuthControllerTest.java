/*
 * Tests the free-auth chain that MainActivity starts. The stub server answers a privilege request,
 * and the result is saved through FreeAuthUtils along with a novice-coin response. A dialog is
 * then shown and a FreeAuthEvent is posted on the default EventBus. The test registers itself as a
 * subscriber so that events collects every posted event. tearDown restores Client.deviceId because
 * one test blanks it. The cases are a new device, a device returning after a long silence, and
 * failing requests.
 */
package com.fenvidor.comic.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fenvidor.comic.AppTestBase;
import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FreeAuthControllerTest extends AppTestBase {

    /**
     * onEvent fills this list; tests read its size to check how many events were posted.
     */
    private final List<FreeAuthEvent> events = new ArrayList<>();
    private MainActivity main;
    private String deviceId;

    @Before
    public void setUp() {
        deviceId = Client.deviceId;
        // Sticky events left by earlier tests would otherwise stay on the shared default bus.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Client.deviceId is a static shared by every test, so the saved value is put back even
        // when a test fails.
        Client.deviceId = deviceId;
    }

    @Subscribe
    public void onEvent(FreeAuthEvent event) {
        events.add(event);
    }

    @Test
    public void mainActivityShowsTheNewDevicePrivilegeThenStoresStatusAndNoviceCoin() throws Exception {
        idleUntil(() -> KKTrackAgent.getInstance().hasInit());
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(XMApp.getInstance());
        // Empties the queue so the PrivilegeGet search below only finds this test's event.
        api.flush();
        main = startApp();
        // The event is posted once the chain has finished, so the dialog and stored state can be
        // read after it arrives.
        idleUntil(() -> !events.isEmpty());
        // A new device has the data file's 7 registration days: a dialog and a PrivilegeGet event.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(XMApp.getInstance().getString(R.string.new_user_privilege), shadowOf(dialog).getTitle().toString());
        assertEquals(XMApp.getInstance().getString(R.string.free_auth_privilege_days, 7),
                shadowOf(dialog).getMessage().toString());
        idleUntil(() -> api.getPendingEvents().stream().anyMatch(e -> "PrivilegeGet".equals(e.optString("event"))));
        JSONObject tracked = api.getPendingEvents().stream()
                .filter(e -> "PrivilegeGet".equals(e.optString("event"))).findFirst().get().getJSONObject("properties");
        assertEquals("7", tracked.getString("PrivilegeDuration"));
        // No one is logged in, so UserStatus is the not-logged-in string.
        assertEquals(XMApp.getInstance().getString(R.string.status_not_logged_in), tracked.getString("UserStatus"));
        FreeAuthResponse status = FreeAuthUtils.getFreeAuthResponse();
        assertTrue(status.isNewDevice() && FreeAuthUtils.isFreeAuthActive());
        assertEquals(7, status.getDays());
        assertEquals(100, FreeAuthUtils.getNoviceCoinResponse().getRegisterBonus());
        assertEquals(7, FreeAuthUtils.getNoviceCoinResponse().getRegisterFreeAuthDays());
        // The whole chain posts exactly one event.
        assertEquals(1, events.size());
    }

    @Test
    public void aDeviceBackAfterTheSilentDaysGetsAFreshReturnPrivilege() {
        // Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // With the first visit 40 days ago and the last visit 31 days ago, the stub treats the
        // device as returning after a silent spell rather than as new.
        server.setFirstVisit(Client.deviceId, System.currentTimeMillis() - 40 * day);
        server.setLastVisit(Client.deviceId, System.currentTimeMillis() - 31 * day);
        main = startApp();
        idleUntil(() -> !events.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(XMApp.getInstance().getString(R.string.silent_user_return_privilege), shadowOf(dialog).getTitle().toString());
        assertEquals(XMApp.getInstance().getString(R.string.free_auth_privilege_days, 7),
                shadowOf(dialog).getMessage().toString());
        // In this return case, the stored response's type is 1.
        assertEquals(1, FreeAuthUtils.getFreeAuthResponse().getType());
        assertTrue(FreeAuthUtils.isFreeAuthActive());
    }

    @Test
    public void failedPrivilegeEndsTheChainAndFailedStatusStoresNullThenPostsOnce() throws Exception {
        awaitAppStart(); // the app start's background part has read the device id
        Client.deviceId = null; // the server refuses free-auth requests without a device id
        main = startApp();
        // On the failing path there is no event to wait for, so the looper idles for half a second
        // before the test checks that nothing happened.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(events.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The failed privilege request stops the chain before the novice-coin request, so nothing
        // is stored.
        assertNull(FreeAuthUtils.getNoviceCoinResponse());

        // Seeds a stored status, so the test can see the failing request replace it with null.
        FreeAuthUtils.saveFreeAuthResponse(new Gson().fromJson("{\"days\":3}", FreeAuthResponse.class));
        // Account removal starts the chain again. With the device id still null, the status
        // request fails, yet the novice-coin response is stored and one event is posted.
        new FreeAuthController(main).onAccountChanged(KKAccountManager.KKAccountAction.REMOVE);
        idleUntil(() -> !events.isEmpty());
        assertNull(FreeAuthUtils.getFreeAuthResponse());
        assertEquals(100, FreeAuthUtils.getNoviceCoinResponse().getRegisterBonus());
        // Idles another 300 ms to confirm that no second event follows the first.
        long later = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(1, events.size());
    }
}
