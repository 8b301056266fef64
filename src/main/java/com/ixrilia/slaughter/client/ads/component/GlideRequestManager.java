package com.ixrilia.slaughter.client.ads.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.m;
import com.bumptech.glide.Glide;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.request.e;

/**
 * Request manager that returns GlideRequestBuilder from every entry point and keeps stored options
 * as GlideRequestOptions.
 */
public class GlideRequestManager extends i {
    public GlideRequestManager(Glide glide, com.bumptech.glide.c.h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the app's own builder from the inherited glide instance and context fields, so later
     * casts to GlideRequestBuilder succeed.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder)super.d();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)super.c();
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder)super.b(string);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object object) {
        return (GlideRequestBuilder)super.b(object);
    }

    // Ensures every applied option set is of the app's own options type
    @Override
    protected void a(e requestOptions) {
        // Options that are already the app's type are passed on unchanged.
        if(requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // Other options are merged into a fresh GlideRequestOptions, so later casts of stored
            // options do not fail.
            super.a((new GlideRequestOptions()).apply(requestOptions));
        }

    }

    /**
     * Both asBitmap and asDrawable reach asType through the superclass, which is what makes their
     * casts valid.
     */
    @Override
    public h d() {
        return this.asBitmap();
    }

    @Override
    public h c() {
        return this.asDrawable();
    }

    @Override
    public h b(String string) {
        return this.loadString(string);
    }

    @Override
    public h b(Object object) {
        return this.loadObject(object);
    }

    @Override
    public h b(Class resourceClass) {
        return this.asType(resourceClass);
    }
}
