/*
 * Pixel conversions in which dp rounds to the nearest whole pixel and sp keeps the fraction.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels for the current display.
 */
public class DimenUtil {

    public static int dp(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up; for example, 11dp at density 1.5 is 16.5,
        // which gives 17.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static float sp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
