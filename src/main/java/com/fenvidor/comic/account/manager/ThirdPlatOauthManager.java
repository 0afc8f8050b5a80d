/*
 * Signs the user in through ShareSDK for three integer platform codes (0 Weibo, 1 QQ, 2 WeChat)
 * and passes each outcome to every registered UIUpdateListener. A caller adds a listener and calls
 * init so MobSDK is set up, then calls login with an Activity. doLogin maps the code to a ShareSDK
 * name, checks for the WeChat client when the code is 2, clears the stored account and starts
 * showUser. The SDK's callbacks are posted to the UI thread and mapped back to codes. The listener
 * list is the singleton's shared state: it is built on the first add and set back to null when the
 * last listener leaves.
 */
package com.fenvidor.comic.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvidor.comic.features.comic.pay.ComicPayManager;
import com.fenvidor.comic.thread.ThreadUtils;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThirdPlatOauthManager {
    private static final String TAG = "KKMH " + ThirdPlatOauthManager.class
            .getSimpleName();
    /**
     * Built on the first getInstance call; the method itself is synchronized, so concurrent first
     * calls still yield one instance.
     */
    private static ThirdPlatOauthManager sInstance = null;
    /**
     * Null whenever nobody is registered. Being copy-on-write, each notify loop walks a snapshot,
     * so a listener may remove itself inside a callback without breaking the iteration.
     */
    private CopyOnWriteArrayList<UIUpdateListener> listeners;
    /**
     * Created once by isWeChatInstalled and reused by every later check.
     */
    private IWXAPI wxApi;

    private ThirdPlatOauthManager() {
    }

    public static synchronized ThirdPlatOauthManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdPlatOauthManager.class) {
                sInstance = new ThirdPlatOauthManager();
            }
        }
        return sInstance;
    }

    /**
     * 添加三方登录授权回调监听
     */
    public void addListener(UIUpdateListener listener) {
        // Null is ignored, and the contains check means a listener added twice still receives each
        // event once.
        if (listener != null) {
            if (listeners == null) {
                synchronized (ComicPayManager.class) {
                    if (listeners == null) {
                        listeners = new CopyOnWriteArrayList<>();
                    }
                }
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除三方登录授权回调监听
     */
    public void removeListener(UIUpdateListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
            // Emptying the list resets it to null, so the notify methods skip work and the next
            // add builds a new list.
            if (listeners.size() == 0) {
                listeners = null;
            }
        }
    }

    public void init(Context context) {
        // The SDK is handed the application context, not the context passed in, even when that is
        // an Activity.
        MobSDK.init(context.getApplicationContext());
    }

    public void onRelease(Context context) {
    }

    public void login(Context context, int platformCode) {
        // Any non-Activity context returns here without a call to any listener, so no onStart,
        // onError or result ever follows.
        if (context instanceof Activity) {
            doLogin(context, platformCode);
        }
    }

    /**
     * The notify methods run on the calling thread and call listeners in the order they were
     * added.
     */
    private void notifyStart(int platformCode) {
        if (listeners != null) {
            Iterator<ThirdPlatOauthManager.UIUpdateListener> listenerIterator =
                    listeners.iterator();
            while (listenerIterator.hasNext()) {
                listenerIterator.next().onStart(platformCode);
            }
        }
    }

    private void notifyComplete(Platform platform) {
        if (listeners != null) {
            Iterator<ThirdPlatOauthManager.UIUpdateListener> listenerIterator =
                    listeners.iterator();
            while (listenerIterator.hasNext()) {
                listenerIterator.next().onComplete(platform);
            }
        }
    }

    private void notifyError(int platformCode, int errorCode) {
        if (listeners != null) {
            Iterator<ThirdPlatOauthManager.UIUpdateListener> listenerIterator =
                    listeners.iterator();
            while (listenerIterator.hasNext()) {
                listenerIterator.next().onError(platformCode, errorCode);
            }
        }
    }

    private void notifyFailure(int platformCode) {
        if (listeners != null) {
            Iterator<ThirdPlatOauthManager.UIUpdateListener> listenerIterator =
                    listeners.iterator();
            while (listenerIterator.hasNext()) {
                listenerIterator.next().onFailure(platformCode);
            }
        }
    }

    private void doLogin(Context context, int platformCode) {
        // A code other than 0, 1 or 2 gives a null name. The call then does nothing, and neither
        // onStart nor onError fires.
        String platformName = getPlatformName(platformCode);
        if (!TextUtils.isEmpty(platformName)) {
            // WeChat is the only platform whose client is checked. A missing client reports error
            // 1001 before any SDK call, so onStart is never sent in that case.
            if (platformCode == 2 && !isWeChatInstalled(context)) {
                notifyError(platformCode, 1001);
            } else {
                notifyStart(platformCode);
                ShareSDK.removeCookieOnAuthorize(true);
                Platform oauthPlatform = ShareSDK.getPlatform(platformName);
                // Clears the account ShareSDK holds for this platform before the new authorization
                // begins.
                oauthPlatform.removeAccount(true);
                // Clearing first drops any listener left on this platform from an earlier call
                // before the new one is attached.
                oauthPlatform.setPlatformActionListener(null);
                oauthPlatform.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(final Platform platform,
                                           final int action,
                                           final HashMap<String, Object> res) {
                        // The SDK callback is moved to the UI thread before listeners are told. A
                        // null platform produces no event at all.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (platform != null) {
                                    notifyComplete(platform);
                                }
                            }
                        });
                    }

                    public void onError(final Platform platform, final int action,
                                        final Throwable t) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (platform != null) {
                                    // An SDK error becomes onFailure, with the code rebuilt from
                                    // the platform name; an unknown name yields 0.
                                    notifyFailure(getPlatformCode(platform.getName()));
                                }
                            }
                        });
                    }

                    public void onCancel(final Platform platform, final int action) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (platform != null) {
                                    // A cancel is reported through onError with code 1000, kept
                                    // apart from 1001, which means WeChat is not installed.
                                    notifyError(getPlatformCode(platform.getName()), 1000);
                                }
                            }
                        });
                    }
                });
                oauthPlatform.SSOSetting(false);
                // Starts the authorize-and-fetch-user flow, whose result comes back only through
                // the listener set above.
                oauthPlatform.showUser(null);
            }
        }
    }

    public static boolean isThirdPartyEnabled() {
        return true;
    }

    /**
     * Only an installed QQ client (or TIM) decides this; Weibo and WeChat clients play no part.
     */
    public static boolean isLoginSupported(Context context) {
        return isQqInstalled(context) && isThirdPartyEnabled();
    }

    public static boolean isQqInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        } else {
            try {
                // Scans every installed package for the two QQ package names. Any exception thrown
                // during the scan is swallowed and gives false.
                List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
                if (pInfo != null) {
                    for (int i = 0; i < pInfo.size(); ++i) {
                        String pkg = pInfo.get(i).packageName;
                        if ("com.tencent.mobileqq".equals(pkg) || "com.tencent.tim"
                                .equals(pkg)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }

            return false;
        }
    }

    /**
     * Codes 0, 1 and 2 map to platform names; any other code gives null, which doLogin treats as
     * "do nothing".
     */
    public String getPlatformName(int platformCode) {
        String platformName = null;
        switch (platformCode) {
            case 0:
                platformName = SinaWeibo.NAME;
                break;
            case 1:
                platformName = QQ.NAME;
                break;
            case 2:
                platformName = Wechat.NAME;
        }

        return platformName;
    }

    /**
     * Looks up a fixed app id by platform name string; an unknown or null name gives null.
     */
    public String getAppId(String platformName) {
        String appId = null;
        if ("SinaWeibo".equals(platformName)) {
            appId = "YOUR_WEIBO_APP_KEY";
        } else if ("Wechat".equals(platformName)) {
            appId = "YOUR_WECHAT_APP_ID";
        } else if ("QQ".equals(platformName)) {
            appId = "YOUR_QQ_APP_ID";
        }

        return appId;
    }

    /**
     * Reverses getPlatformName, but an unknown or null name falls back to 0. For example, "Foo"
     * gives 0, and the controller then tracks the event as "weibo".
     */
    private int getPlatformCode(String platformName) {
        int platformCode;
        if ("SinaWeibo".equals(platformName)) {
            platformCode = 0;
        } else if ("QQ".equals(platformName)) {
            platformCode = 1;
        } else if ("Wechat".equals(platformName)) {
            platformCode = 2;
        } else {
            platformCode = 0;
        }

        return platformCode;
    }


    private boolean isWeChatInstalled(Context context) {
        // Built with the application context and a fixed app id on the first call. Later calls
        // reuse it whatever context they pass.
        if (wxApi == null) {
            wxApi = WXAPIFactory
                    .createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * Maps a platform name to the provider string sent to the server, e.g. "Wechat" gives
     * "wechat". A null, empty or unknown name gives null, which handlePlatformLogin takes as a
     * signal to stop.
     */
    public static String getOauthProvider(String platformName) {
        String oauthProvider = null;
        if (!TextUtils.isEmpty(platformName)) {
            switch (platformName) {
                case "SinaWeibo":
                    oauthProvider = "weibo";
                    break;
                case "Wechat":
                    oauthProvider = "wechat";
                    break;
                case "QQ":
                    oauthProvider = "qq";
                    break;
            }
        }

        return oauthProvider;
    }

    /**
     * onComplete, onFailure and the cancel case of onError arrive on the UI thread. onStart and
     * error 1001 arrive on the thread that called login.
     */
    public interface UIUpdateListener {
        /**
         * Sent just before the SDK call, never together with error 1001.
         */
        void onStart(int platformCode);

        /**
         * errorCode is 1000 when the user cancelled, or 1001 when the WeChat client is missing
         * (platformCode 2).
         */
        void onError(int platformCode, int errorCode);

        /**
         * This class never passes a null platform here.
         */
        void onComplete(Platform platform);

        /**
         * Reports an SDK error, with the code rebuilt from the platform name.
         */
        void onFailure(int platformCode);
    }
}
