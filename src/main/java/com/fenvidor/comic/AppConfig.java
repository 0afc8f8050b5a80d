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

    private AppConfig() {
    }

    public static void init2(Context context) {
        // Only initialize in the app's main process
        if ("com.infinitemarket.comic".equals(SysUtils.a(android.os.Process.myPid()))) {
            TimeLogger.a("AppInit");

            // The "AppConfig" label is closed only by TimeLogger.b("AppConfig") in the initAsync
            // callback, so that measurement also covers the background work.
            TimeLogger.a("AppConfig");
            FileUtils.a(context);

            Log.a(FileUtils.b());
            Client.a(context);
            TrackRouterManger.a();
            ImageLoadManager.a().a(context);
            XMDatabaseManager.a().checkDatabaseIntegrity();

            X5WebFragment.a(context.getApplicationContext());

            KKDownloaderManager.a(context);

            // The refresh defaults are static and apply only to SmartRefreshLayout instances
            // created afterwards, so this must run before any layout is inflated.
            initRefreshLayouts();
            initLinkedMe(context);

            initAsync(context);

            UnReadManager.a().c();

            TimeLogger.a("AppStart");
            TimeLogger.b("AppInit");
        }
    }


    private static void initAsync(final Context context) {
        ThreadPoolUtils.b(new Processor<Void, Void>() {
            @Override
            public Void b() {
                // The user argument is null whenever KKAccountManager.a().b() is false.
                KKTrackAgent.getInstance().init(context, NetworkUtils.a,
                        true, Client.d,
                        KKAccountManager.a().b() ? KKAccountManager.a().e() : null, ChannelManager.b(context));
                MobSDK.init(context);

                return null;
            }

            @Override
            public void a(Void aVoid) {
                // Crash reporting, push and the Shuzilm SDK start only from this callback, never
                // from b().
                initCrashReport(context);
                initPush(context);
                initMainSdk(context);
                TimeLogger.b("AppConfig");
                if (Log.a()) {
                    Log.c(TAG, "AppConfig#asyncInit............, done!");
                }
            }
        });

    }

    private static void initMainSdk(Context context) {
        // Any exception from the Shuzilm SDK is swallowed so that startup continues without a
        // query ID.
        try {
            Main.init(context, "YOUR_SHUZILM_API_KEY");
            Main.setConfig("apiKey", "YOUR_SHUZILM_API_KEY");
            Main.getQueryID(context, Client.d(context), Client.d, 1, new Listener() {
                @Override
                public void handler(String id) {
                    // Client.z is assigned first, so code reached through ActivateManager.a().b()
                    // sees the new ID.
                    Client.z = id;
                    ActivateManager.a().b();
                }
            });
        } catch (Exception e) {
        }
    }

    private static void initCrashReport(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(true);
        strategy.setAppPackageName(context.getPackageName());
        strategy.setAppVersion(Client.l);
        strategy.setDeviceID(Client.d);
        strategy.setAppChannel(Client.d(context));
        // Bugly's debug flag follows the same Log.a() check that gates logging in initAsync.
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", Log.a(), strategy);
    }

    private static void initRefreshLayouts() {
        // The color is resolved once here, and every header and footer created later shares it.
        final int color = UIUtils.a(R.color.color_c7c7c7);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader a(Context context, RefreshLayout layout) {
                return new DefaultRefreshHeader(context).a(color);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter a(Context context, RefreshLayout layout) {
                return new DefaultRefreshFooter(context).a(color).a(20.0F).e(0);
            }
        });
    }

    private static void initPush(Context context) {
        KKPushManager.a().a(context);
    }

    private static void initLinkedMe(Context context) {
        LinkedME.a(context);
        if (NetworkUtils.a) {
            LinkedME.b().d();
        }
        LinkedME.b().a(false);

        // Passing the name from the class literal keeps this in step if LinkedMeMiddleActivity is
        // renamed.
        LinkedME.b().a(LinkedMeMiddleActivity.class.getName());
    }
}
