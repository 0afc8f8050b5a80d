/*
 * Drives the "my" tab fragment inside MainActivity against the test server. Each test starts the
 * app, waits for the start's free-auth event, and opens the tab. The helpers name the screen that
 * was started, including the message tab extra. They log in through WeChat and wait for the server
 * and the header to agree. They also re-show the tab by switching away and back, which makes the
 * fragment re-run its show-time work. The tests cover the guest header, the wallet, tasks and
 * check-in, feedback, pending jumps and router events, the unread message tab, share rewards and
 * the free-auth block on recharge.
 */
package com.fenvidor.comic.features.nav4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.AccountTestBase;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.cache.GlobalMemoryCache;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.eventbus.Nav4RouterEvent;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.features.message.MyMessageActivity;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.manager.UnReadManager;
import com.fenvidor.comic.pay.activity.RechargeCenterActivity;
import com.fenvidor.comic.rest.api.UnreadTipResponse;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.web.hybrid.HybridActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import stubserver.ComicServer;

public class Nav4FragmentTest extends AccountTestBase {

    private MainActivity main;
    private Nav4Fragment my;

    @Before
    public void openMyTab() {
        // Stale sticky events are cleared first, so the wait below sees only this start's
        // free-auth event.
        EventBus.getDefault().removeAllStickyEvents();
        main = startApp();
        idleUntil(() -> EventBus.getDefault().getStickyEvent(FreeAuthEvent.class) != null);
        main.findViewById(R.id.tab_my).performClick();
        // The fragment is looked up by the tag "my" after the tab click adds or shows it.
        my = (Nav4Fragment) main.getSupportFragmentManager().findFragmentByTag("my");
    }

    private View view(int id) {
        return my.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        // Moves the main looper's clock forward a second before each click, so clicks made in
        // quick succession are spaced apart in app time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
    }

    /** The started screen's class and message tab, or null when none was started. */
    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) return null;
        String name = intent.getComponent().getClassName();
        // For example, a start of …MyMessageActivity with tab extra 2 gives "MyMessageActivity2".
        // A start without that extra gives just the simple class name.
        return name.substring(name.lastIndexOf('.') + 1)
                + (intent.hasExtra(MyMessageActivity.EXTRA_TAB) ? intent.getIntExtra(MyMessageActivity.EXTRA_TAB, -1) : "");
    }

    private ComicServer.Account login() {
        installWechat();
        click(R.id.tv_logout_title);
        loginWithWechat(openedLogin(main));
        // Waits until the server has recorded this device's login, the logged-in header is shown
        // and the coin balance has loaded as non-zero.
        idleUntil(() -> server.deviceLogins.containsKey(Client.deviceId) && view(R.id.layout_login_header).isShown()
                && !text(R.id.tv_coin).equals("0"));
        return server.deviceLogins.get(Client.deviceId);
    }

    private void reshow() {
        // Leaving and returning to the tab re-runs the fragment's show logic, which is what
        // consumes pending jumps and reloads counts.
        main.switchTab(MainActivity.TAB_HOME);
        main.switchTab(MainActivity.TAB_MY);
    }

    @Test
    public void myTabFromTheStartShowsTheLoginEntryAndRecordsItsPage() {
        assertTrue(my.isLoaded() && view(R.id.layout_logout_header).isShown());
        assertEquals(View.GONE, view(R.id.layout_login_header).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.un_check_in).getVisibility());
        // The guest hint shows the 100-coin novice login bonus.
        assertEquals(XMApp.getInstance().getString(R.string.novice_login_bonus, 100), text(R.id.tv_logout_hint));
        assertEquals("MyHomePage", TrackRouterManger.getInstance().getCurrentPageName());
        main.findViewById(R.id.tab_home).performClick();
        assertTrue(my.isHidden());
        // Hiding the tab hands the current page name back to the home tab.
        assertEquals("CarefullyChosen", TrackRouterManger.getInstance().getCurrentPageName());
    }

    @Test
    public void loggedOutEntriesAskForLoginThenTheAccountWalletTasksAndSignInShow() throws Exception {
        click(R.id.iv_checkin);
        // Check-in as a guest opens login instead.
        assertEquals("LoginActivity", started());
        ComicServer.Account account = login();
        assertEquals("wechat_" + account.id, text(R.id.nickname));
        SimpleDraweeView portrait = (SimpleDraweeView) view(R.id.portrait);
        String avatar = KKAccountManager.getInstance().getAvatarUrl();
        assertTrue(portrait.getController().toString().contains(avatar));
        // Bytes 1 to 3 of a PNG file spell "PNG", so the avatar URL serves a real image.
        assertEquals("PNG", new String(Arrays.copyOfRange(read(avatar), 1, 4)));
        assertEquals("100", text(R.id.tv_coin)); // the novice bonus, expiring within 7 days
        TextView progress = view(R.id.task_center).findViewById(R.id.form_item_hint);
        // The expiry reminder, one task row and the task progress text arrive after login, so the
        // test waits for all three.
        idleUntil(() -> view(R.id.layout_expired_coin_remind).isShown() && ((ViewGroup) view(R.id.rv_task)).getChildCount() == 1
                && progress.getText().length() > 0);
        assertEquals(XMApp.getInstance().getString(R.string.expired_coin_remind, 100, 7), text(R.id.tv_remind));
        assertEquals("0/1 done, +0 coins", progress.getText().toString());
        click(R.id.portrait);
        assertEquals("EditUserActivity", started());

        click(R.id.iv_checkin);
        // A first-day check-in adds 5 coins to the 100, making 105.
        idleUntil(() -> text(R.id.tv_coin).equals("105"));
        AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Signed in 1 days in a row: +5 coins", shadowOf(grid).getTitle().toString());
        // The check-in dialog's view holds seven child cells.
        assertEquals(7, ((ViewGroup) shadowOf(grid).getView()).getChildCount());
        assertEquals(View.GONE, view(R.id.un_check_in).getVisibility());

        // Logged out, the header drops the avatar with the rest.
        XMApp.getInstance().getSharedPreferences("account", 0).edit().clear().commit();
        reshow();
        assertFalse(portrait.getController().toString().contains(avatar));
    }

    @Test
    public void feedbackOpensTheServersPage() throws Exception {
        click(R.id.user_feedback);
        Intent hybrid = shadowOf(main).getNextStartedActivity();
        // Opens the URL handed to HybridActivity against the running test server.
        URLConnection page = new URL(hybrid.getStringExtra(HybridActivity.EXTRA_URL)).openConnection();
        assertEquals("text/html; charset=utf-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Feedback</h1>"));
    }

    @Test
    public void pendingJumpsAndRouterEventsOpenTheirScreens() throws Exception {
        login();
        GlobalMemoryCache cache = GlobalMemoryCache.getInstance();
        // Three pending-jump flags are set at once, and each re-show consumes one.
        cache.put("key_to_task_notification", true);
        cache.put("key_to_task_comment", true);
        cache.put("_key_to_task_center_23DE2", true);
        reshow();
        // The task-center jump is taken first and is tracked with the home page as the trigger,
        // since re-showing passes through home.
        assertEquals("TaskCenterActivity", started());
        assertEquals("CarefullyChosen", tracked("VisitTaskCenter").getString("TriggerPage"));
        reshow();
        assertEquals("MyMessageActivity0", started());
        reshow();
        // Next comes the notification flag (message tab 0), then the comment flag (tab 2). After
        // that no flags are left and nothing starts.
        assertEquals("MyMessageActivity2", started());
        reshow();
        assertNull(started());

        String[] targets = {"TaskCenterActivity", "MyMessageActivity0", "CoinDetailActivity", "MyMessageActivity2", null};
        // Router event types 10 to 14 map to targets[type - 10], and type 14 opens nothing.
        for (int type = 10; type <= 14; type++) {
            EventBus.getDefault().post(new Nav4RouterEvent(type));
            assertEquals(targets[type - 10], started());
        }
    }

    @Test
    public void messagesOpenAtTheFirstTabWithUnreadItems() {
        ComicServer.Account account = login();
        // Each row gives comment, like and message counts. The opened tab is the first category
        // with any unread items, and tab 0 is used when nothing is unread. For example, {0, 3, 5}
        // opens tab 1.
        int[][] counts = {{0, 3, 5}, {0, 0, 5}, {2, 3, 0}, {0, 0, 0}};
        String[] opened = {"MyMessageActivity1", "MyMessageActivity2", "MyMessageActivity0", "MyMessageActivity0"};
        for (int i = 0; i < counts.length; i++) {
            int[] count = counts[i];
            account.unreadComments = count[0];
            account.unreadLikes = count[1];
            account.unreadMessages = count[2];
            reshow();
            View dot = view(R.id.my_message).findViewById(R.id.form_item_dot);
            // Waits until the unread tip matches the server's counts and the red dot shows only
            // when the total is above zero.
            idleUntil(() -> {
                UnreadTipResponse tip = UnReadManager.getInstance().getUnreadTip();
                return tip.getCommentUnReadCount() == count[0] && tip.getLikeUnReadCount() == count[1]
                        && tip.getMessageUnReadCount() == count[2] && dot.isShown() == (count[0] + count[1] + count[2] > 0);
            });
            click(R.id.my_message);
            assertEquals(opened[i], started());
        }
    }

    @Test
    public void aCompletedShareCompletesTask109AndACancelledOneDoesNot() throws Exception {
        login();
        click(R.id.my_share);
        // Cancelling the share dialog shows the cancel toast.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idleUntil(() -> XMApp.getInstance().getString(R.string.share_cancel).equals(ShadowToast.getTextOfLatestToast()));

        click(R.id.my_share);
        // Item 0 shares to WeChat and completes task 109.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JSONObject share = tracked("Share");
        assertEquals("Wechat", share.getString("SharePlatform"));
        assertEquals("MyHomePage", share.getString("TriggerPage"));
        JSONObject reward = tracked("TaskReceive");
        assertEquals(109, reward.getLong("NewTaskID"));
        assertEquals(20, reward.getInt("ReceiveNumber"));
        assertEquals(XMApp.getInstance().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // Task 109's 20 coins on top of the 100 bonus give 120.
        idleUntil(() -> text(R.id.tv_coin).equals("120"));
    }

    @Test
    public void freeAuthBlocksTheRechargeEntry() {
        // The start's free-auth response is active, and the recharge entry ignores the click.
        assertTrue(FreeAuthUtils.isFreeAuth());
        click(R.id.tv_recharge_center);
        assertNull(started());

        // Clearing the saved response lifts the block. The guest's click is then held until login
        // finishes.
        FreeAuthUtils.saveFreeAuthResponse(null);
        installWechat();
        click(R.id.tv_recharge_center);
        loginWithWechat(openedLogin(main)); // the entry waits for the login, then opens
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeCenterActivity.class.getName(), recharge.getComponent().getClassName());
        RechargeCenterActivity page = Robolectric.buildActivity(RechargeCenterActivity.class, recharge).setup().get();
        // A new account with no payment sees the not-paid text on the recharge page.
        assertEquals(page.getString(R.string.recharge_not_paid), ((TextView) page.findViewById(R.id.page_detail)).getText().toString());
    }
}
