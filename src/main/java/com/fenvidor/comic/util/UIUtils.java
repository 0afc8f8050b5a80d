/*
 * Static helpers for views, resources, text spans, toasts and click throttling. Resource lookups
 * go through the application instance, so they ignore any Activity theme, and the span helpers
 * rebuild a TextView's whole text on each call. lastClickTime is the only state, shared by every
 * caller of isClickAllowed.
 */
package com.fenvidor.comic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.rest.model.Comic;

import java.util.Locale;

public final class UIUtils {

    /** The app's accent colour (links, prices, the active choice). */
    public static final int themeColor = 0xFFFF751A;

    /**
     * A single timestamp for the whole app, so two different buttons share the same throttle
     * window.
     */
    private static long lastClickTime;

    private UIUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(XMApp.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return XMApp.getInstance().getString(stringRes);
    }

    /**
     * A null context, or an Activity that is finishing or destroyed, counts as finished.
     */
    public static boolean isContextFinished(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Any non-null context that is not an Activity, such as the application, is never
            // treated as finished.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 16dp at density 2.75 gives 44px, and 1dp at density 1.5
        // gives 1.5, which becomes 2.
        return Math.round(dp * XMApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        // Rounds to whole pixels and gives at least one pixel for any non-zero size, unlike
        // getDimension, which returns the raw float.
        return XMApp.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Sets the view's bottom margin; a view without margin params is left as it is.
     */
    public static void setBottomOffset(View view, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // An unchanged margin skips setLayoutParams, which would request a new layout.
            if (params.bottomMargin != bottom) {
                params.bottomMargin = bottom;
                view.setLayoutParams(params);
            }
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void setNestedScroll(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }

    /**
     * A fragment that is null, not added, without its view or whose activity is finished can no
     * longer show anything.
     */
    public static boolean isFragmentInvalid(Fragment fragment) {
        // The null test must come first, because the later calls would throw on a null fragment.
        return fragment == null || !fragment.isAdded() || fragment.getView() == null
                || isContextFinished(fragment.getActivity());
    }

    /** Null views are skipped. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(XMApp.getInstance(), drawableRes);
    }

    public static float getDimension(int dimenRes) {
        return XMApp.getInstance().getResources().getDimension(dimenRes);
    }

    public static String formatString(int stringRes, Object... args) {
        return XMApp.getInstance().getString(stringRes, args);
    }

    /**
     * Colours the characters from start to end (exclusive) of the view's text.
     */
    public static void setTextColorSpan(TextView view, int start, int end, int color) {
        setSpan(view, new ForegroundColorSpan(color), start, end);
    }

    /**
     * Sets the characters from start to end (exclusive) of the view's text to a size in dp.
     */
    public static void setTextSizeSpan(TextView view, int start, int end, int sizeDp) {
        setSpan(view, new AbsoluteSizeSpan(sizeDp, true), start, end);
    }

    private static void setSpan(TextView view, Object span, int start, int end) {
        // Copying the current text keeps spans set by earlier calls, so colour, size and bold can
        // be layered. start and end must lie within the text, or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
        SpannableString spannable = new SpannableString(view.getText());
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    /**
     * Measures the view at the size its content wants, with no limit from a parent.
     */
    public static void measureView(View view) {
        // UNSPECIFIED lets the view take the size its content asks for. Read getMeasuredWidth and
        // getMeasuredHeight afterwards, for example before the view has been laid out.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }

    /**
     * Counts of ten thousand and more in tens of thousands with one decimal, e.g. 12800 -> 1.3w.
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 12800 / 10000f is 1.28, printed as 1.3w; 10000 gives 1.0w, and 9999 stays 9999.
        // Locale.US keeps the decimal point a dot in every locale.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * False while less than interval milliseconds have passed since the last allowed click.
     */
    public static boolean isClickAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A refused click leaves lastClickTime unchanged. With interval 500 and an allowed click
        // at 1000 ms, a call at 1300 is refused and a call at 1500 passes.
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Flips the comic's like and moves its count by one (never below zero), then shows the count
     * in the view, if there is one.
     */
    public static void updateLikeCount(TextView countView, Comic comic) {
        if (comic == null) {
            return;
        }
        boolean liked = !comic.isLiked();
        comic.setLiked(liked);
        // Liked with count 5 becomes unliked with 4, and unliked with 5 becomes liked with 6.
        // Liked with 0 becomes unliked and stays at 0 because of the clamp. The comic object is
        // changed in place.
        comic.setLikeCount(Math.max(0, comic.getLikeCount() + (liked ? 1 : -1)));
        if (countView != null) {
            countView.setText(formatCount(comic.getLikeCount()));
        }
    }

    /**
     * Sets the view's left margin; a view without margin params is left as it is.
     */
    public static void setLeftMargin(View view, int left) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Unlike setBottomOffset, this always calls setLayoutParams, so it requests a layout
            // even when the margin is unchanged.
            params.leftMargin = left;
            view.setLayoutParams(params);
        }
    }

    /**
     * A brightness bar: 0 to 255, starting at the system's screen brightness.
     */
    public static void initSeekBar(SeekBar seekBar) {
        seekBar.setMax(255);
        // 128 is used when the setting cannot be read. The bar only shows the value and changes no
        // brightness itself.
        seekBar.setProgress(Settings.System.getInt(XMApp.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128));
    }

    /**
     * Makes the characters from start (inclusive) to end (exclusive) of the view's text bold.
     */
    public static void styleTextRange(TextView textView, int start, int end) {
        setSpan(textView, new StyleSpan(Typeface.BOLD), start, end);
    }
}
