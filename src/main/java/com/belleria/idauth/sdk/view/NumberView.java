/*
 * A custom view that draws a row of numbered circles, one per step, in equal cells across its
 * width. setLength and setIndex redraw it.
 */
package com.belleria.idauth.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Step progress of the face check: one numbered circle per action; the steps before the index are
 * done, the one at the index is current.
 */
public class NumberView extends View {
    private static final int COLOR_DONE = Color.parseColor("#4D7AFC");
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length;
    private int index;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLength(int length) {
        this.length = length;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (length <= 0) return;
        // Each step gets width/length. The radius fits the smaller of the cell width and the view
        // height, less 2 px so the edge is not cut. Example: at 600x100 with length 3, cells are
        // 200 wide and the radius is 100/2 - 2 = 48.
        float cell = (float) getWidth() / length;
        float radius = Math.min(cell, getHeight()) / 2 - 2;
        float cy = getHeight() / 2f;
        // The text size equals the radius, so the digits scale with the circles.
        paint.setTextSize(radius);
        for (int i = 0; i < length; i++) {
            float cx = cell * i + cell / 2;
            // i <= index fills every step up to and including the current one; later steps are
            // drawn as grey outlines with grey digits.
            paint.setStyle(i <= index ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i <= index ? COLOR_DONE : COLOR_TODO);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i <= index ? Color.WHITE : COLOR_TODO);
            // Moving the baseline by half of ascent plus descent centres the digit vertically on
            // cy.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
