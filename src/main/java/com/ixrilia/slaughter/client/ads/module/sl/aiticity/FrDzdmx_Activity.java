/*
 * Shows a client's monthly reconciliation statement as a web report and starts contract signing
 * from it. initData injects the presenter and reads the extras from the list screen. For type 2 it
 * first asks about signing again. It then builds a DirectReport URL whose range ends today for the
 * current month, or on the month's last day otherwise, and loads it. The title bar's signature
 * item runs requestSignature, which checks real-name verification, stores the id number, and sends
 * the signature request through the presenter. showResult receives the reply under the "signature"
 * tag and opens AutoSign with the returned URL.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.heqian.AutoSign;
import com.ixrilia.slaughter.client.ads.module.activity.ValidatePhoneActivity;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.net.ApiService;
import com.ixrilia.slaughter.client.ads.util.ActivityNavigator;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 对账单明细
 */

public class FrDzdmx_Activity extends BaseActivity implements Contract.View2 {
    /**
     * Built once in initData from the extras; it is not rebuilt afterwards.
     */
    String reportUrl;
    private String reportletName;
    /**
     * Month string from the list screen, used as the report month, as the "-01" start date prefix,
     * and for the isThisMonth check.
     */
    private String chooseData;
    private String clientId;
    private String orgCode;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Injected at the start of initData, before any signature request can use it.
     */
    @Inject
    ResultCallback presenter;
    /**
     * Null until the verification reply's first info entry supplies it; buildSignMap reads it
     * afterwards.
     */
    private String idNo;
    /**
     * 1 or 2 as sent by the list screen, defaulting to 1 when absent; only 2 triggers the prompt
     * below.
     */
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fine_report;
    }

    /**
     * Day count used as the end day for past months, defaulting to 30 when the extra is absent.
     */
    int monthsMaxDays;

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build().initialize(this);
        Intent intent = getIntent();
        reportletName = intent.getStringExtra("fr_url");
        chooseData = intent.getStringExtra("chooseData");
        monthsMaxDays = intent.getIntExtra("monthsMaxDays", 30);
        clientId = intent.getStringExtra("client_id");
        orgCode = intent.getStringExtra("org_code");
        type = intent.getIntExtra("type",1);
        if(type == 2){
            // The positive button has no listener, so it only closes the prompt and keeps the
            // report. The negative button closes the screen. show() does not block, so the report
            // still loads below.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);// 可点击外部空白区域,取消弹窗
            builder.setIcon(R.drawable.ic_launcher2);
            builder.setMessage("本份合同已经签署过，是否需要重新签署");
            builder.setPositiveButton("重新签署", null)
                    .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }

        Log.e(logTag, "initComponent: " + chooseData);
        // For the current month the range runs from "-01" to today's "yyyy-MM-dd". For another
        // month it ends at the forwarded day count, so month "…-02" with 28 days ends at
        // "…-02-28".
        if (isThisMonth(chooseData, "yyyy-MM")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(new Date());
            Log.e(logTag, "initComponent: " + date);
            reportUrl = UrlConfig.apiBaseUrl + "DirectReport/" + God.TOKEN + "?reportlet=" + reportletName + "&p_client_id=" + clientId + "&p_org_code=" + orgCode + "&p_start_date=" + chooseData + "-01&p_end_date=" + date + "&p_month=" + chooseData;
        } else {
            Log.e(logTag, "initComponent: 获取之前月份的日期:" + chooseData + "-" + monthsMaxDays);
            reportUrl = UrlConfig.apiBaseUrl + "DirectReport/" + God.TOKEN + "?reportlet=" + reportletName + "&p_client_id=" + clientId + "&p_org_code=" + orgCode + "&p_start_date=" + chooseData + "-01&p_end_date=" + chooseData + "-" + monthsMaxDays + "&p_month=" + chooseData;
        }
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
        setTitleBar("对账单明细", 0);
        // Sets the signature icon whose click reaches onBarThirdClick.
        commonBar.setRightImg(R.drawable.qianzhang);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onBarThirdClick() {
        Log.e(logTag, "barRightImgClick: 333333");
        requestSignature();
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Checks real-name verification and then requests a signing URL. If the user is not verified,
     * it offers the verification screen instead.
     */
    private void requestSignature() {
        // Builds a separate Retrofit instance for each call. The body is taken as a raw
        // ResponseBody and parsed with org.json, so the Gson converter is not used for it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.ifFaceRecognition(God.TOKEN, God.sInfoBean.getUsrid(), clientId);
        // Runs asynchronously, and Retrofit on Android calls back on the main thread, which is why
        // the handler can show dialogs directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read in full here, and a null body (for an error status) is
                    // skipped.
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e(logTag, "onResponse: " + response.code());
                        return;
                    }
                    String s = body.string();
                    Log.e(logTag, "onResponse" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "flag" or "info" throws a JSONException, which is caught below and
                    // only printed.
                    String flag = jsonObject.getString("flag");
                    JSONArray info = jsonObject.getJSONArray("info");
                    // idNo is stored before buildSignMap is called because the map includes it.
                    if ("true".equals(flag)) {
                        JSONObject idJson = (JSONObject) info.get(0);
                        idNo = idJson.getString("id_no");

                        presenter.onSuccess(getModel().getSignature(God.TOKEN, buildSignMap()), "signature");
                    } else {
                        // An unverified user gets a dialog that can open ValidatePhoneActivity; no
                        // signature request is sent.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FrDzdmx_Activity.this);
                        builder.setCancelable(true);// 可点击外部空白区域,取消弹窗
                        builder.setIcon(R.drawable.ic_launcher2);
                        builder.setTitle("您还未实名认证");
                        builder.setMessage("实名认证以后才能哦！");
                        builder.setPositiveButton("认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.start(FrDzdmx_Activity.this, ValidatePhoneActivity.class);
                            }
                        }).setNegativeButton("以后再说", null).show();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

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
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Formats now with the given pattern and compares the strings exactly, so a month written in
     * another form never counts as the current one. A null time throws a NullPointerException.
     */
    static boolean isThisMonth(String time, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String currentDate = dateFormat.format(new Date());
        Log.e("llp", "isThisMonth: " + time);
        if (time.equals(currentDate)) {
            return true;
        }
        return false;
    }

    @Override
    public void showResult(String result, String tag) {
        // Only the "signature" reply is handled; other tags are ignored.
        switch (tag) {
            case "signature":
                JSONObject object;
                try {
                    Log.e(logTag, "success: " + result);
                    object = new JSONObject(result);
                    String flag = object.getString("flag");
                    // Read before the flag check, so a reply without "message" throws even when
                    // flag is "true", and the exception is only printed.
                    String msg = object.getString("message");
                    if ("true".equals(flag)) {
                        // The signing page URL from the reply goes to AutoSign as the "url" extra.
                        String signUrl = object.getString("url");
                        Intent intent = new Intent(this, AutoSign.class);
                        intent.putExtra("url", signUrl);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String result, String tag) {
        // Errors are only logged and nothing is shown to the user.
        Log.e(logTag, "failure: " + result);
    }

    /**
     * Builds the signature request parameters. userId comes from God.sInfoBean, while time, code
     * and clientId come from the extras.
     */
    private Map<String, String> buildSignMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", God.sInfoBean.getUsrid());
        map.put("time", chooseData);
        map.put("code", orgCode);
        map.put("clientId", clientId);
        Log.e(logTag, "getMap8888: " + idNo);
        map.put("idNo", idNo);
        return map;
    }
}
