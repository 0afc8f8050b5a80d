/*
 * Plays a one-shot scale pulse on a view and keeps no state between calls.
 */
package com.fenvidor.comic.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The like button's pop: it grows by a third and settles back.
 */
public final class PageLikeAnimation {

    private PageLikeAnimation() {
    }

    public static void playLike(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes run together over 300 ms, from 1 to 1.33 and back, so the view ends at its
        // normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.33f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.33f, 1f));
        set.setDuration(300);
        set.start();
    }
}
