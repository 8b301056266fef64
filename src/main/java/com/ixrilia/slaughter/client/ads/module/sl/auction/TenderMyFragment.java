/*
 * Shows the user's tender dashboard: the company name, a list of tenders the user published and a
 * list of bids the user placed, plus links to the full lists, bond management and collections.
 * Both lists are fetched on every onResume through the injected presenter, sharing one params map.
 * Each reply is routed by request tag in showResult into its adapter. Withdrawing a published item
 * asks for confirmation, sends its own request and, on success, reloads the published list; errors
 * are only logged.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyPublishZbBean;
import com.ixrilia.slaughter.client.ads.entity.MyZbListBean;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.MyZbListAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.PublishZbAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BidListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.ReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderThrowActivity;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only Contract.View2 is implemented, with no refresh or load-more, so onResume is the sole place
 * both lists are first requested.
 */
public class TenderMyFragment extends BaseFragment implements Contract.View2 {

    private ImageView backView;
    private TextView releaseAllText;
    private TextView bidAllText;
    private TextView companyNameText;
    private RecyclerView releaseRecycler;
    private RecyclerView bidRecycler;
    private RelativeLayout bondLayout;
    private RelativeLayout collectionLayout;

    private MyZbListAdapter bidAdapter;
    private PublishZbAdapter releaseAdapter;

    /**
     * Page and size stay at 1 and 1 because nothing here changes them, so each list request asks
     * for a single entry.
     */
    private int page = 1;
    private int pageSize = 1;

    /**
     * Shared by both list requests. buildParams rewrites the same three keys each call and returns
     * this instance.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Set by TenderMyFragmentMembersInjector through the Dagger inject call at the top of
     * initContent.
     */
    ResultCallback presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tender_my;
    }

    @Override
    protected void initContent(View view) {
        // Injection must come before any request. The first requests are sent from onResume, which
        // runs after initContent.
        DaggerDataComponent.builder().appModule(new AppModule(this, getActivity())).build().inject(this);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        companyNameText = (TextView) view.findViewById(R.id.tv_gs_name);
        releaseAllText = (TextView) view.findViewById(R.id.tv_all);
        bidAllText = (TextView) view.findViewById(R.id.tv_bid_all);
        releaseRecycler = (RecyclerView) view.findViewById(R.id.fb_rv);
        bidRecycler = (RecyclerView) view.findViewById(R.id.tb_rv);

        bondLayout = (RelativeLayout) view.findViewById(R.id.rv_bond);
        collectionLayout = (RelativeLayout) view.findViewById(R.id.rv_collection);

        // adapter
        releaseAdapter = new PublishZbAdapter(getContext(), R.layout.item_my_release);
        releaseRecycler.setAdapter(releaseAdapter);
        releaseRecycler.addItemDecoration(new DividerItemDecoration(getActivity()));
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        releaseRecycler.setLayoutManager(manager);

        bidAdapter = new MyZbListAdapter(getContext(), R.layout.item_my_bid);
        bidRecycler.setAdapter(bidAdapter);
        bidRecycler.addItemDecoration(new DividerItemDecoration(getActivity()));
        LinearLayoutManager manager1=new LinearLayoutManager(getActivity());
        bidRecycler.setLayoutManager(manager1);

        // The company name comes from the globally held info bean and is left as laid out when
        // that bean is null.
        if (God.sInfoBean != null) {
            companyNameText.setText(God.sInfoBean.getKf_name());
        }
    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        releaseAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(ReleaseListActivity.class);
            }
        });

        bidAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(BidListActivity.class);
            }
        });

        // A bid row opens details in "my_tb_detail" mode. Its tender button opens
        // TenderThrowActivity in "look_throw" mode with both ids, started for a result with
        // request code 2.
        bidAdapter.setOnItemClickListener(new MyZbListAdapter.OnZbItemClickListener() {
            @Override
            public void onItemClick(View view, String idKey) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "my_tb_detail");
                bundle.putString("id_key", idKey);
                navigateTo(TenderDetailsActivity.class, bundle);
            }

            @Override
            public void onTenderClick(View view, String zbId, String tbId) {
                Intent intent = new Intent(getActivity(), TenderThrowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "look_throw");
                bundle1.putString("zb_id", zbId);
                bundle1.putString("tb_id", tbId);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 2);
            }

        });

        // A published row opens details in "my_release_detail" mode. Its edit action opens
        // TenderNoticeReleaseActivity in "edit_release" mode for a result, and its tender action
        // lists records for that id_key.
        releaseAdapter.setOnItemClickListener(new PublishZbAdapter.OnPublishActionListener() {
            @Override
            public void onItemClick(View view, String idKey) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "my_release_detail");
                bundle.putString("id_key", idKey);
                navigateTo(TenderDetailsActivity.class, bundle);
            }

            @Override
            public void onEditClick(View view, String idKey) {
                Intent intent = new Intent(getActivity(), TenderNoticeReleaseActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "edit_release");
                bundle1.putString("id_key", idKey);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onTenderClick(View view, String idKey) {
                Bundle bundle = new Bundle();
                bundle.putString("id_key", idKey);
                navigateTo(TbRecordListActivity.class, bundle);
            }

            // The submit action asks for confirmation first. Only on confirm is a
            // referMytenderZbInfo request sent with id_key and z_tag "0", using a local map so the
            // shared list params are not touched.
            @Override
            public void onSubmitClick(View view, final String id) {
                ConfirmDialog alertDialog=new ConfirmDialog(getActivity(), "", "是否确定反提交");
                alertDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id_key", id);
                        params.put("z_tag", "0");
                        presenter.request(getModel().referMytenderZbInfo(God.TOKEN, params), "referMytenderZbInfo");
                    }
                });
                alertDialog.show();
            }

        });

        bondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(BondManagementActivity.class);
            }
        });

        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MyCollectionListActivity.class);
            }
        });
    }



    /**
     * Refreshes page, size and a fixed z_sort of "1" in the shared map. Both list requests in
     * onResume receive this same instance.
     */
    private Map<String, String> buildParams() {
        params.put("page", "" + page);
        params.put("size", "" + pageSize);
        params.put("z_sort", "1");
        return params;
    }


    /**
     * Routes each reply by tag. The two list tags replace their adapter's items when flag is
     * "true". The withdraw tag always toasts the server message and, on a "true" flag, requests
     * the published list again.
     */
    @Override
    public void showResult(String result, String requestTag) {
        switch (requestTag) {
            case "queryMytenderZbBidList":
                MyZbListBean list = new Gson().fromJson(result, MyZbListBean.class);
                if (list.getFlag().equals("true")) {
                    List<MyZbListBean.InfosBean> bidList = list.getInfos();
                    bidAdapter.setItems(bidList);
                }
                break;

            case "queryMyPublishZbList":

                MyPublishZbBean reList = new Gson().fromJson(result, MyPublishZbBean.class);
                if (reList.getFlag().equals("true")) {
                    List<MyPublishZbBean.InfosBean> releaseList = reList.getInfos();
                    releaseAdapter.setItems(releaseList);
                }
                break;
            case "referMytenderZbInfo":
                AllOperationBean withdrawResult = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(getContext(), withdrawResult.getMessage(), Toast.LENGTH_SHORT).show();
                if (withdrawResult.getFlag().equals("true")) {
                    presenter.request(getModel().getMyPublishZbList(God.TOKEN, buildParams()), "queryMyPublishZbList");
                }
                break;
        }
    }

    /**
     * Failures of any of the three requests are only logged. Neither list changes.
     */
    @Override
    public void showError(String error, String requestTag) {
        Log.e("queryMytenderTbList", "failure: " + error);
    }


    /**
     * Only the superclass runs here, so results for request code 2 are not read. Both lists are
     * still reloaded by onResume when this fragment comes back to the front.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Both lists are requested each time the fragment resumes, including after returning from the
     * activities opened by the listeners above.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.request(getModel().queryMytenderZbBidList(God.TOKEN, buildParams()), "queryMytenderZbBidList");
        presenter.request(getModel().getMyPublishZbList(God.TOKEN, buildParams()), "queryMyPublishZbList");

    }


}
