/*
 * Shows the report page whose address arrives in the "url" extra inside a WebView, with a progress
 * bar visible while a page loads. JavaScript is enabled, zoom works by gesture without on-screen
 * controls, and pages use a wide viewport scaled to overview.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

public class DailySalesDetailsActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set by DailySalesActivity's query button under the same key.
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);

    }

    @Override
    protected void initWidgets() {
        setTitleBar("日销售对账单", 0);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fine_report;
    }

    /**
     * Field initializers run when the activity is constructed, so this client already exists when
     * initData assigns it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown whenever a page starts loading, including a followed link, and
            // hidden when it finishes.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so links load inside this WebView and are not handed to
            // another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
