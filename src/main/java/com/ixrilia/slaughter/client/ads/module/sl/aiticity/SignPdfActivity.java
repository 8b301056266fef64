/*
 * Shows a contract PDF page in a WebView and, from the title bar's right button, runs an automatic
 * signing chain. After the user confirms a re-sign dialog, checkRealNameAuth asks the server
 * whether the user is verified; if so it saves the ID number and requests a signature through the
 * injected presenter, tagged "signature". showResult handles that tag by requesting the PDF link
 * ("getPdfLink"), then handles the link by calling downloadPdf, which saves the file locally and
 * opens AutoSign on it. A step that fails or returns a flag other than "true" stops the chain,
 * with at most a toast, a dialog or a log line.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * pdf签章查看
 */
public class SignPdfActivity extends BaseActivity implements Contract.View2{
    private WebView webView;
    private ProgressBar progressBar;

    private String frUrl;
    private String chooseData;
    private String clientId;
    private String orgCode;
    private String signUrl;
    private String pdfUrl;
    String downloadDir;
    /**
     * Set by the real-name check and read by buildSignParams, so it only has a value once that
     * check has succeeded.
     */
    private String idNo;

    /**
     * Injected in initData; each request handed to onSuccess carries a tag ("signature" or
     * "getPdfLink") that showResult switches on.
     */
    @Inject
    ResultCallback presenter;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Formatted once when the activity object is created, so every AutoSign launch from this
     * instance gets the same 14-digit year-to-second stamp as its "name" extra.
     */
    final String timestamp = dateFormat.format(new Date());

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection must run first, because presenter stays null until this call and the whole
        // signing chain goes through it.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        Intent intent = getIntent();
        frUrl = intent.getStringExtra("fr_url");
        chooseData = intent.getStringExtra("chooseData");
        // Falls back to 30 when the monthsMaxDays extra is missing.
        maxDays = intent.getIntExtra("monthsMaxDays",30);
        clientId = intent.getStringExtra("client_id");
        orgCode = intent.getStringExtra("org_code");
        signUrl = intent.getStringExtra("signUrl");

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        webView.requestFocus();
        WebSettings settings=webView.getSettings();
        //支持与js交互
        settings.setJavaScriptEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();
        settings.setLoadWithOverviewMode(true);
        //加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // The page shown is the signUrl extra; the client attached next shows the progress bar
        // while a page loads and hides it when loading finishes.
        webView.loadUrl(signUrl);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("合同签章查看",0);
        // This right-hand image is the button that onBarThirdClick answers by starting the signing
        // flow.
        commonBar.setRightImg(R.drawable.qianzhang);
    }

    /**
     * 自动签章
     */
    @Override
    protected void onBarThirdClick() {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_launcher2);
        builder.setTitle("签署合同");
        builder.setMessage("合同之前签过，是否重新签署合同？");
        // Only this button moves on to the real-name check; the negative button has no listener,
        // so it just closes the dialog.
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkRealNameAuth();
            }
        });
        builder.setNegativeButton("暂时不用",null);
        builder.show();



    }

    int maxDays;
    ////////////////////////
    private WebViewClient webViewClient=new WebViewClient(){
        // Link clicks keep the default WebView behaviour; the two page callbacks below only toggle
        // the progress bar.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);

        }

    };

    //下载pdf存入本地文件,再打开签章界面
   private void downloadPdf(final String url){
       // The start time is kept only to log how long the download took.
       final long startTime;
       startTime = System.currentTimeMillis();
       Log.i("DOWNLOAD","startTime="+startTime);

       Request request = new Request.Builder().url(url).build();
       // A new client is made for each download; enqueue runs the request off the UI thread and
       // calls back on an OkHttp worker thread.
       new OkHttpClient().newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               e.printStackTrace();
               Log.i("DOWNLOAD","download failed");
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {

               BufferedSink sink = null;
               BufferedSource source;
               try {
                   // Prefers the shared Downloads folder when external storage is mounted,
                   // otherwise the app's private files directory; downloadDir is overwritten on
                   // every download.
                   if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                       downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                   } else {
                       downloadDir = getApplicationContext().getFilesDir().getAbsolutePath();
                   }

        Log.e(logTag, "onResponse: "+downloadDir);
                   //5.下载pdf至本地
                   File tempfile=new File(downloadDir,url.substring(url.lastIndexOf("/")+1));
                   // The file is named after the URL's last path segment, e.g.
                   // ".../files/c123.pdf" gives "c123.pdf"; a URL with no slash gives lastIndexOf
                   // -1, so the whole URL becomes the name. writeAll copies the whole body before
                   // the sink is closed.
                   sink = Okio.buffer(Okio.sink(tempfile));
                   source = response.body().source();
                   sink.writeAll(source);
                   sink.close();

                   Log.i("DOWNLOAD","totalTime="+ (System.currentTimeMillis() - startTime));
                   // Rebuilt from the same directory and segment as the file above, so it points
                   // at what was just written.
                   String path=downloadDir+ "/"+url.substring(url.lastIndexOf("/")+1);
                   //6.打开签章界面
                   Intent intent= new Intent(SignPdfActivity.this,AutoSign.class);
                   // name gets this activity's fixed timestamp, so repeat downloads from the same
                   // screen share it.
                   intent.putExtra("name",timestamp);
                   // AutoSign loads its "url" extra: the downloaded file.
                   intent.putExtra("url","file://"+path);
                   startActivity(intent);
               } catch (Exception e) {
                   e.printStackTrace();
                   Log.i("DOWNLOAD","download failed");
               } finally {
                   // Closes the sink when an exception skipped the close inside the try block.
                   if (sink != null) {
                       sink.close();
                   }
               }
           }
       });
    }


    /**
     * 先检测是否实名认证
     */
    private void checkRealNameAuth() {
        // A new Retrofit instance is built for each check; the body is still taken as a raw
        // ResponseBody and parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlConfig.apiBaseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        ApiService service = retrofit.create(ApiService.class);
        // The check is keyed by the session token, the logged-in user's id and the client_id
        // extra.
        retrofit2.Call<ResponseBody> call = service.ifFaceRecognition(God.TOKEN,God.sInfoBean.getUsrid(), clientId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                try {
                    // A non-2xx response has a null body and is not handled further.
                    if (response.body() == null) {
                        return;
                    }
                    String string = response.body().string();
                    Log.e(logTag, "onResponse"+string);
                    // Expects {flag, info:[{id_no, ...}]}; a body that is not JSON or lacks a key
                    // throws JSONException, which is caught below, and the chain stops there.
                    JSONObject bo = new JSONObject(string);

                    String flag = bo.getString("flag"); // 判定字段
                    JSONArray info = bo.getJSONArray("info");


                    if("true".equals(flag)){
                        // Only the first info entry is used; an empty array throws, which is
                        // caught below.
                        JSONObject user = (JSONObject) info.get(0);

                        // idNo must be stored before buildSignParams runs on the next step,
                        // because the sign request sends it.
                        idNo = user.getString("id_no");
                        //2.认证完成进行自动客户签章
                        presenter.onSuccess(getModel().getSignature(God.TOKEN,buildSignParams()),"signature");
                    }else {
                        Log.e(logTag, "onResponse: 待验证");

                        // Any flag other than "true" counts as unverified; the dialog can open
                        // ValidatePhoneActivity, and signing starts again only from another press
                        // of the title button.
                        AlertDialog.Builder builder=new AlertDialog.Builder(SignPdfActivity.this);
                        builder.setCancelable(true);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle("您还未实名认证");
                        builder.setMessage("实名认证以后才能哦！");
                        builder.setPositiveButton("认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //实名认证
                                ActivityNavigator.start(SignPdfActivity.this, ValidatePhoneActivity.class);
                            }
                        });
                        builder.setNegativeButton("以后再说", null);
                        builder.show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 获取PDF的路径
     * 参数
     * p_client_id
     * p_org_code
     * p_month
     */
    private Map<String, String> buildPdfParams() {
        // The values come from the chooseData, org_code and client_id extras; a missing extra puts
        // a null value into the map.
        Map<String, String> map = new HashMap<>();
        map.put("p_month", chooseData);
        map.put("p_org_code", orgCode);
        map.put("p_client_id", clientId);

        Log.e(logTag, "getMap: "+chooseData+":::"+orgCode);
        return map;
    }

    //自动签章
    private Map<String, String> buildSignParams() {
        // Sends the same extras as buildPdfParams under different keys, plus the logged-in user's
        // id and the idNo saved by the real-name check.
        Map<String, String> map = new HashMap<>();
        map.put("userId", God.sInfoBean.getUsrid());
        map.put("time", chooseData);
        map.put("code", orgCode);
        map.put("clientId", clientId);
        map.put("idNo", idNo);
        Log.e(logTag, "getMap2: "+God.sInfoBean.getUsrid() +":"+ chooseData+":"+ orgCode+":"+ clientId+":"+ idNo);

        return map;
    }

    @Override
    public void showResult(String result, String type) {
        Log.e(logTag, "success3333: " + result);

        // The cases match the tags passed to presenter.onSuccess; any other tag is ignored.
        switch (type) {
            case "signature": //自动客户签章
                try {
                    Log.e(logTag, "success: " + result);
                    JSONObject bean = new JSONObject(result);
                    String flag = bean.getString("flag");
                    // message is read before flag is checked, so a response without it throws, and
                    // neither the PDF request nor the toast happens.
                    String message = bean.getString("message");

                    if("true".equals(flag)){
                       //3.客户进企业签章完成获取pdf路径
                        presenter.onSuccess(getModel().getPdfProduct(God.TOKEN,buildPdfParams()),"getPdfLink");
                    }else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getPdfLink": //获取协议PDF地址
                try {

                    JSONObject json=new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("info");
                    // The first info entry's "file" value is the PDF URL; an empty info array
                    // throws and stops before any download.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    pdfUrl = jsonObject.getString("file");
                    //4.下载pdf
                    Log.e(logTag, "success: pdfUrl33" + pdfUrl);
                    // downloadPdf returns at once; the file is saved and AutoSign opened later
                    // from the OkHttp callback.
                    downloadPdf(pdfUrl);
                    Log.e(logTag, "success: pdfUrl33" + pdfUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showError(String error, String type) {
        // Failures of either tagged request are only logged, so the user gets no message.
        Log.e(logTag, "failure: " + error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initListeners() { }


}
