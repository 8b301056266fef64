/*
 * Base subscriber whose three callbacks do nothing, so a subclass overrides only the events it
 * needs; an error is dropped unless onError is overridden.
 */
package com.ixrilia.slaughter.client.ads.net;

import android.content.Context;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Subscriber like ProgressSubscriber, but without the loading dialog: the request runs silently.
 */
public class RawObserver<T> extends Subscriber<T> {
    protected Context context;

    public RawObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }

    /** Reads the whole body as text without consuming it. */
    public String readBody(ResponseBody responseBody) {
        // Decoding is left to RetrofitManager, so subclasses read response bodies the same way as
        // other callers.
        return RetrofitManager.readBody(responseBody);
    }
}
