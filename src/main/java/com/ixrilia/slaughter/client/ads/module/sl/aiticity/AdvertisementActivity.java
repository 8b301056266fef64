/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and marks notices as read.
 * Dagger injects the presenter in initData, and initWidgets then uses it to request page 1.
 * onRefresh and onLoadMoreRequested set the page field and send the same request. Every reply
 * comes back through showResult or showError, switched on the tag string sent with the request.
 * The page field is shared state: showResult reads it to choose between replacing and appending
 * rows, and showError rolls it back. Tapping a row opens a NoticeDialog and, depending on the
 * notice type, sends saveNoticeRead and updates that row's read flag in place.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.entity.operationBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.ui.NoticeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AdvertisementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    ResultCallback presenter;
    /**
     * Its data list holds the shown rows; the item click handler and the dialog listener change
     * the read flag of these same objects and then refresh the row by position.
     */
    private BaseQuickAdapter<NoticeInfoNotReadBean.InfosBean, BaseViewHolder> noticeAdapter;

    private ImageView backButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Context context = this;
    /**
     * One-based page number: onRefresh resets it to 1, each load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private int noticePageSize = 10;
    /**
     * A single map that buildPageParams rewrites and returns on every request, so only the page
     * and size keys ever change.
     */
    private Map<String, String> requestParams = new HashMap<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initWidgets, which calls presenter.request for the first page.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backButton = ((ImageView) findViewById(R.id.iv_back));
        recyclerView = ((RecyclerView) findViewById(R.id.swipe_target));
        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout));
        //设置适配器
        noticeAdapter = new BaseQuickAdapter<NoticeInfoNotReadBean.InfosBean, BaseViewHolder>(R.layout.item_advertiesment) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeInfoNotReadBean.InfosBean item) {
                helper.setText(R.id.tv_title, item.getZ_title());
                helper.setText(R.id.tv_content, "发布时间：" + item.getZ_begin_tm());
                // A read flag of "0" shows the red unread dot; any other value, including null,
                // hides it.
                if ("0".equals(item.getZ_is_read())) {
                    helper.setVisible(R.id.fv_red, true);
                } else {
                    helper.setVisible(R.id.fv_red, false);
                }
            }
        };
        noticeAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(noticeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        noticeAdapter.setOnLoadMoreListener(this, recyclerView);

        // The first load goes out with page 1, so showResult replaces the adapter's data instead
        // of appending.
        presenter.request(getModel().getNoticeInfo(God.TOKEN, buildPageParams()), "queryNoticeInfoNotRead");

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeInfoNotReadBean.InfosBean infosBean = (NoticeInfoNotReadBean.InfosBean) adapter.getData().get(position);
                // Unread type "1" and "2" notices open a dialog with a true flag and are only
                // marked read when it is confirmed; unread type "3" is marked read as soon as it
                // is opened.
                if ("1".equals(infosBean.getZ_notice_type()) && "0".equals(infosBean.getZ_is_read())) {
                    showNoticeDialog(infosBean, position, true);
                } else if ("2".equals(infosBean.getZ_notice_type()) && "0".equals(infosBean.getZ_is_read())) {
                    showNoticeDialog(infosBean, position, true);
                } else if ("3".equals(infosBean.getZ_notice_type()) && "0".equals(infosBean.getZ_is_read())) {
                    showNoticeDialog(infosBean, position, false);
                    // The flag is set locally before the request is sent, so if the dialog is
                    // later confirmed, onConfirm sees "1" and does not send saveNoticeRead a
                    // second time.
                    infosBean.setZ_is_read("1");
                    adapter.notifyItemChanged(position);

                    Map<String, String> map = new HashMap<>();
                    map.put("id_key", infosBean.getId_key());
                    presenter.request(getModel().saveNoticeRead(God.TOKEN, map), "saveNoticeRead");
                } else {
                    // Covers read notices and any other type; no request is sent and the row is
                    // left unchanged.
                    showNoticeDialog(infosBean, position, false);
                }
            }
        });


    }


    @Override
    public void onRefresh() {
        // After pages 1 to 3 have loaded, a pull sets page back to 1, and the reply replaces all
        // rows instead of adding a fourth page.
        page = 1;
        presenter.request(getModel().getNoticeInfo(God.TOKEN, buildPageParams()), "queryNoticeInfoNotRead");
    }

    @Override
    public void showResult(String result, String from) {
        switch (from) {
            case "queryNoticeInfoNotRead":
                Log.e("queryNotice==", result);
                NoticeInfoNotReadBean noticeInfoNotReadBean = new Gson().fromJson(result, NoticeInfoNotReadBean.class);
                if (noticeInfoNotReadBean.getFlag().equals("true")) {
                    List<NoticeInfoNotReadBean.InfosBean> infos = noticeInfoNotReadBean.getInfos();
                    // Page 1 replaces the list, as on a first load or a refresh; a higher page
                    // appends to what is already shown.
                    if (page == 1) {
                        noticeAdapter.setNewData(infos);
                    } else {
                        noticeAdapter.addData(infos);
                    }
                    // A page shorter than 10 rows is taken as the last one and load-more is turned
                    // off; for example, 7 rows on page 3 end paging. The 10 matches noticePageSize.
                    if (infos.size() < 10) {
                        noticeAdapter.loadMoreEnd(false);
                    } else {
                        noticeAdapter.loadMoreComplete();
                    }
                }
                // Runs whether or not the flag is "true", so the spinner stops even when no rows
                // are applied.
                refreshLayout.setRefreshing(false);
                break;
            case "saveNoticeRead":
                Log.e("saveNoticeRead==", result);
                operationBean operationBean = new Gson().fromJson(result, operationBean.class);
                break;
        }
    }

    @Override
    public void showError(String msg, String from) {
        // Errors from any request stop the refresh spinner; a failed load-more also rolls the page
        // back and marks the load as failed so it can be retried.
        refreshLayout.setRefreshing(false);
        if ("queryNoticeInfoNotRead".equals(from) && page > 1) {
            --page;
            noticeAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so showError can take it back down by one if the
        // load fails.
        ++page;
        presenter.request(getModel().getNoticeInfo(God.TOKEN, buildPageParams()), "queryNoticeInfoNotRead");
    }

    /**
     * Builds the paging parameters from the current page and noticePageSize.
     */
    private Map<String, String> buildPageParams() {
        requestParams.put("page", page + "");
        requestParams.put("size", noticePageSize + "");
        return requestParams;
    }

    private void showNoticeDialog(NoticeInfoNotReadBean.InfosBean infosBean, int position, boolean cancelOrConfirm) {
        final NoticeDialog dialog = new NoticeDialog(this, infosBean, cancelOrConfirm);
        dialog.setListener(new NoticeDialog.NoticeDialogListener() {
            @Override
            public void onConfirm(String id, NoticeDialog dialog) {//设置为已读
                Map<String, String> map = new HashMap<>();
                map.put("id_key", id);
                dialog.dismiss();

                // Only an unread item triggers the save request and row refresh, so confirming an
                // item that is already read sends nothing.
                if ("0".equals(infosBean.getZ_is_read())) {
                    presenter.request(getModel().saveNoticeRead(God.TOKEN, map), "saveNoticeRead");
                    infosBean.setZ_is_read("1");
                    noticeAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCancel(String id, NoticeDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Cancelable is turned off, so the back key does not close the dialog; it closes only
        // through the onConfirm or onCancel callbacks, which both dismiss it.
        dialog.setCancelable(false);
    }
}
