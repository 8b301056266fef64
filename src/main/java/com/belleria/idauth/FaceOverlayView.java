/*
 * Draws face landmark points as red dots. setPoints replaces the point array and invalidates the
 * view, and onDraw then plots the points.
 */
package com.belleria.idauth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FaceOverlayView extends View {

    Paint paint = new Paint();
    /**
     * Holds 68 x values followed by 68 y values, so point i is at (points[i], points[i + 68]).
     */
    int[] points = new int[68 * 2];
    float scaleX;
    float scaleY;

    public FaceOverlayView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FaceOverlayView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(8); //点的大小
        scaleX = 6;
        scaleY = 6;
    }

    public void setPoints(int[] pointXY){
        // An array of any other length is ignored and the previous points stay.
        if (pointXY.length != 68 * 2)
            return;
        // Keeps the caller's array itself, so later changes to it show up on the next draw.
        points = pointXY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at index 17, so points 0 to 16 are never drawn. Every y is shifted down 100
        // pixels.
        for (int i = 17; i < 68; i++) {
            canvas.drawPoint(points[i], points[i + 68] + 100, paint);
        }
    }
}
