/*
 * Draws and toggles a two-state switch from one boolean field that isChecked, onDraw and onClick
 * all read. The view listens to its own clicks, and every state change goes through setChecked,
 * whose invalidate makes onDraw repaint with the new colour and thumb side.
 */
package com.fenvidor.library.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener; setChecked only sets the state, so a caller pushing its own state back in hears
 * nothing.
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton sb, boolean isChecked);
    }

    private static final int COLOR_ON = 0xFFFF751A;
    private static final int COLOR_OFF = 0xFFC7C7C7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call on this view replaces this registration, and taps then
        // stop toggling.
        setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // State flips before the listener runs, so the listener and isChecked both see the new
        // value.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is both the corner radius and the thumb's offset: a 100x40 view gives
        // radius 20, the thumb centred at x 80 when on or x 20 when off, drawn with radius 18 to
        // leave a 2-pixel rim.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
