/*
 * Shows one URL in a platform WebView. newInstance stores the URL in the arguments, and
 * onCreateView reads it back and loads it in a fresh WebView each time the view is created. The
 * static init sets process-wide WebView options once.
 */
package com.fenvidor.comic.web.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvidor.library.util.log.Log;

/**
 * The fragment that shows hybrid (web) pages: the URL of its arguments in a WebView, links
 * followed in place.
 */
public class X5WebFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static X5WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        X5WebFragment fragment = new X5WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prepares the WebView once for the whole app: cookies on, remote debugging with logging.
     */
    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        // A static setting, so it applies to every WebView in the process; it is on whenever
        // logging is allowed.
        WebView.setWebContentsDebuggingEnabled(Log.isLoggable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        // Arguments exist only when the fragment is built through newInstance; a fragment made
        // with new X5WebFragment() would throw here.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
