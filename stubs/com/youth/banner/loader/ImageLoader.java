// Stand-in for youth Banner 1.4.x (com.youth.banner), not served by Maven Central:
// the app's subclass loads each page's image into the view that createImageView made.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * The library's ImageLoader takes an ImageView, not a View.
     */
    public abstract void displayImage(Context context, Object path, View imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
