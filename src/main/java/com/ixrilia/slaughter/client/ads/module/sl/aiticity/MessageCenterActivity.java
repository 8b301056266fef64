/*
 * Shows a paged message list and lets the user mark messages read, either all at once or one at a
 * time from a detail dialog. The first page is requested on startup. Pull-to-refresh resets
 * startPage to 1 and load-more raises it. Every list request reuses the params map filled by
 * buildQueryParams and answers to showResult as "queryMessagesList", which replaces the adapter
 * data on page 1 and appends otherwise. Marking read first updates the adapter rows locally, then
 * sends the ids held in unreadIds through markMessagesRead.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MessageCenterBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.MessageDetailDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MessageCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2,
        BaseQuickAdapter.RequestLoadMoreListener {
    private BaseQuickAdapter<MessageCenterBean.InfosBean, BaseViewHolder> adapter;
    @Inject
    ResultCallback presenter;
    private SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    private TextView readButton;
    private RecyclerView recyclerView;
    private List<MessageCenterBean.InfosBean> messages;
    /**
     * Kept so the anonymous listeners can pass the activity to dialogs and toasts, since inside
     * them this would mean the listener.
     */
    private Context context = this;
    /**
     * Sent unchanged as the messageType parameter on every list request.
     */
    private String messageType = "0,1,2,3,4";
    private String confirmText = "是否全部标记为已读";
    /**
     * Holds the ids that markMessagesRead sends. Each caller refills it just before the call, with
     * all unread ids or with the single opened message.
     */
    private List<String> unreadIds = new ArrayList<>();
    /**
     * A single map reused for every request; buildQueryParams overwrites its keys, so each call carries
     * the current startPage.
     */
    private Map<String, String> params = new HashMap<>();
    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);


    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        readButton = (TextView) findViewById(R.id.tv_read);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        adapter = new BaseQuickAdapter<MessageCenterBean.InfosBean, BaseViewHolder>(R.layout.item_message_center) {
            @Override
            protected void convert(BaseViewHolder holder, MessageCenterBean.InfosBean bean) {
                holder.setText(R.id.tv_title, bean.getZ_message_title());
                holder.setText(R.id.tv_content, bean.getZ_message_content());
                // A read flag of "0" counts as unread everywhere in this class; any other value
                // hides the red marker.
                if ("0".equals(bean.getZ_message_read())) {
                    holder.setVisible(R.id.fv_red, true);
                } else {
                    holder.setVisible(R.id.fv_red, false);
                }
            }
        };
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The answer replaces the data only when startPage is 1; otherwise it is appended.
        presenter.request(getModel().getMessageList(God.TOKEN, buildQueryParams()), "queryMessagesList");

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the adapter's current rows on each click, so messages already read
                // are not sent again.
                collectUnreadIds();
                //没有未读消息时，取消
                if (!hasUnreadIds()) {
                    return;
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "", confirmText);
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Rows are flipped to "1" and redrawn before the request goes out, so the
                        // list shows them as read whatever the request returns.
                        for (MessageCenterBean.InfosBean bean : adapter.getData()) {
                            if ("0".equals(bean.getZ_message_read())) {
                                bean.setZ_message_read("1");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        markMessagesRead();

                    }
                });
                confirmDialog.show();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                final MessageCenterBean.InfosBean message = (MessageCenterBean.InfosBean) adapter.getData().get(position);
                MessageDetailDialog detailDialog = new MessageDetailDialog(context, message.getZ_message_title(), message.getZ_message_content());
                detailDialog.setOnConfirmListener(new MessageDetailDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // The list is replaced by this message's id alone, so that id is sent even
                        // when the message was already read.
                        unreadIds.clear();
                        unreadIds.add(message.getId_key());
                        message.setZ_message_read("1");
                        adapter.notifyItemChanged(position);
                        markMessagesRead();
                    }
                });
                detailDialog.show();
                detailDialog.setCanceledOnTouchOutside(false);
            }
        });


    }

    /**
     * Fills the shared params map with the request parameters.
     */
    private Map<String, String> buildQueryParams() {
        // Values are stored as strings; with startPage 3 the map holds page "3". The same map
        // object is returned on every call.
        params.put("page", "" + startPage);
        params.put("size", "" + pageSize);
        params.put("messageType", messageType);
        return params;

    }

    @Override
    public void showResult(String result, String from) {
        switch (from) {
            case "queryMessagesList":
                Log.e("MessageCenterBean==", result);
                MessageCenterBean bean = new Gson().fromJson(result, MessageCenterBean.class);
                // Only a flag of "true" updates the list; the refresh spinner is stopped either
                // way.
                if (bean.getFlag().equals("true")) {
                    messages = bean.getInfos();
                    if (startPage == 1) {
                        adapter.setNewData(messages);
                    } else {
                        adapter.addData(messages);
                    }

                    // Fewer than 10 rows is taken as the last page. For example, 7 rows end
                    // load-more, while 10 rows complete it so the next page can be requested.
                    if (messages.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }

                }
                refreshLayout.setRefreshing(false);
                break;

        }
    }

    @Override
    public void showError(String result, String from) {
        refreshLayout.setRefreshing(false);
        // Only list failures past the first page are rolled back. A failed first page or
        // setMessagesRead just stops the spinner.
        if ("queryMessagesList".equals(from) && startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before buildQueryParams runs, so the map carries page 1 and the answer replaces
        // the data.
        startPage = 1;
        presenter.request(getModel().getMessageList(God.TOKEN, buildQueryParams()), "queryMessagesList");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request, and showError rolls it back if the request
        // fails.
        startPage++;
        presenter.request(getModel().getMessageList(God.TOKEN, buildQueryParams()), "queryMessagesList");
    }

    private void collectUnreadIds() {
        unreadIds.clear();
        for (MessageCenterBean.InfosBean bean : adapter.getData()) {
            if ("0".equals(bean.getZ_message_read())) {
                unreadIds.add(bean.getId_key());
            }
        }
    }

    private boolean hasUnreadIds() {
        // Shows the no-unread toast itself, so the caller only needs to return on false.
        if (unreadIds.size() > 0) {
            return true;
        } else {
            StringUtil.showToast(context, "没有未读消息", Toast.LENGTH_SHORT);
            return false;
        }
    }

    private void markMessagesRead() {
        // Sends whatever unreadIds holds, joined by StringUtil.joinIds. The answer comes back
        // tagged "setMessagesRead", which the switch in showResult has no case for.
        String ids = StringUtil.joinIds(unreadIds);
        presenter.request(getModel().setMessagesRead(God.TOKEN, ids), "setMessagesRead");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }
}
