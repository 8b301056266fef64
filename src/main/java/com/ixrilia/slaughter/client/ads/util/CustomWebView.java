/*
 * A WebView whose three constructors pass the caller's Context through wrapContext before the
 * superclass sees it; below API 23 the view is built on a context created from a new, empty
 * Configuration, and from API 23 on the caller's context is used unchanged.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 重写WebView
 *
 */

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        // wrapContext must be static because it runs inside the super(...) argument, before any
        // instance method may be called.
        super(wrapContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    // API 23 以下使用默认配置重新创建 Context
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
