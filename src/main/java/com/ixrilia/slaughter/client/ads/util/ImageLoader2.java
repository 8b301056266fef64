/*
 * Loads an image from a URL into an ImageView through Glide, tied to the given context.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
