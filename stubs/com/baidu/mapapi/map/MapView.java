// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView), not served by Maven Central: a plain map renderer
// without tiles. Its first child draws a plain ground with "my location" as a dot, placed by the map's centre and
// zoom; the second child is the map's logo, as in the real view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Ground ground = new Ground(context);
        map = new BaiduMap(ground);
        addView(ground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu 地图");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here; the library's MapView resumes its map engine in onResume and releases it in
     * onDestroy.
     */
    public void onResume() {
    }

    public void onDestroy() {
    }

    private class Ground extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Ground(Context context) {
            super(context);
            setBackgroundColor(Color.parseColor("#F2EFE9"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            MyLocationData data = map.locationData;
            if (!map.myLocationEnabled || data == null) return;
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            if (map.center != null) {
                // 256 px for the whole world at zoom 0, doubled at each level
                double pxPerDegree = 256 * Math.pow(2, map.zoom) / 360;
                x += (float) ((data.longitude - map.center.longitude) * pxPerDegree);
                y -= (float) ((data.latitude - map.center.latitude) * pxPerDegree);
            }
            paint.setColor(Color.parseColor("#3385FF"));
            // Accuracy and direction are ignored here; the library also draws the accuracy circle
            // around the point.
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
