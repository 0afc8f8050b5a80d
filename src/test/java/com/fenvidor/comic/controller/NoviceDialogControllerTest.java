/*
 * Tests the novice login popup that NoviceDialogController shows from MainActivity. The popup
 * appears for a logged-out user with a positive register bonus once the free-auth period is over,
 * and at most once a day. startMain waits for the sticky FreeAuthEvent, which marks the free-auth
 * chain as done. tearDown clears the "account" preferences that the second test writes a token
 * into.
 */
package com.fenvidor.comic.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvidor.comic.AppTestBase;
import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.storage.DefaultSharePrefUtils;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.util.DateUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoviceDialogControllerTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void setUp() {
        // A sticky event left by an earlier test would end startMain's wait at once.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        XMApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void startMain() {
        main = startApp();
        idleUntil(() -> EventBus.getDefault().getStickyEvent(FreeAuthEvent.class) != null);
    }

    @Test
    public void mainActivityShowsTheLoginPopupOnceTheFreePeriodIsOver() {
        // A first visit at time 0 puts the device's free period far in the past, so the popup
        // shows instead of the privilege dialog.
        server.setFirstVisit(Client.deviceId, 0L);
        startMain();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(XMApp.getInstance().getString(R.string.novice_login_bonus, 100),
                shadowOf(popup).getMessage().toString());
        // Showing the popup stores today's date and counts the show, which is how the once-a-day
        // rule is kept.
        assertEquals(DateUtils.getToday(), DefaultSharePrefUtils.getLong("key_novice_dialog_time", 0L));
        assertEquals(1, DefaultSharePrefUtils.getInt("key_novice_dialog_show_times"));
    }

    @Test
    public void noPopupForZeroBonusLoggedInUsersOrWhenShownToday() {
        startMain(); // a new device: its privilege lasts over a day, so only the privilege dialog
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // With no stored status the popup is allowed, as the last call shows. Each earlier call is
        // therefore refused only by the one condition it sets up.
        FreeAuthUtils.saveFreeAuthResponse(null);
        NoviceDialogController novice = NoviceDialogController.create(main);

        // A token in the account preferences counts as logged in, so no popup appears.
        XMApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        novice.showIfEligible();
        XMApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
        // The popup is marked as already shown today, so no popup appears.
        DefaultSharePrefUtils.setLong("key_novice_dialog_time", DateUtils.getToday());
        novice.showIfEligible();
        DefaultSharePrefUtils.setLong("key_novice_dialog_time", 0L);
        NoviceCoinResponse bonus = FreeAuthUtils.getNoviceCoinResponse();
        // A register bonus of zero gives no popup.
        FreeAuthUtils.saveNoviceCoinResponse(new Gson().fromJson("{\"register_bonus\":0}", NoviceCoinResponse.class));
        novice.showIfEligible();
        // Only the privilege dialog from startMain has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        FreeAuthUtils.saveNoviceCoinResponse(bonus);
        novice.showIfEligible();
        // With the bonus back, no token and the date reset, the popup shows.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
