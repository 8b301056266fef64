/*
 * Shows a customer signing page: the URL from the launching intent's "url" extra is loaded into a
 * WebView with JavaScript, DOM storage, zoom and wide-viewport fitting turned on. The base
 * activity takes the layout from getLayoutId, the title from initWidgets and the page setup from
 * initData. A WebViewClient field shows the progress bar when a page starts loading and hides it
 * when the page finishes.
 */
package com.ixrilia.slaughter.client.ads.heqian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

/**
 * 自动签名页
 */

public class AutoSign extends BaseActivity {

    private String url;
    public WebView webView;
    private ProgressBar progressBar;


    @Override
    protected void initWidgets() {
        setTitleBar("客户签署", 0);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the intent has no "url" extra, and that null is then
        // logged and passed straight to loadUrl.
        url = getIntent().getStringExtra("url");
        Log.e(logTag, "initComponent: " + url);
        // Both views must exist in activity_web_view under these ids, because findViewById returns
        // null otherwise and the calls that follow would throw.
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 取消显示浏览器网页自带放大、缩小按钮
        webSettings.setDisplayZoomControls(false);
        // 设置是否自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        // This works with setUseWideViewPort above to zoom the page out until it fits the screen
        // width when it loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so links the page follows load inside this same WebView
            // and are not handed to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // progressBar is assigned in initData before this client is attached, so it is
            // non-null by the time these callbacks run.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void finishActivity() {
        finish();
    }
}
