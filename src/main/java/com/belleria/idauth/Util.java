/*
 * Two static helpers for drawing the scan overlay: one places a rect around a centre point, the
 * other sets a paint up for text.
 */
package com.belleria.idauth;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Drawing helpers of the scan overlay.
 */
class Util {

    /**
     * A rect of the given size centred on the point.
     */
    static Rect rectGivenCenter(Point center, int width, int height) {
        // Integer halving drops odd pixels: a width of 5 around x 10 gives 8 to 12, which is only
        // 4 wide.
        return new Rect(center.x - width / 2, center.y - height / 2,
                center.x + width / 2, center.y + height / 2);
    }

    /**
     * Bold filled text with a light shadow, readable over the camera image. The colour is left
     * as the caller set it.
     */
    static void setupTextPaintStyle(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setShadowLayer(1.5f, 0.5f, 0f, Color.argb(153, 0, 0, 0));
    }
}
