/*
 * An activity whose whole content is a WebView, which loads the bundled agreement page from the
 * app's assets when the activity is created.
 */
package com.belleria.idauth.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the SDK's user and authorisation agreement (用户使用及授权协议), a page in the app's assets.
 */
public class H5Activity extends Activity {
    static final String AGREEMENT_URL = "file:///android_asset/idauth_agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AGREEMENT_URL);
    }
}
