/*
 * Lays a translucent dark foreground over a dialog's window when the dialog's resources report
 * night mode.
 */
package com.fenvidor.comic.nightmode;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Follows the system's night mode: windows shown at night get a dark translucent mask.
 */
public final class NightModeManager {

    /**
     * An ARGB colour: black at alpha 0x80, roughly half opaque.
     */
    private static final int NIGHT_MASK_COLOR = 0x80000000;
    private static final NightModeManager INSTANCE = new NightModeManager();

    private NightModeManager() {
    }

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    public void apply(Dialog dialog) {
        Window window = dialog.getWindow();
        int uiMode = dialog.getContext().getResources().getConfiguration().uiMode;
        // Compares only the night bits of uiMode, so other mode flags don't affect the check. The
        // cast assumes the decor view is a FrameLayout.
        if (window != null && (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ((FrameLayout) window.getDecorView()).setForeground(new ColorDrawable(NIGHT_MASK_COLOR));
        }
    }
}
