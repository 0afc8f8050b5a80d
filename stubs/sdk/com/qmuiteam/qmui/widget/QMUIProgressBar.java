// Stand-in for QMUI's QMUIProgressBar (the served QMUI 2.x needs AndroidX, whose resources clash
// with the support library): a flat bar filled to progress out of the max value.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QMUIProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue = 100;
    private int progress;

    /**
     * Unlike QMUI's bar, which reads its type, colours and max value from XML attributes, this one
     * ignores them.
     */
    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFF751A);
        canvas.drawRect(0, 0, getWidth() * Math.min(progress, maxValue) / (float) maxValue, getHeight(), paint);
    }
}
