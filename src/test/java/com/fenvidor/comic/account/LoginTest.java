/*
 * Login-flow tests on top of AccountTestBase. A WeChat sign-in through the stub ComicServer
 * registers an account keyed by Client.deviceId, and a second sign-in logs into the same account;
 * both are checked through KKAccountManager's user id and name and through the Register or Login
 * event's properties. Other tests drive ThirdPlatOauthController directly for the missing-app,
 * cancel and unknown-platform paths, and check ThirdPlatOauthManager.isLoginSupported against the
 * installed packages.
 */
package com.fenvidor.comic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.ThirdPlatOauthManager;
import com.fenvidor.comic.controller.ThirdPlatOauthController;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.ui.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import stubserver.ComicServer;

public class LoginTest extends AccountTestBase {

    @Test
    public void wechatLoginRegistersThenLogsInTheSameUser() throws Exception {
        installWechat();
        MainActivity main = startApp();
        // With the two-argument startLogin, the second argument becomes the TriggerPage of the
        // Register event asserted below.
        KKAccountManager.getInstance().startLogin(main, "MyHomePage");
        loginWithWechat(openedLogin(main));
        // The stub server records the account per device id; waiting for that entry keeps the test
        // from reading the user before the server has answered.
        idleUntil(() -> server.deviceLogins.containsKey(Client.deviceId));
        ComicServer.Account account = server.deviceLogins.get(Client.deviceId);
        assertEquals(String.valueOf(account.id), KKAccountManager.getInstance().getUserId());
        // The user name is "wechat_" followed by the account id, so account id 5 would give
        // "wechat_5".
        assertEquals("wechat_" + account.id, KKAccountManager.getInstance().getUserName());
        JSONObject register = tracked("Register");
        assertEquals("wechat", register.getString("SignupType"));
        assertEquals("MyHomePage", register.getString("TriggerPage"));
        assertTrue(register.getBoolean("IsSignSuccess"));

        // The same WeChat user again: a login, tracked as one, on the same account.
        KKAccountManager.getInstance().startLogin(main, "", "CarefullyChosen", "BANNER");
        loginWithWechat(openedLogin(main));
        JSONObject login = tracked("Login");
        assertTrue(login.getBoolean("IsLoginSuccess"));
        assertEquals("CarefullyChosen", login.getString("TriggerPage"));
        assertEquals(String.valueOf(account.id), KKAccountManager.getInstance().getUserId());
    }

    @Test
    public void wechatMissingAndCancelGiveTheirToastAndTracking() throws Exception {
        // WeChat is not installed in this test, so the click takes the missing-app branch.
        LoginActivity login = openedLogin(withLogin(startApp()));
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(XMApp.getInstance().getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals("未装微信客户端", tracked("Login").getString("LoginFailError"));
        // getLatestDialog would be null if no dialog had been shown, so this checks that the
        // dialog the click opened has been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Emptying the queue here makes the next tracked("Login") find the cancel event, not the
        // missing-app one.
        SensorsDataAPI.sharedInstance(XMApp.getInstance()).flush();

        // For these arguments, the onError call is tracked as a cancelled login of type "qq", as
        // the assertions below show.
        new ThirdPlatOauthController(login, login).onError(1, 1000);
        JSONObject cancel = tracked("Login");
        assertEquals("qq", cancel.getString("LoginType"));
        assertEquals("用户取消", cancel.getString("LoginFailError"));
        // The TriggerPage comes from the startLogin call in withLogin.
        assertEquals("ComicPage", cancel.getString("TriggerPage"));
        // The count is still one, so the cancel path adds no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void unknownPlatformClosesTheDialogWithoutLogin() {
        LoginActivity login = openedLogin(withLogin(startApp()));
        ThirdPlatOauthController controller = new ThirdPlatOauthController(login, login);
        // onStart shows a progress dialog. onComplete with a platform the controller does not
        // handle closes it and leaves the user logged out.
        controller.onStart(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.onComplete(ShareSDK.getPlatform("Twitter"));
        assertFalse(dialog.isShowing());
        assertFalse(KKAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void qqLoginIsSupportedOnlyWithQqOrTimInstalled() {
        // No QQ or TIM package is installed yet, so support is false; installing TIM alone is
        // enough to make it true.
        assertFalse(ThirdPlatOauthManager.isLoginSupported(XMApp.getInstance()));
        PackageInfo tim = new PackageInfo();
        tim.packageName = "com.tencent.tim";
        shadowOf(XMApp.getInstance().getPackageManager()).installPackage(tim);
        assertTrue(ThirdPlatOauthManager.isLoginSupported(XMApp.getInstance()));
    }

    private static MainActivity withLogin(MainActivity main) {
        // Opens the login screen with "ComicPage" as the TriggerPage, which the cancel event in
        // the second test carries.
        KKAccountManager.getInstance().startLogin(main, "", "ComicPage", "TemporaryReadingWindow");
        return main;
    }
}
