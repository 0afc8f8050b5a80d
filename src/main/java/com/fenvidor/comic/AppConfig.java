/*
 * Starts the app's services when the process launches, and does nothing unless the current process
 * name matches the literal checked in init. init sets up files, logging, the client, images, the
 * database, the web view, the downloader, refresh layouts and deep links on the calling thread. It
 * then hands tracking and MobSDK setup to ThreadPoolUtils through initAsync and loads the unread
 * tip. When that background step returns, onResult starts crash reporting, push and the Shuzilm
 * SDK, whose query-ID callback stores the ID on Client and triggers activation. TimeLogger labels
 * time the phases, and AppStart is started here but never stopped.
 */
package com.fenvidor.comic;

import android.content.Context;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.db.XMDatabaseManager;
import com.fenvidor.comic.downloader.KKDownloaderManager;
import com.fenvidor.comic.features.linkedme.LinkedMeMiddleActivity;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.fresco.ImageLoadManager;
import com.fenvidor.comic.manager.ActivateManager;
import com.fenvidor.comic.manager.ChannelManager;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.manager.UnReadManager;
import com.fenvidor.comic.push.KKPushManager;
import com.fenvidor.comic.thread.Processor;
import com.fenvidor.comic.thread.ThreadPoolUtils;
import com.fenvidor.comic.ui.view.DefaultRefreshFooter;
import com.fenvidor.comic.ui.view.DefaultRefreshHeader;
import com.fenvidor.comic.util.FileUtils;
import com.fenvidor.comic.util.NetworkUtils;
import com.fenvidor.comic.util.SysUtils;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.web.hybrid.X5WebFragment;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.fenvidor.library.util.log.Log;
import com.fenvidor.library.util.log.TimeLogger;
import com.microquation.linkedme.android.LinkedME;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

public final class AppConfig {

    public static final String TAG = AppConfig.class.getSimpleName();

    /**
     * The private constructor keeps the class from being instantiated, so every member is reached
     * statically.
     */
    private AppConfig() {
    }

    /**
     * Every step sits inside the process-name check, so any other process of the app skips all of
     * it, including the timers.
     */
    public static void init(Context context) {
        // Only initialize in the app's main process
        if ("com.infinitemarket.comic".equals(SysUtils.getProcessName(android.os.Process.myPid()))) {
            TimeLogger.start("AppInit");

            // The "AppConfig" label is closed only by TimeLogger.stop("AppConfig") in the initAsync
            // callback, so that measurement also covers the background work.
            TimeLogger.start("AppConfig");
            // FileUtils.init must come first, because Log.init takes its directory from
            // FileUtils.getLogDir().
            FileUtils.init(context);

            Log.init(FileUtils.getLogDir());
            // Client.init comes before initAsync, whose work later reads Client.deviceId and
            // Client.versionName.
            Client.init(context);
            // The returned instance is discarded, so this call only makes sure the singleton
            // exists early.
            TrackRouterManger.getInstance();
            ImageLoadManager.getInstance().init(context);
            XMDatabaseManager.getInstance().checkDatabaseIntegrity();

            X5WebFragment.init(context.getApplicationContext());

            KKDownloaderManager.init(context);

            // Default header and footer creators are registered here, during startup.
            initRefreshLayouts();
            initLinkedMe(context);

            // initAsync only queues work and returns at once, so the unread tip below is loaded
            // without waiting for tracking or MobSDK.
            initAsync(context);

            UnReadManager.getInstance().loadUnreadTip();

            // AppStart opens before AppInit closes, so the two measured spans meet without a gap.
            TimeLogger.start("AppStart");
            TimeLogger.stop("AppInit");
        }
    }


    private static void initAsync(final Context context) {
        // process() runs on a pool thread, and its return value, always null here, is passed to
        // onResult.
        ThreadPoolUtils.execute(new Processor<Void, Void>() {
            @Override
            public Void process() {
                // The user argument is null whenever KKAccountManager.getInstance().isLoggedIn() is false.
                KKTrackAgent.getInstance().init(context, NetworkUtils.isTestEnvironment,
                        true, Client.deviceId,
                        KKAccountManager.getInstance().isLoggedIn() ? KKAccountManager.getInstance().getUserId() : null, ChannelManager.getChannel(context));
                // MobSDK.init runs after the tracker is set up, in the same background task.
                MobSDK.init(context);

                return null;
            }

            @Override
            public void onResult(Void aVoid) {
                // Crash reporting, push and the Shuzilm SDK start only from this callback, never
                // from process().
                initCrashReport(context);
                initPush(context);
                initMainSdk(context);
                TimeLogger.stop("AppConfig");
                if (Log.isLoggable()) {
                    Log.d(TAG, "AppConfig#asyncInit............, done!");
                }
            }
        });

    }

    /**
     * Any exception from these calls is caught and ends the method, so no query-ID listener runs
     * and activation is not triggered from here.
     */
    private static void initMainSdk(Context context) {
        try {
            Main.init(context, "YOUR_SHUZILM_API_KEY");
            Main.setConfig("apiKey", "YOUR_SHUZILM_API_KEY");
            // The listener receives the query ID asynchronously, after getQueryID has been called
            // with the channel and the device ID.
            Main.getQueryID(context, ChannelManager.getChannel(context), Client.deviceId, 1, new Listener() {
                @Override
                public void handler(String id) {
                    // Client.queryId is assigned first, so code reached through ActivateManager.getInstance().activate()
                    // sees the new ID.
                    Client.queryId = id;
                    ActivateManager.getInstance().activate();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The strategy tags each crash report with the package name, version, device ID and channel,
     * all read from the same values used for tracking.
     */
    private static void initCrashReport(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // setUploadProcess(true) lets the reporting process upload reports.
        strategy.setUploadProcess(true);
        strategy.setAppPackageName(context.getPackageName());
        strategy.setAppVersion(Client.versionName);
        strategy.setDeviceID(Client.deviceId);
        strategy.setAppChannel(ChannelManager.getChannel(context));
        // Bugly's debug flag follows the same Log.isLoggable() check that gates logging in initAsync.
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", Log.isLoggable(), strategy);
    }

    private static void initRefreshLayouts() {
        // The color is resolved once and captured by both creators, so every header and footer
        // shares it.
        final int color = UIUtils.getColor(R.color.color_c7c7c7);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new DefaultRefreshHeader(context).setTextColor(color);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footers use a 20-unit text size and a finish duration of 0.
                return new DefaultRefreshFooter(context).setTextColor(color).setTextSize(20.0F).setFinishDuration(0);
            }
        });
    }

    private static void initPush(Context context) {
        KKPushManager.getInstance().init(context);
    }

    /**
     * The first getInstance call takes the context, and the no-argument calls after it configure
     * that same instance.
     */
    private static void initLinkedMe(Context context) {
        LinkedME.getInstance(context);
        // Debug mode is turned on only when NetworkUtils.isTestEnvironment is true.
        if (NetworkUtils.isTestEnvironment) {
            LinkedME.getInstance().setDebug();
        }
        LinkedME.getInstance().setImmediate(false);

        // Deep links are routed to LinkedMeMiddleActivity, named by its class name.
        LinkedME.getInstance().setHandleActivity(LinkedMeMiddleActivity.class.getName());
    }
}
