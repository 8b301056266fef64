/*
 * Shows a contract attachment page in a WebView loaded from the "signUrl" extra and offers
 * downloading the file at UrlConfig.webBaseUrl plus the "url" extra. The title bar's right icon
 * leads to a confirmation dialog; accepting it runs downloadPdf, which picks a save folder,
 * fetches the file through FileDownloader and reports progress, success or failure in dialogs.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.util.DialogUtil;
import com.ixrilia.slaughter.client.ads.util.FileDownloader;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

import java.io.File;

public class PdfActivity extends BaseActivity {

    private ProgressBar progressBar;
    /**
     * Folder chosen by downloadPdf; the success message shows it to the user.
     */
    String savePath;
    private WebView webView;
    private ProgressDialog progressDialog;
    private String pdfUrl;
    /**
     * Page shown in the WebView; the download comes from pdfUrl instead, so the two addresses can
     * differ.
     */
    private String signUrl;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);//加载完毕进度条消失
        }

        // The base class returns false, so links open inside this WebView rather than in an
        // external browser.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        signUrl = intent.getStringExtra("signUrl");
        // A missing "url" extra is appended as the text "null".
        pdfUrl = UrlConfig.webBaseUrl + intent.getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true); //扩大比例的缩放
        webSettings.supportMultipleWindows();
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        //载入链接
        webView.loadUrl(signUrl);
        //设置Web视图
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("合同附件查看", 0);
        // Right bar icon; onBarThirdClick asks for confirmation before downloading.
        commonBar.setRightImg(R.drawable.qianzhang);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onBarThirdClick() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_launcher2);
        builder.setTitle("下载合同");
        builder.setMessage("是否确定下载合同附件？");

        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.e(logTag, "onClick6666: " + pdfUrl);
                downloadPdf(pdfUrl);
            }
        });

        // A null listener makes this button only close the dialog.
        builder.setNegativeButton("以后再说", null);

        builder.show();
    }

    public void downloadPdf(String pdfUrl) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // Not cancelable; it is dismissed when the download succeeds or fails.
        progressDialog.setCancelable(false);

        // Public Downloads folder when external storage is mounted, otherwise the app's private
        // files folder.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            savePath = getApplicationContext().getFilesDir().getAbsolutePath();
        }
        // The saved name is everything after the last slash, e.g. ".../files/contract.pdf" is
        // saved as "contract.pdf".
        FileDownloader.getInstance().download(pdfUrl, savePath, pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1), new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(File file) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showMessageDialog(PdfActivity.this, "下载完成,合同存放地址" + savePath);
                    }
                });

            }

            @Override
            public void onProgress(int progress) {
                // Progress values are expected on the 0 to 100 scale set by setMax(100).
                progressDialog.setProgress(progress);
            }

            // Dismissing the dialog and showing the failure message both run on the UI thread.
            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtil.showMessageDialog(PdfActivity.this, "下载失败");
                    }
                });
            }
        });
    }

}
