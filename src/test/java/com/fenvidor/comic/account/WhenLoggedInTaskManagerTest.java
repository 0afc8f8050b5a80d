package com.fenvidor.comic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.ui.MainActivity;

import org.junit.Test;

public class WhenLoggedInTaskManagerTest extends AccountTestBase {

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
        shadowOf(main).clearNextStartedActivities();
        loginWithWechat(login);
        assertEquals(0, runs[0]);
        assertEquals(1, runs[1]);
        manager.onAccountChanged(KKAccountManager.KKAccountAction.ADD);
        assertEquals(1, runs[1]);

        // Logged in: the task runs at once, with no login screen.
        manager.runWhenLoggedIn(main, () -> runs[0]++, "MyMessage");
        assertEquals(1, runs[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anotherAccountActionDropsTheWaitingTask() {
        installWechat();
        MainActivity main = startApp();
        WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(main, () -> runs[0]++, "MyMessage");
        WhenLoggedInTaskManager.getInstance().onAccountChanged(KKAccountManager.KKAccountAction.UPDATE);
        loginWithWechat(openedLogin(main));
        assertEquals(0, runs[0]);
    }
}
