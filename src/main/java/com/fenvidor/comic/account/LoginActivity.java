/*
 * Drives the login screen. On create it registers as an account listener and builds a
 * ThirdPlatOauthController, which reads this activity's page and module names for tracking. It
 * then waits for the account manager's ADD action before closing. On destroy it unregisters,
 * releases the controller and, when the screen is finishing without a login, broadcasts a null
 * action.
 */
package com.fenvidor.comic.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.ThirdPlatOauthManager;
import com.fenvidor.comic.controller.ThirdPlatOauthController;

/**
 * The login screen: WeChat, QQ and Weibo sign-in. Tracking names the page and module it was
 * opened from; a successful login closes it, and closing it without one tells the account
 * listeners with a null action.
 */
public class LoginActivity extends Activity implements KKAccountManager.KKAccountChangeListener,
        ThirdPlatOauthController.ICreator {

    public static final String EXTRA_TIPS = "tips";
    public static final String EXTRA_TRIGGER_PAGE = "trigger_page";
    public static final String EXTRA_TRIGGER_MODULE = "trigger_module";

    private ThirdPlatOauthController oauthController;
    /**
     * Set only by an ADD action; onDestroy reads it to tell a login apart from a plain close.
     */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        String tips = getIntent().getStringExtra(EXTRA_TIPS);
        TextView tipsView = findViewById(R.id.login_tips);
        tipsView.setText(tips);
        // Missing or empty tips hide the view, so it leaves no blank space.
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        oauthController = new ThirdPlatOauthController(this, this);
        // Registered before any button can start a login, so the ADD that follows a login is not
        // missed.
        KKAccountManager.getInstance().addListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(v -> oauthController.loginWechat());
        findViewById(R.id.login_qq).setOnClickListener(v -> oauthController.loginQq());
        // Code 0 is Sina Weibo; the controller's onStart shows the loading dialog.
        findViewById(R.id.login_weibo).setOnClickListener(v -> ThirdPlatOauthManager.getInstance().login(this, 0));
    }

    @Override
    public String getPageName() {
        return getIntent().getStringExtra(EXTRA_TRIGGER_PAGE);
    }

    @Override
    public String getModuleName() {
        return getIntent().getStringExtra(EXTRA_TRIGGER_MODULE);
    }

    @Override
    public void onAccountChanged(KKAccountManager.KKAccountAction action) {
        // UPDATE, REMOVE and null leave the screen open; only a new account closes it.
        if (action == KKAccountManager.KKAccountAction.ADD) {
            loggedIn = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        KKAccountManager.getInstance().removeListener(this);
        // isFinishing excludes a destroy caused by a configuration change, where the activity is
        // recreated and the login may still be under way.
        if (!loggedIn && isFinishing()) {
            // Closed without a login: the listeners hear a null action (a waiting task is dropped).
            KKAccountManager.getInstance().notifyAccountChanged(null);
        }
        oauthController.release();
        super.onDestroy();
    }
}
