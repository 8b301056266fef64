/*
 * Shows a web page in an in-app WebView with a loading bar. initData wires up the view and starts
 * the load, and initWidgets puts the title on the bar. The address and title come from getPageUrl
 * and getPageTitle, which subclasses can override.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

/**
 * Shows the page at the "url" extra, titled with the "name" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    protected String getPageUrl() {
        // Null when the intent carries no "url" extra.
        return getIntent().getStringExtra("url");
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra("name");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        // JavaScript is on so that script-built pages work; the UTF-8 default applies only to
        // pages that declare no encoding.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links open in this view; the bar hides once the page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getPageUrl());
    }

    @Override
    protected void initWidgets() {
        setTitleBar(getPageTitle(), 0);
    }

    @Override
    protected void initListeners() {
    }
}
