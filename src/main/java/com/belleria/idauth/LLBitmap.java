/*
 * Output holder that ImageUtil's conversion methods fill with a bitmap and a score.
 */
package com.belleria.idauth;

import android.graphics.Bitmap;

@NotProguard
public class LLBitmap {
    public Bitmap bitmap;
    public float score;
}
