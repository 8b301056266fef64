/*
 * Glide request manager whose builders are GlideRequestBuilder instances and whose stored options
 * are always GlideRequestOptions. as creates the builder. asBitmap, asDrawable and load reach it
 * through the superclass and cast the result. setRequestOptions converts plain options before
 * storing them.
 */
package com.ixrilia.slaughter.client.ads.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager as the builder's owner, together with the inherited glide and
        // context fields.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * Both asBitmap and asDrawable reach as() through the superclass, which is what makes their
     * casts valid.
     */
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder)super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object object) {
        return (GlideRequestBuilder)super.load(object);
    }

    // Ensures every applied option set is of the app's own options type
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if(requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is copied into a new GlideRequestOptions via apply. A
            // centerCrop set on the outside options therefore still takes effect, while the stored
            // object keeps the type that GlideRequestOptions casts rely on.
            super.setRequestOptions((new GlideRequestOptions()).apply(requestOptions));
        }

    }
}
