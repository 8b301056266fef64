/*
 * Empty Glide application module subclass that adds no configuration.
 */
package com.ixrilia.slaughter.client.ads.component;

public final class GlideAppOptions extends com.bumptech.glide.module.AppGlideModule {
    public GlideAppOptions() {
    }
}
