// Stand-in for ShareSDK's Platform (unserved): showUser authorizes at once on a background thread,
// like the SDK's callbacks, and succeeds. The user id is made once per platform on this device
// (kept in the app's preferences, so the same user signs in again); the token is new each time.
// share completes the same way (on a background thread).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * removeCookie is ignored here and only the stored id and token are cleared, whereas ShareSDK
     * also clears the web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.put(null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, whereas in ShareSDK true makes authorization skip the platform's client and use
     * the web page.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        new Thread(() -> {
            SharedPreferences preferences = MobSDK.getContext().getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
            String userId = preferences.getString(name, null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                preferences.edit().putString(name, userId).commit();
            }
            db.put(userId, UUID.randomUUID().toString());
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", userId);
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        }).start();
    }

    /**
     * The params are never read here, whereas ShareSDK sends them to the platform.
     */
    public void share(ShareParams params) {
        new Thread(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        }).start();
    }

    /** What a share sends: title, text and link. */
    public static class ShareParams {

        private String title;
        private String text;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
