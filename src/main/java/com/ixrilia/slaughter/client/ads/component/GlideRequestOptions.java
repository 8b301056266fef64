package com.ixrilia.slaughter.client.ads.component;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.c;
import com.bumptech.glide.load.d;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.e;

/**
 * Options type whose typed methods return GlideRequestOptions so chained calls keep this type.
 */
public final class GlideRequestOptions extends e implements Cloneable {
    public GlideRequestOptions() {
    }

    /**
     * The overrides of the inherited short-named methods forward to the named wrappers below, and
     * each wrapper calls the matching super method.
     */
    @Override
    public e b(float sizeMultiplier) {
        // Overrides and wrappers must stay paired this way: a wrapper that called this.b instead
        // of super.b would recurse until the stack overflows.
        return this.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public e d(boolean skip) {
        return this.skipMemoryCache(skip);
    }

    @Override
    public e b(h strategy) {
        return this.diskCacheStrategy(strategy);
    }

    @Override
    public e b(Priority priority) {
        return this.priority(priority);
    }

    @Override
    public e b(int resourceId) {
        return this.placeholder(resourceId);
    }

    @Override
    public e c(boolean animate) {
        return this.animate(animate);
    }

    @Override
    public e b(int width, int height) {
        return this.override(width, height);
    }

    @Override
    public e b(c signature) {
        return this.signature(signature);
    }

    @Override
    public e n() {
        return this.copy();
    }

    /**
     * Cloning goes through copy, so it never reaches Object.clone and never throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public e b(d option, Object value) {
        return this.setOption(option, value);
    }

    @Override
    public e b(Class resourceClass) {
        return this.resourceClass(resourceClass);
    }

    @Override
    public e b(DownsampleStrategy strategy) {
        return this.downsample(strategy);
    }

    @Override
    public e m() {
        return this.centerCrop();
    }

    @Override
    public e l() {
        return this.centerInside();
    }

    @Override
    public e k() {
        return this.fitCenter();
    }

    @Override
    public e j() {
        return this.circleCrop();
    }

    @Override
    public e b(com.bumptech.glide.load.h transformation) {
        return this.transform(transformation);
    }

    @Override
    public e b(e options) {
        return this.apply(options);
    }

    @Override
    public e i() {
        return this.dontTransform();
    }

    @Override
    public e h() {
        return this.dontAnimate();
    }

    /**
     * Each cast relies on the super method returning this instance or a copy of it, which has this
     * runtime type.
     */
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions)super.b(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions)super.d(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(h strategy) {
        return (GlideRequestOptions)super.b(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.b(priority);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions)super.b(resourceId);
    }

    public final GlideRequestOptions animate(boolean animate) {
        return (GlideRequestOptions)super.c(animate);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.b(width, height);
    }

    public final GlideRequestOptions signature(c signature) {
        return (GlideRequestOptions)super.b(signature);
    }

    /**
     * The copy is cast back to GlideRequestOptions, so it must keep this subclass type.
     */
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions)super.n();
    }

    public final <T> GlideRequestOptions setOption(d<T> option, T value) {
        return (GlideRequestOptions)super.b(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions)super.b(resourceClass);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.b(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions)super.m();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.l();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.k();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions)super.j();
    }

    public final GlideRequestOptions transform(com.bumptech.glide.load.h<Bitmap> transformation) {
        return (GlideRequestOptions)super.b(transformation);
    }

    /**
     * Options of any type can be merged in, and the result is still returned as
     * GlideRequestOptions.
     */
    public final GlideRequestOptions apply(e options) {
        return (GlideRequestOptions)super.b(options);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions)super.i();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions)super.h();
    }
}
