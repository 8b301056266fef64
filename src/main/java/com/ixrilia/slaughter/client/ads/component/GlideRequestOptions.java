/*
 * Glide request options whose fluent methods each return GlideRequestOptions rather than
 * RequestOptions, so a chain such as placeholder(id).centerCrop().override(200, 200) keeps the
 * subclass type. Every override calls the superclass and casts its result.
 * GlideRequestManager.setRequestOptions makes sure stored options are of this type. The class and
 * every override are final, so no further subclass can change these methods.
 */
package com.ixrilia.slaughter.client.ads.component;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    public GlideRequestOptions() {
    }

    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions)super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions)super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions useAnimationPool(boolean animate) {
        return (GlideRequestOptions)super.useAnimationPool(animate);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.override(width, height);
    }

    @Override
    public final GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions)super.signature(signature);
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions)super.decode(resourceClass);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions)super.centerCrop();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.centerInside();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.fitCenter();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions)super.circleCrop();
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions)super.apply(options);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions)super.dontTransform();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions)super.dontAnimate();
    }
}
