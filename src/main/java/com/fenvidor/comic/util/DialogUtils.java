/*
 * Builds a ProgressDialog with the given message and returns it without showing it, so callers
 * call show() and dismiss() themselves.
 */
package com.fenvidor.comic.util;

import android.app.ProgressDialog;
import android.content.Context;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
