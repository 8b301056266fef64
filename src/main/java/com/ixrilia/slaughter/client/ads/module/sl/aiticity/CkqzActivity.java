/*
 * Shows the user's statement bills in a pull-to-refresh list, and opens either a bill's detail
 * screen or a preview of its signed contract. A refresh or reload asks the injected presenter for
 * the bill list. showResult parses the reply into bills, which the adapter displays and both click
 * handlers index by position. frUrl comes from the same reply and is handed to the detail screen.
 * The contract preview runs on a worker thread: it signs the request parameters, posts them, and
 * starts PdfActivity with the view URL that comes back.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.BillBean;
import com.ixrilia.slaughter.client.ads.heqian.sign.ParamSigner;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.BillAdapter;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CkqzActivity extends BaseActivity implements Contract.View2, com.aspsine.swipetoloadlayout.OnLoadMoreListener,
         com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Filled by the Dagger injection in initData and null until that injection runs.
     */
    @Inject
    ResultCallback presenter;


    RecyclerView recyclerView;
    private BillAdapter adapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Scratch reference reused for each parsed row in showResult; after a parse it points at the
     * last bill added.
     */
    private BillBean currentBill;
    /**
     * Detail-screen URL taken from the top-level "url" of the last bill-list reply; null until the
     * first reply parses.
     */
    private String frUrl;
    /**
     * Parsed bills in display order. Click handlers resolve adapter positions against this list,
     * and showResult clears and refills the same instance on every reply.
     */
    List<BillBean> bills = new ArrayList<>();
    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(CkqzActivity.this);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("对账单签署情况", 0);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout2);
        adapter = new BillAdapter(this,R.layout.item_ckqz_bill);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BillAdapter.OnBillClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CkqzActivity.this,FrCkdmx_Activity.class);
                // Both extras carry the bill's id_key, turned into a string by concatenating it
                // with an empty string.
                intent.putExtra("id_key",""+bills.get(position).getId_key());
                intent.putExtra("vou_id",""+bills.get(position).getId_key());
                intent.putExtra("fr_url",frUrl);
                startActivity(intent);
            }

            @Override
            public void onContractClick(View view, int position) {
                // viewContract makes a blocking OkHttp execute() call, so it runs on a new thread.
                // The toast touches the UI, so it is posted back through runOnUiThread.
                new  Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A bill without a signed file number only gets a toast; no request is
                        // sent.
                        if (!ParamSigner.isEmpty(bills.get(position).getS_file_sn())){
                            viewContract(bills.get(position).getS_file_sn(),position);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CkqzActivity.this, "已签署合同编号不存在", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                }).start();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Requests the initial bill list.
        onReloadClick();
    }


    /**
     * 合同预览
     */
    public void viewContract(String projectSN, int position) {
        // Must run off the main thread because execute() blocks. The same nonce goes into the
        // signed map and the form body. TreeMap keeps its keys sorted (fileSn, nonce, openId,
        // projectSn, version), so ParamSigner always sees them in a fixed order.
        String nonce = UUID.randomUUID().toString();//随机生成一次性字符串
        TreeMap<String, Object> params = new TreeMap<>();//参与签名的参数
        // fileSn and projectSn both receive the passed serial number, here and in the form body.
        params.put("fileSn", projectSN);
        params.put("projectSn", projectSN);
        params.put("version", "1");
        params.put("nonce", nonce);
        params.put("openId", "YOUR_OPEN_ID");
        String sign = ParamSigner.sign(params, nonce, "YOUR_APP_SECRET");
        // A new client is built on each call, with a 100 s read timeout and 60 s connect and write
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // Sends every signed field plus sign as multipart form data, so the server gets exactly
        // the values that were signed.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign)
                .addFormDataPart("version", "1")
                .addFormDataPart("projectSn", projectSN)
                .addFormDataPart("openId", "YOUR_OPEN_ID")
                .addFormDataPart("nonce", nonce)
                .addFormDataPart("fileSn", projectSN)
                .build();

        final Request request = new Request.Builder()
                .url(UrlConfig.hesigningBaseUrl + "contract/view")
                .post(requestBody)
                .build();


        Response response1;
        try {
            response1 = client.newCall(request).execute();
            // A non-2xx reply is dropped silently: no log, no toast, no new screen.
            if (response1.isSuccessful()) {
                String responseInfo = response1.body().string();//在返回的数据中包含了该合同的查看URL
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    // getString throws JSONException when the reply has no "url" key. That skips
                    // the launch, but the log line below still runs.
                    String url = object.getString("url");
                    // PdfActivity gets two URLs: the bill's own url from the list and the view URL
                    // returned by this request.
                    Intent intent = new Intent(this, PdfActivity.class);
                    // position indexes bills at call time; if a refresh has swapped the list since the
                    // tap, this can point at another bill.
                    intent.putExtra("url", bills.get(position).getUrl());
                    intent.putExtra("signUrl", url);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(logTag, "viewContract: " + responseInfo);

            }
        } catch (IOException e) {
            // Network failures are only printed; the user sees nothing.
            e.printStackTrace();
            System.out.println("llp" + e.toString());
        }
    }

    /**
     * The only parameter the bill-list request sends. It reads the user id from the global
     * God.sInfoBean, which must already be set.
     */
    private Map<String, String> buildUserParams() {
        Map<String, String> p = new HashMap<>();
        p.put("userId", God.sInfoBean.getUsrid());
        return p;
    }

    @Override
    protected void onReloadClick() {
        // Issues the same request as onRefresh.
        presenter.onSuccess(getModel().getCheckingBillList(God.TOKEN, buildUserParams()), "getCheckingBillList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ckqz;
    }

    @Override
    public void onLoadMore() {
        // There is no paging: pulling to load more only clears the loading indicator.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        presenter.onSuccess(getModel().getCheckingBillList(God.TOKEN, buildUserParams()), "getCheckingBillList");
    }

    @Override
    public void showResult(String result, String tag) {
        // Because the list is cleared first, a reply that fails midway leaves only the bills read
        // before the error, and those still go to the adapter below.
        bills.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            frUrl=jsonObject.getString("url");
            JSONArray info = jsonObject.getJSONArray("info");
            for (int i = 0; i < info.length(); i++) {
                // "info" is an array of arrays, and every inner object becomes one bill, so the
                // groups are flattened in reply order; for example, [[a,b],[c]] yields a, b, c.
                JSONArray json =(JSONArray) info.get(i);
                for (int i1 = 0; i1 < json.length(); i1++) {
                    JSONObject jsonObject1 = (JSONObject) json.get(i1);
                    currentBill = new BillBean();
                    currentBill.setDetail_url(jsonObject1.getString("detail_url"));
                    currentBill.setId_key(jsonObject1.getInt("id_key"));
                    currentBill.setStatus_id(jsonObject1.getInt("status_id"));
                    currentBill.setS_month(jsonObject1.getString("s_month"));
                    currentBill.setOrg_name(jsonObject1.getString("org_name"));
                    currentBill.setUrl(jsonObject1.getString("url"));
                    // file_sn is the value onContractClick checks before it requests a preview.
                    currentBill.setS_file_sn(jsonObject1.getString("file_sn"));
                    // Money fields are read as doubles and narrowed to float.
                    currentBill.setS_agio_money((float) jsonObject1.getDouble("s_agio_money"));
                    currentBill.setS_money_sk((float) jsonObject1.getDouble("s_money_sk"));
                    currentBill.setS_sale_money((float) jsonObject1.getDouble("s_sale_money"));
                    currentBill.setS_money_ysje((float) jsonObject1.getDouble("s_money_ysje"));
                    bills.add(currentBill);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, "success: 错误了" + e.getMessage());
        }
        // Runs even after a parse error, so the list and both indicators are reset on every reply.
        adapter.setItems(bills);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showError(String result, String tag) {
        Log.e(logTag, "success8888: +失败了" + result);
        // Only the refresh indicator is cleared here; the load-more state is left as it was.
        swipeToLoadLayout.setRefreshing(false);
    }
}
