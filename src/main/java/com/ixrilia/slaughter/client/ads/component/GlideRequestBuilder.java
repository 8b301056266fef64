package com.ixrilia.slaughter.client.ads.component;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.request.d;
import com.bumptech.glide.request.e;

/**
 * Request builder whose chained calls return GlideRequestBuilder, so the app's own typed methods
 * stay available.
 */
public class GlideRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are only created here, by GlideRequestManager.
     */
    GlideRequestBuilder(Glide glide, i requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Cloning goes through copy, so CloneNotSupportedException is never thrown.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * The inherited overrides forward to the typed wrappers, and the wrappers call super; this
     * split avoids infinite recursion.
     */
    @Override
    public h b(e options) {
        return this.apply(options);
    }

    @Override
    public h b(d listener) {
        return this.listener(listener);
    }

    @Override
    public h b() {
        return this.copy();
    }

    @Override
    public h b(Object model) {
        return this.loadObject(model);
    }

    @Override
    public h b(String string) {
        return this.loadString(string);
    }

    public GlideRequestBuilder<TranscodeType> apply(e options) {
        // The casts depend on the super methods returning a builder of this runtime class.
        return (GlideRequestBuilder)super.b(options);
    }

    public GlideRequestBuilder<TranscodeType> listener(d<TranscodeType> listener) {
        return (GlideRequestBuilder)super.b(listener);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder)super.b(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder)super.b(string);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder)super.b();
    }
}
