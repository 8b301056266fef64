/*
 * Returns Glide's request manager for a context, cast to the app's GlideRequestManager subclass.
 */
package com.ixrilia.slaughter.client.ads.component;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {
    public static GlideRequestManager getManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
