/*
 * Opens the address passed in the "url" extra in an embedded WebView under a protocol-details
 * title. JavaScript, zoom without on-screen controls, and a wide viewport fitted to the screen are
 * turned on. The attached WebViewClient shows the progress bar while a page loads and hides it
 * when the page finishes.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fine_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //region 加载网页

        url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        // requestFocus gives the WebView keyboard focus, so form fields and scrolling work at
        // once.
        webView.requestFocus();
        WebSettings set = webView.getSettings();
        // 支持Java Script加载HTML等
        set.setJavaScriptEnabled(true);
        // 支持缩放
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        set.setUseWideViewPort(true);
        set.supportMultipleWindows();
        set.setLoadWithOverviewMode(true);
        set.setLoadsImagesAutomatically(true);
        set.setDefaultTextEncodingName("utf-8");
        // The page is loaded before webViewClient is attached. Any page start that fires before
        // setWebViewClient is not reported to the progress-bar callbacks.
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
        //endregion
    }


    @Override
    protected void initWidgets() {
        setTitleBar("协议详情", 0);

    }

    @Override
    protected void initListeners() {

    }

    /**
     * This is a field initializer, so it already exists when initData uses it. The progress bar it
     * toggles is assigned in initData before loadUrl.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the superclass result keeps the default behaviour: the WebView opens links
            // itself rather than handing them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };


}
