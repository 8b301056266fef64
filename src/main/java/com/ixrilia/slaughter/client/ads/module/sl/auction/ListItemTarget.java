/*
 * My-auction screen. It shows a header with the company name, links to the release list, bid
 * records, bond management and collection screens, and a RecyclerView of joined auctions bound by
 * AuctionAdapter. The joined list is requested through the injected presenter on every onResume,
 * including each return from a screen opened here. showResult parses the JSON with Gson and hands
 * the infos to the adapter when flag is "true". presenter is set only by the injection in
 * initContent.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionJPbBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.AuctionAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AutionOfferActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionJPListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionReleaseListActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListItemTarget extends BaseFragment implements Contract.View2{

    /**
     * Package-private so that MyAuctionJoinFragmentMembersInjector in this package can assign it;
     * it stays null until the inject call in initContent.
     */
    ResultCallback presenter;

    private ImageView backButton;

    private TextView releaseButton;

    private TextView bidButton;

    private TextView companyName;

    private RecyclerView bidRecycler;

    private RecyclerView jpRecycler;

    private RelativeLayout bondLayout;

    private RelativeLayout collectionLayout;

    private AuctionAdapter jpAdapter;

    /**
     * The request always asks for page 1 with size 1 and z_sort 1, since nothing here changes page
     * or pageSize.
     */
    private int page = 1;
    private int pageSize = 1;
    /**
     * Reused across requests; buildParams overwrites its three keys each time.
     */
    private Map<String, String> params = new HashMap<>();

    //获取布局
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_my;
    }

    @Override
    protected void initContent(View view) {

        DaggerDataComponent.builder()
                .appModule(new AppModule(this, getActivity()))
                .build()
                .inject(this);

        backButton = (ImageView) view.findViewById(R.id.iv_back);

        releaseButton = (TextView) view.findViewById(R.id.tv_all);

        bidButton = (TextView) view.findViewById(R.id.tv_bid_all);

        companyName = (TextView) view.findViewById(R.id.tv_gs_name);

        bidRecycler = (RecyclerView) view.findViewById(R.id.fb_rv);

        jpRecycler = (RecyclerView) view.findViewById(R.id.jp_rv);

        bondLayout = (RelativeLayout) view.findViewById(R.id.rv_bond);

        collectionLayout = (RelativeLayout) view.findViewById(R.id.rv_collection);

        jpAdapter = new AuctionAdapter(getContext(),R.layout.item_bid_myjp_details);
        jpRecycler.setAdapter(jpAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        jpRecycler.setLayoutManager(layoutManager);

        // The company name is filled only when God.sInfoBean is set; otherwise the layout's own
        // text stays.
        if (God.sInfoBean != null) {

            companyName.setText(God.sInfoBean.getKf_name());
        }

    }


    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
    }

    //监听
    @Override
    protected void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的竞拍发布列表
                ListItemTarget.this.navigateTo(MyAuctionReleaseListActivity.class);
            }
        });

        bidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的竞拍记录
                //我的竞价

                navigateTo(MyAuctionJPListActivity.class);
            }
        });

        bondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到保证金管理
                //保证金管理主页
                navigateTo(BondManagementActivity.class);
            }
        });

        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的收藏列表
                navigateTo(AuctionCollectionListActivity.class);
            }
        });

        // The adapter reports taps on a row and a separate per-row action, each with the ids to
        // pass on.
        jpAdapter.setListener(new AuctionAdapter.OnAuctionClickListener() {
            @Override
            public void onItemClick(View v, String id) {

                Bundle bundle = new Bundle();
                bundle.putString("type", "auction");
                // The adapter's id goes through unchanged as id_key, with type auction, the same
                // extras the auction list passes to the details screen.
                bundle.putString("id_key", id);
                navigateTo(AuctionDetailsActivity.class,bundle);

            }

            @Override
            public void onItemAction(View v, String zBId, String zId) {

                // Opens the offer screen in look mode with both bid ids under request code 2;
                // onResume reloads the list on return.
                android.content.Intent intent = new android.content.Intent(getActivity(), AutionOfferActivity.class);
                intent.putExtra("auction_type","look");
                intent.putExtra("zb_id",zBId);
                intent.putExtra("z_bid_id",zId);
                startActivityForResult(intent,2);

            }

        });

    }

    @Override
    public void onResume() {
        // super.onResume runs first. The joined list is then fetched on each resume, so changes
        // made in the opened screens show when the user comes back.
        super.onResume();
        //请求数据
        presenter.onSuccess(getModel().queryMytenderJpJoinList(God.TOKEN,buildParams()),"queryMytenderJpJoinList");
    }

    private Map<String, String> buildParams() {

        params.put("page",page+"");
        params.put("size",pageSize+"");
        params.put("z_sort","1");

        return params;
    }

    @Override
    public void showResult(final String result, String method) {


        switch (method) {

            case "queryMytenderJpJoinList":

                Log.e("jpList", "success: " + result);

                Gson gson = new Gson();

                AuctionJPbBean responseBody = gson.fromJson(result, AuctionJPbBean.class);

                // Gson returns null for empty input, so an empty response is ignored and the
                // current rows stay.
                if (responseBody == null){
                    return;
                }

                // A flag other than "true" also leaves the list unchanged. showError does nothing,
                // so failures are not shown.
                if (responseBody.getFlag().equals("true")) {
                    //拿到list

                    List<AuctionJPbBean.InfosBean> list = responseBody.getInfos();

                    jpAdapter.setItems(list);

                }

                break;
        }
    }

    @Override
    public void showError(String error, String method) {

    }

}
