/*
 * Shows a detail report in a WebView. initData reads the reportlet name and the id_key and vou_id
 * extras, joins them with the API base URL and God.TOKEN into a DirectReport URL, sets up zoom and
 * wide-viewport rendering, and loads the page. The WebViewClient shows the progress bar while a
 * page loads and hides it when the page finishes.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

public class FrCkdmx_Activity extends BaseActivity {
    private String reportUrl;
    private String reportletName;
    private String vouId;
    private String idKey;
    private WebView webView;
    private ProgressBar progressBar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fine_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        idKey = intent.getStringExtra("id_key");
        vouId =intent.getStringExtra("vou_id");
        reportletName = intent.getStringExtra("fr_url");
        // The extras are joined without URL encoding, and a missing extra becomes the text "null"
        // through string concatenation.
        reportUrl = UrlConfig.apiBaseUrl+"DirectReport/"+God.TOKEN+"?reportlet="+reportletName+"&id_key="+idKey+"&vou_id="+vouId;
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        //设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮
        webSettings.setDisplayZoomControls(false);//隐藏缩放工具
        // 设置可以自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(reportUrl);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("对账单明细",0);
    }

    @Override
    protected void initListeners() {

    }
    /**
     * As a field initializer it is created when the activity object is built, so it already exists
     * when initData attaches it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default client, which lets the WebView itself load the clicked URL.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
