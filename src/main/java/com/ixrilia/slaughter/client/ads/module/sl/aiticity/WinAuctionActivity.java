/*
 * Shows the details of one auction fetched by the "id_key" extra of the starting Intent. initData
 * injects resultCallback through Dagger; initWidgets uses it, so injection has to come first.
 * initWidgets binds the views, sets up the bid list and issues the "queryAuctionInfo" query, and
 * showResult handles the JSON returned under that tag. It parses the JSON with Gson, fills the
 * text views and the bid rows, and keeps zbId so that a tap on the bid number can open
 * AuctionDetailsActivity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.WinAuctionoDetailsBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.WinAuctionBidAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Describe: 竞拍信息
 */

public class WinAuctionActivity extends BaseActivity implements Contract.View2 {

    /**
     * Passed to WinAuctionBidAdapter in initWidgets; showResult clears and refills this list in
     * place, then notifies the adapter.
     */
    private List<WinAuctionoDetailsBean.InfoBean.BidInfoBean> bidInfoList = new ArrayList<>();

    private ImageView backView;
    private TextView titleView;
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
    private RecyclerView bidRecyclerView;

    private WinAuctionBidAdapter bidAdapter;

    /**
     * Injected in initData and used in initWidgets to start the query.
     */
    @Inject
    ResultCallback resultCallback;

    private Context context = this;

    private String idKey;//中标信息ID
    /**
     * Taken from z_zb_id of the response and sent as id_key when the bid number is tapped.
     */
    private String zbId;                        //标的信息ID
    private WinAuctionoDetailsBean.InfoBean infoBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_auction;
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
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_bid_name);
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
        explainView = (TextView) findViewById(R.id.tv_explain);
        bidRecyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bidRecyclerView.setLayoutManager(linearLayoutManager);
        bidAdapter = new WinAuctionBidAdapter(context, bidInfoList);
        bidRecyclerView.setAdapter(bidAdapter);

        Bundle extras = getIntent().getExtras();
        // Callers must start this screen with an "id_key" string extra; getExtras() is null when
        // the Intent has no extras at all.
        idKey = extras.getString("id_key");

        // The second argument is the tag that showResult switches on, so the two strings must
        // match exactly.
        resultCallback.onSuccess(getModel().queryAuctionInfo(God.TOKEN, idKey), "queryAuctionInfo");

    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bidNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // AuctionDetailsActivity receives the type "winning_detail" together with the bid
                // id from the last response.
                bundle.putString("type", "winning_detail");
                bundle.putString("id_key", zbId);
                navigateTo(AuctionDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void showResult(String result, String method) {
        // Only the "queryAuctionInfo" tag is handled; any other tag leaves the screen unchanged.
        switch (method) {
            case "queryAuctionInfo":
                Log.e(logTag, "success: " + result);
                WinAuctionoDetailsBean winAuctionoDetailsBean = new Gson().fromJson(result, WinAuctionoDetailsBean.class);
                // flag is a string compared with "true"; any other value, e.g. "false", leaves
                // every view as it was.
                if (winAuctionoDetailsBean.getFlag().equals("true")) {
                    infoBean = winAuctionoDetailsBean.getInfo();
                    if (infoBean != null) {
                        zbId = infoBean.getZ_zb_id();

                        // The full-width spaces indent the start of the title.
                        titleView.setText("　　　　" + infoBean.getZ_title());
                        addressView.setText(infoBean.getZ_city());

                        publishTimeView.setText("发布时间：" + infoBean.getZ_create_tm());
                        addressView.setText(infoBean.getZ_city());
                        bidNoView.setText(infoBean.getZ_zb_no());
                        bidTitleView.setText("竞拍标题：" + infoBean.getZ_title());
                        bidCompanyView.setText("竞拍单位：" + infoBean.getZ_org_nm());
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

                        // Clearing before addAll makes a repeated response replace the rows
                        // instead of adding to them.
                        bidInfoList.clear();
                        List<WinAuctionoDetailsBean.InfoBean.BidInfoBean> bid_info = infoBean.getBid_info();
                        bidInfoList.addAll(bid_info);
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
     * Errors are not shown; the views stay as they were.
     */
    @Override
    public void showError(String error, String method) {

    }
}
