package com.fenvidor.comic.web.hybrid;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.fenvidor.library.util.log.Log;

/**
 * The fragment that shows hybrid (web) pages.
 */
public class X5WebFragment extends Fragment {

    /**
     * Prepares the WebView once for the whole app: cookies on, remote debugging with logging.
     */
    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        WebView.setWebContentsDebuggingEnabled(Log.isLoggable());
    }
}
