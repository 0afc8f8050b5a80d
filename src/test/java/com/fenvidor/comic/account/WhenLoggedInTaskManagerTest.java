/*
 * Checks that WhenLoggedInTaskManager keeps a single waiting task while logged out and runs it
 * once after login. Once logged in, a new task runs straight away with no login screen. The runs
 * array counts calls of each lambda. The second test shows that closing the login screen discards
 * the waiting task, so a later login starts nothing.
 */
package com.fenvidor.comic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class WhenLoggedInTaskManagerTest extends AccountTestBase {

    /**
     * runs[0] counts the first and third tasks; runs[1] counts the replacing task.
     */
    private final int[] runs = new int[2];

    @Test
    public void waitingTaskRunsOnceAfterLogin() {
        installWechat();
        MainActivity main = startApp();
        WhenLoggedInTaskManager manager = WhenLoggedInTaskManager.getInstance();
        manager.runWhenLoggedIn(main, () -> runs[0]++, "MyMessage");
        LoginActivity login = openedLogin(main);
        // A second waiting task replaces the first.
        manager.runWhenLoggedIn(main, () -> runs[1]++, "RechargePage");
        // Clears the intent the second call started, so the null checks later only see activities
        // started after this point.
        shadowOf(main).clearNextStartedActivities();
        loginWithWechat(login);
        assertEquals(0, runs[0]);
        assertEquals(1, runs[1]);
        // A further ADD must not run the task again, because the login already used it up.
        manager.onAccountChanged(KKAccountManager.KKAccountAction.ADD);
        assertEquals(1, runs[1]);

        // Logged in: the task runs at once, with no login screen.
        manager.runWhenLoggedIn(main, () -> runs[0]++, "MyMessage");
        assertEquals(1, runs[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void closingTheLoginScreenDropsTheWaitingTask() {
        installWechat();
        MainActivity main = startApp();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.layout_coin).performClick(); // the coin details wait for login
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        login.get().onBackPressed();
        login.destroy();

        // Lets pending main-looper work finish and the single-click guard interval pass before the
        // next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This click starts a plain login. If the coin-details task had survived, an activity
        // would be started after the login.
        main.findViewById(R.id.tv_logout_title).performClick();
        loginWithWechat(openedLogin(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
