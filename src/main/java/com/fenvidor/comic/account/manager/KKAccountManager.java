package com.fenvidor.comic.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvidor.comic.XMApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in account, kept in the app's preferences.
 */
public final class KKAccountManager {

    private static volatile KKAccountManager instance;
    private final List<KKAccountChangeListener> listeners = new CopyOnWriteArrayList<>();

    private KKAccountManager() {
    }

    public static KKAccountManager getInstance() {
        if (instance == null) {
            synchronized (KKAccountManager.class) {
                if (instance == null) {
                    instance = new KKAccountManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return XMApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public String getUserId() {
        return preferences().getString("user_id", null);
    }

    public String getToken() {
        return XMApp.getInstance() == null ? null : preferences().getString("token", null);
    }

    public void addListener(KKAccountChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(KKAccountChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyAccountChanged(KKAccountAction action) {
        for (KKAccountChangeListener listener : listeners) {
            listener.onAccountChanged(action);
        }
    }

    public enum KKAccountAction {
        ADD, REMOVE, UPDATE
    }

    public interface KKAccountChangeListener {
        void onAccountChanged(KKAccountAction action);
    }

    public void startLogin(Context context, String triggerPage) {
    }
}
