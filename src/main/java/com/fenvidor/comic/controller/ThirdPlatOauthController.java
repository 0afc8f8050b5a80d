/*
 * The UI side of third-party login: it starts a WeChat or QQ login through ThirdPlatOauthManager,
 * shows a progress dialog, and turns the manager's events into toasts and tracking. On platform
 * success it sends the platform uid and token to the server's oauthLogin, then refreshes the local
 * account. The constructor registers this controller with the manager singleton, so release must
 * be called to unregister it. ICreator supplies the page and module names for tracking, and
 * Callback is told when platform authorization completes.
 */
package com.fenvidor.comic.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.fenvidor.comic.R;
import com.fenvidor.comic.account.KKAccountTracker;
import com.fenvidor.comic.account.manager.DeviceManager;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.account.manager.ThirdPlatOauthManager;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.nightmode.NightModeManager;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.OauthLoginResponse;
import com.fenvidor.comic.util.DialogUtils;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.library.tracker.entity.RegisterModel;
import com.fenvidor.library.util.log.Log;

import retrofit2.Response;

public class ThirdPlatOauthController implements ThirdPlatOauthManager.UIUpdateListener {
    private Context context;
    private Callback callback;
    private ProgressDialog progressDialog;
    /**
     * May be null, in which case the tracking fields use an empty string.
     */
    private ICreator creator;

    public ThirdPlatOauthController(Context context, ICreator creator) {
        this.context = context;
        // The registration made here is undone only by release.
        ThirdPlatOauthManager.getInstance().addListener(this);
        ThirdPlatOauthManager.getInstance().init(this.context);
        this.creator = creator;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The dialog is shown before login. Codes 2 and 1 match the manager's WeChat and QQ codes.
     */
    public void loginWechat() {
        showLoadingDialog();
        ThirdPlatOauthManager.getInstance().login(context, 2);
    }

    public void loginQq() {
        showLoadingDialog();
        ThirdPlatOauthManager.getInstance().login(context, 1);
    }

    private void showLoadingDialog() {
        if (!UIUtils.isContextFinished(context)) {
            // Built once and reused for later logins.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(context, UIUtils.getString(R.string.login_toast_logining));
            }

            if (!progressDialog.isShowing()) {
                // Night mode is applied each time the dialog is shown.
                NightModeManager.getInstance().apply(progressDialog);
                progressDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (!UIUtils.isContextFinished(context)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onStart(int platformCode) {
        if (!UIUtils.isContextFinished(context)) {
            showLoadingDialog();
        }
    }

    @Override
    public void onComplete(Platform platform) {
        if (!UIUtils.isContextFinished(context)) {
            // onFinish fires before the server exchange, so it marks the end of platform
            // authorization, not of the app login.
            if (callback != null) {
                callback.onFinish();
            }

            if (null == platform) {
                dismissLoadingDialog();
            } else {
                handlePlatformLogin(platform);
            }
        }
    }

    @Override
    public void onError(int platformCode, int errorCode) {
        if (!UIUtils.isContextFinished(context)) {
            // The manager sends only 1001 (WeChat missing) or 1000 (cancel), so every other case
            // here is tracked as a user cancel.
            if (platformCode == 2 && errorCode == 1001) {
                UIUtils.showToast(context, R.string.wx_not_installed);
                trackLoginResult("wechat", false, "未装微信客户端");
                dismissLoadingDialog();
            } else {
                String oauthProvider = "";
                // An unknown code leaves the provider empty in tracking.
                switch (platformCode) {
                    case 0:
                        oauthProvider = "weibo";
                        break;
                    case 1:
                        oauthProvider = "qq";
                        break;
                    case 2:
                        oauthProvider = "wechat";
                        break;
                }

                trackLoginResult(oauthProvider, false, "用户取消");
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onFailure(int platformCode) {
        if (!UIUtils.isContextFinished(context)) {
            String oauthProvider = "";
            // The generic message remains for any code outside 0 to 2.
            int errorMsg = R.string.login_failure;
            switch (platformCode) {
                case 0:
                    oauthProvider = "weibo";
                    errorMsg = R.string.sina_login_failure;
                    break;
                case 1:
                    oauthProvider = "qq";
                    errorMsg = R.string.qq_login_failure;
                    break;
                case 2:
                    oauthProvider = "wechat";
                    errorMsg = R.string.wechat_login_failure;
                    break;
            }

            trackLoginResult(oauthProvider, false, "第三方SDK调取失败");
            dismissLoadingDialog();
            UIUtils.showToast(context, errorMsg);
        }
    }

    private void handlePlatformLogin(Platform platform) {
        if (platform != null) {
            PlatformDb db = platform.getDb();
            String oauthProvider = ThirdPlatOauthManager.getOauthProvider(platform.getName());
            // A platform name with no provider mapping closes the dialog and sends no request.
            if (TextUtils.isEmpty(oauthProvider)) {
                dismissLoadingDialog();
            } else {
                String oauthUid = db.getUserId();
                String oauthToken = db.getToken();
                String appId = ThirdPlatOauthManager.getInstance().getAppId(platform.getName());
                requestOauthLogin(oauthProvider, oauthUid, oauthToken, appId);
            }
        }
    }

    private void requestOauthLogin(final String oauthProvider, String oauthUid, String oauthToken,
            String appId) {
        if (Log.isLoggable()) {
            Log.d(this.getClass().getSimpleName(), "oauthProvider: ", oauthProvider, ", oauthUid: ",
                    oauthUid, ", appId: ", appId);
        }

        // The token is passed before the uid, unlike this method's own parameter order.
        APIRestClient.getInstance().oauthLogin(oauthProvider, oauthToken, oauthUid, appId, new SimpleCallback<OauthLoginResponse>
                (context) {
            @Override
            protected void onEmptyData() {
                trackLoginResult(oauthProvider, false, "无返回数据");
            }

            @Override
            protected void onFailure() {
                trackLoginResult(oauthProvider, false, "无返回数据");
            }

            @Override
            protected void onFinish(boolean status) {
                dismissLoadingDialog();
            }

            @Override
            protected void onResponseFailure(Response<OauthLoginResponse> origin, OauthLoginResponse error) {
                trackLoginResult(oauthProvider, false, "code: " + origin.code() + ", msg: " + origin.message());
            }

            @Override
            protected void onSuccess(OauthLoginResponse data) {
                // A new registration is tracked as a register event; an existing account is
                // tracked as a login.
                if (data.isRegister()) {
                    trackRegister(oauthProvider, true);
                } else {
                    trackLoginResult(oauthProvider, true, "");

                }

                // After the server login, the account is refreshed. Success reports the login with
                // the new user id, and failure shows a toast even though the server exchange
                // worked.
                KKAccountManager.getInstance().refreshAccount(true, new OnResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean t) {
                        if (Utility.isTrue(t)) {
                            DeviceManager.getInstance().reportLogin(KKAccountManager.getInstance().getUserId(), oauthProvider);
                        } else {
                            UIUtils.showToast(context, R.string.login_failure);
                        }
                    }
                });
            }
        });
    }

    private void trackLoginResult(String oauthProvider, boolean status, String errCause) {
        // The module field is left empty for login tracking.
        KKAccountTracker.trackLogin(context, oauthProvider, creator == null ? "" : creator.getPageName(), "", status, errCause);
    }

    private void trackRegister(String oauthProvider, boolean status) {
        RegisterModel.build()
                .setSignSuccess(status)
                .setSignFailError("")
                .setSignupType(oauthProvider)
                .setTriggerPage(creator == null ? "" : creator.getPageName())
                .setTriggerModule(creator == null ? "" : creator.getModuleName())
                .track();
    }

    public void release() {
        // Must be called when the owner is done with this controller, or the manager singleton
        // keeps it and its context.
        ThirdPlatOauthManager.getInstance().removeListener(this);
        ThirdPlatOauthManager.getInstance().onRelease(context);
    }

    public interface ICreator {
        String getPageName();

        String getModuleName();
    }

    public interface Callback {
        void onFinish();

    }
}
