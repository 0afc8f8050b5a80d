package com.fenvidor.comic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvidor.comic.XMApp;

public final class UIUtils {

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
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * XMApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return XMApp.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Sets the view's bottom margin; a view without margin params is left as it is.
     */
    public static void setBottomOffset(View view, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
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
}
