/*
 * Holds the signed-in account in the private preferences file "account". saveToken stores the
 * session token; refreshAccount pulls the profile and notifies the registered listeners; the
 * startLogin methods open LoginActivity, which reports back through the same listener list. Login
 * state depends only on whether a token is stored, so a login calls saveToken first and then
 * refreshAccount(true, ...). Listeners sit in a copy-on-write list, so one may add or remove
 * itself while being notified.
 */
package com.fenvidor.comic.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.LoginActivity;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.AccountResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in account, kept in the app's preferences.
 */
public final class KKAccountManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile KKAccountManager instance;
    /**
     * Copy-on-write: notifyAccountChanged walks a snapshot, so a listener registering or removing
     * itself during a callback does not disturb the loop.
     */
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

    /**
     * Looked up on every call rather than cached, so every getter needs XMApp to have been created
     * already.
     */
    private SharedPreferences preferences() {
        return XMApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // A stored user id without a token still counts as logged out.
        return getToken() != null;
    }

    public String getUserId() {
        return preferences().getString("user_id", null);
    }

    public String getToken() {
        // Before the Application exists this returns null, meaning logged out, instead of reaching
        // for the preferences.
        return XMApp.getInstance() == null ? null : preferences().getString("token", null);
    }

    public String getUserName() {
        return preferences().getString("user_name", null);
    }

    public String getAvatarUrl() {
        return preferences().getString("avatar_url", null);
    }

    /**
     * Keeps the session token a login hands back; the account itself comes with refreshAccount.
     */
    public void saveToken(String token) {
        // apply updates the in-memory preferences at once and writes to disk later, so isLoggedIn
        // is true right after this call.
        preferences().edit().putString("token", token).apply();
    }

    /**
     * Fetches the account from the server and stores it, then notifies ADD after a new login and
     * UPDATE otherwise. The callback, if any, hears whether it succeeded.
     */
    public void refreshAccount(final boolean newLogin, final OnResultCallback<Boolean> callback) {
        APIRestClient.getInstance().getAccount(new SimpleCallback<AccountResponse>(XMApp.getInstance()) {
            @Override
            protected void onSuccess(AccountResponse data) {
                // The numeric id is stored as text; for example, id 42 is kept as "42".
                preferences().edit()
                        .putString("user_id", String.valueOf(data.getId()))
                        .putString("user_name", data.getName())
                        .putString("avatar_url", data.getAvatarUrl())
                        .apply();
                // Listeners are told only after the values are applied, so getUserName and
                // getAvatarUrl already return the new values inside their callbacks.
                notifyAccountChanged(newLogin ? KKAccountAction.ADD : KKAccountAction.UPDATE);
            }

            @Override
            protected void onFinish(boolean status) {
                // The status from onFinish is passed through as it is; a null callback is allowed.
                if (callback != null) {
                    callback.onResult(status);
                }
            }
        });
    }

    /**
     * The My page's name for refreshAccount.
     */
    public void updateAccount(boolean newLogin, OnResultCallback<Boolean> callback) {
        refreshAccount(newLogin, callback);
    }

    public void startLogin(Context context, String triggerPage) {
        // Passes empty tips and an empty module; empty tips hide LoginActivity's tips line.
        startLogin(context, "", triggerPage, "");
    }

    /**
     * Opens the login screen with the tips it shows and where the login was triggered from. Only
     * an Activity context starts a login.
     */
    public void startLogin(Context context, String tips, String triggerPage, String triggerModule) {
        // Any other context, such as the application, opens nothing and gives no signal, so no
        // new-task flag is ever needed here.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, LoginActivity.class)
                    .putExtra(LoginActivity.EXTRA_TIPS, tips)
                    .putExtra(LoginActivity.EXTRA_TRIGGER_PAGE, triggerPage)
                    .putExtra(LoginActivity.EXTRA_TRIGGER_MODULE, triggerModule);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the login screen unless logged in; true when it had to.
     */
    public boolean startLoginIfNeeded(Context context, String tips, String triggerPage, String triggerModule) {
        // With a token stored this returns false and opens nothing, so the caller can go ahead
        // with its action at once.
        if (isLoggedIn()) {
            return false;
        }
        startLogin(context, tips, triggerPage, triggerModule);
        return true;
    }

    public void addListener(KKAccountChangeListener listener) {
        // Duplicates are ignored, so a listener hears each change only once however often it
        // registers.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(KKAccountChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyAccountChanged(KKAccountAction action) {
        // Runs on the caller's thread. action can be null when LoginActivity closes without a
        // login, so every listener must accept null.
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
}
