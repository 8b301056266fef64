/*
 * Draws a rounded key with a lightning bolt around the canvas origin, and swaps its colours with
 * the on state.
 */
package com.belleria.idauth;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The flash key drawn on the scan overlay: a rounded key with a lightning bolt, lit while the
 * flash is on. The overlay translates the canvas to the key's centre before drawing it.
 */
class Torch {
    private final float mWidth;
    private final float mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOn;

    Torch(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setOn(boolean on) {
        mOn = on;
    }

    public void draw(Canvas canvas) {
        // These are half sizes because the key spans -w,-h to w,h around the origin; the corner
        // radius h/2 is a quarter of the full height.
        float w = mWidth / 2;
        float h = mHeight / 2;
        mPaint.setStyle(Paint.Style.FILL);
        // Off gives a translucent dark key with a white bolt; on gives a white key with a black
        // bolt, set below.
        mPaint.setColor(mOn ? Color.WHITE : 0x88000000);
        canvas.drawRoundRect(new RectF(-w, -h, w, h), h / 2, h / 2, mPaint);

        // bolt: from the top right down to the middle, across, and on to the bottom left
        Path bolt = new Path();
        // Bolt points are fractions of the half sizes, at most 70% of each, so the bolt scales
        // with the key and stays inside it.
        bolt.moveTo(w * 0.2f, -h * 0.7f);
        bolt.lineTo(-w * 0.3f, h * 0.1f);
        bolt.lineTo(w * 0.05f, h * 0.1f);
        bolt.lineTo(-w * 0.2f, h * 0.7f);
        bolt.lineTo(w * 0.3f, -h * 0.1f);
        bolt.lineTo(-w * 0.05f, -h * 0.1f);
        bolt.close();
        mPaint.setColor(mOn ? Color.BLACK : Color.WHITE);
        canvas.drawPath(bolt, mPaint);
    }
}
