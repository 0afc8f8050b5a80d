package com.fenvidor.comic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static String formatString(int stringRes, Object... args) {
        return XMApp.getInstance().getString(stringRes, args);
    }

    /**
     * Makes the characters from start (inclusive) to end (exclusive) of the view's text bold.
     */
    public static void styleTextRange(TextView textView, int start, int end) {
        SpannableString text = new SpannableString(textView.getText());
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
