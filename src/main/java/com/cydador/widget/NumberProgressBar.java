/*
 * Horizontal progress bar that draws its progress as a percentage string, centred over the bar
 * after the bar itself is drawn.
 */
package com.cydador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比数字的水平进度条
 */
public class NumberProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, the progress value is itself the percent shown, e.g. 42 gives
        // "42%".
        setMax(100);
        // The 24 dp height and the 14 sp text size below are turned into pixels with the display's
        // density factors.
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getText() {
        return getProgress() + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so this baseline centres the text vertically; e.g. height 48, ascent
        // -10 and descent 3 give (48 + 10 - 3) / 2 = 27.5.
        canvas.drawText(getText(), getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
