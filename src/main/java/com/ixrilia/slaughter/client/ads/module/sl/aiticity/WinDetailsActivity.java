/*
 * Shows the details of one won tender, fetched with the "id_key" extra of the starting Intent
 * through the "queryMytenderWinInfo" query. initData injects resultCallback through Dagger, and
 * initWidgets needs it to issue the query, so injection has to come first. showResult parses the
 * JSON with Gson, then fills the header text, the HTML description and the rows of
 * WinDetailsAdapter. It also stores infoBean and zbId, which the listeners read: the phone row
 * dials the returned number, and the bid number opens TenderDetailsActivity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.WinDetailsBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.WinDetailsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Describe: 中标信息
 */

public class WinDetailsActivity extends BaseActivity implements Contract.View2 {

    /**
     * Passed to WinDetailsAdapter in initWidgets; showResult appends each response's rows here and
     * then notifies the adapter.
     */
    private List<WinDetailsBean.InfoBean.TbInfoBean> tbInfoList = new ArrayList<>();

    private ImageView backView;
    private TextView titleView;
    private Button statusButton;
    private TextView addressView;
    private TextView publishTimeView;
    private TextView bidNoView;
    private TextView bidTitleView;
    private TextView bidCompanyView;
    private TextView goodNameView;
    private TextView bidNumView;
    private TextView termView;
    private TextView contactNameView;
    private TextView phoneView;
    private TextView explainView;
    private TextView docView;
    private RelativeLayout telLayout;
    private RelativeLayout downloadLayout;
    private ImageView collectionIcon;
    private ImageView fileIcon;
    private RelativeLayout collectionLayout;
    private RecyclerView bidRecyclerView;

    private WinDetailsAdapter bidAdapter;
    private SharedPreferences preferences;

    @Inject
    ResultCallback resultCallback;

    private Context context = this;

    private String idKey;//中标信息ID
    /**
     * Starts as an empty string and takes z_zb_id from the response; it is sent as id_key when the
     * bid number is tapped.
     */
    private String zbId = "";                   //标的信息ID
    private WinDetailsBean.InfoBean infoBean;

    private String fileUrl = "";
    private boolean isCollected = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_details;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // PresenterModule receives this activity for both of its arguments; inject then fills
        // resultCallback.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        preferences = getSharedPreferences("sp", Context.MODE_PRIVATE);

        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_bid_name);
        statusButton = (Button) findViewById(R.id.bt_bid_status);
        addressView = (TextView) findViewById(R.id.tv_bid_adree);
        publishTimeView = (TextView) findViewById(R.id.tv_fb_time);
        bidNoView = (TextView) findViewById(R.id.tv_zb_no);
        bidTitleView = (TextView) findViewById(R.id.tv_zb_title);
        bidCompanyView = (TextView) findViewById(R.id.tv_zb_com);
        goodNameView = (TextView) findViewById(R.id.tv_good_name);
        bidNumView = (TextView) findViewById(R.id.tv_zb_num);
        termView = (TextView) findViewById(R.id.tv_zq);
        contactNameView = (TextView) findViewById(R.id.tv_good_from);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        bidRecyclerView = (RecyclerView) findViewById(R.id.rv);
        explainView = (TextView) findViewById(R.id.tv_explain);
        docView = (TextView) findViewById(R.id.tv_zd_doc);
        telLayout = (RelativeLayout) findViewById(R.id.rv_tel);
        downloadLayout = (RelativeLayout) findViewById(R.id.rv_download);
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        fileIcon = (ImageView) findViewById(R.id.iv_file);
        collectionLayout = (RelativeLayout) findViewById(R.id.rv_collection);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bidRecyclerView.setLayoutManager(linearLayoutManager);
        bidAdapter = new WinDetailsAdapter(context, tbInfoList);
        bidRecyclerView.setAdapter(bidAdapter);


        Bundle extras = getIntent().getExtras();
        // Callers must start this screen with an "id_key" string extra; getExtras() is null when
        // the Intent has no extras at all.
        idKey = extras.getString("id_key");

        // The tag passed here has to match the case label in showResult exactly, or the response
        // is ignored.
        resultCallback.onSuccess(getModel().queryMytenderWinInfo(God.TOKEN, idKey), "queryMytenderWinInfo");

    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //打电话
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // infoBean is null until a successful response, so a tap before then does nothing.
                if (infoBean == null) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + infoBean.getZ_tel()));
                startActivity(intent);
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        docView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        bidNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // TenderDetailsActivity receives the type "winning_detail" and the tender id taken
                // from the response.
                bundle.putString("type", "winning_detail");
                bundle.putString("id_key", zbId);
                navigateTo(TenderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void showResult(String result, String method) {
        // Only the "queryMytenderWinInfo" tag is handled; any other tag leaves the screen
        // unchanged.
        switch (method) {
            case "queryMytenderWinInfo":
                Log.e(logTag, "success: " + result);
                WinDetailsBean winDetailsBean = new Gson().fromJson(result, WinDetailsBean.class);
                // flag is a string compared with "true"; any other value, e.g. "false", leaves
                // every view and infoBean as they were.
                if (winDetailsBean.getFlag().equals("true")) {
                    infoBean = winDetailsBean.getInfo();
                    if (infoBean != null) {
                        zbId = infoBean.getZ_zb_id();

                        // The full-width spaces indent the start of the title.
                        titleView.setText("　　　　" + infoBean.getZ_title());
                        addressView.setText(infoBean.getZ_city());

                        publishTimeView.setText("发布时间：" + infoBean.getZ_create_tm());
                        addressView.setText(infoBean.getZ_city());
                        bidNoView.setText(infoBean.getZ_zb_no());
                        bidTitleView.setText("招标标题：" + infoBean.getZ_title());
                        // Unlike the auction screen, the company name comes from z_tender_company.
                        bidCompanyView.setText("招标单位：" + infoBean.getZ_tender_company());
                        goodNameView.setText("商品名称：" + infoBean.getZ_goods_nm());
                        // Quantity and unit are joined with no separator, e.g. 100 and kg give
                        // 招标数量：100kg.
                        bidNumView.setText("招标数量：" + infoBean.getZ_num() + infoBean.getZ_unit_nm());
                        termView.setText("账期：" + infoBean.getZ_zq() + "天");
                        contactNameView.setText("联系人：" + infoBean.getZ_name());
                        phoneView.setText("联系电话：" + infoBean.getZ_tel());
                        // setFlags replaces every paint flag with the underline flag alone.
                        bidNoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

                        // The content is HTML, so its markup is rendered rather than shown as raw
                        // tags.
                        explainView.setText(Html.fromHtml(infoBean.getZ_content()));


                        List<WinDetailsBean.InfoBean.TbInfoBean> tb_info = infoBean.getTb_info();
                        // tb_info must not be null, since addAll throws on a null collection; the
                        // new rows are added after any rows the list already holds.
                        tbInfoList.addAll(tb_info);
                        // The adapter is given the unit, so its rows can use the same unit as the
                        // header.
                        bidAdapter.setUnit(infoBean.getZ_unit_nm());
                        bidAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }

    /**
     * Errors are not shown; the views stay empty and infoBean stays null, so the phone row keeps
     * doing nothing.
     */
    @Override
    public void showError(String error, String method) {

    }
}
