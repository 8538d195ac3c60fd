/*
 * Draws a thin progress line with the percentage text placed where the reached part ends. Progress
 * is kept between 0 and max (100): setProgress ignores values outside that range, and increment
 * reports to the listener after every call. onDraw recomputes all positions from the view's size
 * and padding each time.
 */
package com.tallalio.parking.module.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of 0..100: the reached part, the percentage text, then the unreached part.
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xFF4291F1;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;
    private int max = 100;
    private int progress = 0;
    private ProgressListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dp;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range values are dropped, not clamped: 95 plus 10 leaves progress at 95.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void increment(int by) {
        setProgress(progress + by);
        // Runs even when setProgress rejected the value, so the listener then sees the unchanged
        // progress.
        if (listener != null) {
            listener.onProgressChanged(progress, max);
        }
    }

    public void setOnProgressBarListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one line of text plus vertical padding; both lines are thinner than that.
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float gap = 3 * dp;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Text width and both gaps are taken off the track before scaling. E.g. 300 px track, 30
        // px text, 6 px gap: 50% gives left + 129, and 100% puts the unreached line's start at the
        // right edge.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / max;
        paint.setColor(REACHED_COLOR);
        canvas.drawRect(left, centerY - dp, reachedEnd, centerY + dp, paint);
        // Shifting the baseline by half of (descent + ascent) centres the text vertically on
        // centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(UNREACHED_COLOR);
        // The unreached line is dp thick, half the 2 dp of the reached one.
        canvas.drawRect(reachedEnd + textWidth + 2 * gap, centerY - dp / 2, right, centerY + dp / 2, paint);
    }
}
