/*
 * Adapts the banner library's image callback to Glide: the view is cast to ImageView, set to
 * stretch to fill its bounds, and loaded through the app's request manager.
 */
package com.ixrilia.slaughter.client.ads.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {

        // Throws ClassCastException if the banner passes a view that is not an ImageView.
        this.loadImage(context,path,(ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideProvider.getManager(context).load(path).into(imageView);
    }
}
