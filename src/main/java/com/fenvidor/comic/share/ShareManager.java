/*
 * One shared instance holds no state between shares: each call builds its parameters, wraps the
 * listener for the main thread and shows a list dialog whose rows line up by index with PLATFORMS.
 * A tap tracks and starts that platform's share, and dismissing the dialog reports onCancel with a
 * null platform. Since it shows a dialog, share has to be called on the main thread.
 */
package com.fenvidor.comic.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvidor.comic.HostConfigs;
import com.fenvidor.comic.R;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.entity.ShareModel;

import java.util.HashMap;

/**
 * Shares through ShareSDK: the user picks a platform, the share is tracked (trigger page, share
 * type, platform) and sent. The listener hears the outcome on the main thread; closing the
 * picker is a cancel.
 */
public final class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();
    /**
     * The picker's row index selects both the platform here and the label in PLATFORM_LABELS, so
     * the two arrays must keep the same length and order.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final int[] PLATFORM_LABELS = {R.string.share_wechat, R.string.share_qq, R.string.share_weibo};

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param data  what to share; null shares the app itself (its name, text and site)
     * @param type  the share type, tracked as given
     * @param extra text added after the shared text; null or empty for none
     */
    public void share(final Activity activity, Platform.ShareParams data, final int type, final String triggerPage,
            PlatformActionListener listener, String extra) {
        // A given data object is used as is, not copied, so any appended extra stays in the
        // caller's object after the call.
        final Platform.ShareParams params = data != null ? data : appShareParams();
        if (!TextUtils.isEmpty(extra)) {
            // Plain concatenation, e.g. text "Chapter 5" and extra " #tag" give "Chapter 5 #tag".
            params.setText(params.getText() + extra);
        }
        // Wrapped once, before the dialog, so the tap path and the cancel path report through the
        // same main-thread listener; listener must not be null, since every callback calls it.
        final PlatformActionListener mainThreadListener = onMainThread(listener);
        String[] names = new String[PLATFORMS.length];
        for (int i = 0; i < names.length; i++) {
            // Labels are looked up from the activity's resources on every call.
            names[i] = activity.getString(PLATFORM_LABELS[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_to)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tracking runs before the share starts, so a share that then fails or is
                        // cancelled is still counted; the type is tracked as its decimal text,
                        // e.g. 2 becomes "2".
                        ShareModel.create().triggerPage(triggerPage).shareType(String.valueOf(type))
                                .sharePlatform(PLATFORMS[which]).track();
                        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                        // The listener is set on the platform before share is called, so this
                        // share's callbacks go to it.
                        platform.setPlatformActionListener(mainThreadListener);
                        platform.share(params);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Only dismissing the dialog without choosing a row leads here, and no
                        // platform was picked, so the listener has to accept a null platform.
                        mainThreadListener.onCancel(null, Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    /**
     * Built fresh on each call, so appending an extra never changes a shared object; the url is
     * HostConfigs.WEB_HOST.
     */
    private static Platform.ShareParams appShareParams() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(UIUtils.getString(R.string.app_name));
        params.setText(UIUtils.getString(R.string.share_app_text));
        params.setUrl(HostConfigs.WEB_HOST);
        return params;
    }

    private static PlatformActionListener onMainThread(final PlatformActionListener listener) {
        // Callbacks may arrive on any thread; each one is reposted to the main looper, so the
        // listener always runs there, and later even when the callback already came in on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
                handler.post(() -> listener.onComplete(platform, action, res));
            }

            @Override
            public void onError(final Platform platform, final int action, final Throwable t) {
                handler.post(() -> listener.onError(platform, action, t));
            }

            @Override
            public void onCancel(final Platform platform, final int action) {
                handler.post(() -> listener.onCancel(platform, action));
            }
        };
    }
}
