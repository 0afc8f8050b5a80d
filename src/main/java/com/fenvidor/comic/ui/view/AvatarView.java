/*
 * Shows a Fresco image cropped to a circle; the rounding is set once in the constructor.
 */
package com.fenvidor.comic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A user's round avatar.
 */
public class AvatarView extends SimpleDraweeView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public void loadAvatar(String url) {
        // The URL is passed as-is to Fresco, which fetches the image and shows it in the round
        // hierarchy.
        setImageURI(url);
    }
}
