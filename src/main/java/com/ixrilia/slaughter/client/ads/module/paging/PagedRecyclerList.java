/*
 * Base activity for paged lists on ARecycleview whose items are TypedEntity subclasses.
 * Pull-to-refresh resets items and calls onReloadClick. Load-more advances pageIndex and calls
 * loadNextPage. Subclasses pass each batch to onDataLoaded, which appends it and decides from the
 * batch size whether more pages exist. The activity is subscribed to EventBus from initData until
 * onDestroy, and events are passed to onMessageEvent on the main thread.
 */
package com.ixrilia.slaughter.client.ads.module.paging;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.TypedEntity;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.widget.ARecycleview;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class  PagedRecyclerList<T extends TypedEntity> extends BaseActivity {
    protected ARecycleview recyclerView;
    protected com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter adapter;

    protected int pageIndex = 1;
    /**
     * The page size is kept as a String, presumably to be sent as a request parameter, and is
     * parsed with StringUtil.parseInt when compared.
     */
    protected String pageSize3 = "50";
    protected String monthStart;
    protected String todayDate;


    protected List<T> items;
    /**
     * The default -1 is not a valid index, so removeSelected needs a subclass to set this first.
     */
    protected int selectedPosition = -1;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Registering here is paired with unregistering in onDestroy. If the pair breaks, the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        handleIntentExtras();

        recyclerView = (ARecycleview) findViewById(R.id.aRecycleview);

        monthStart = DateUtil.getFirstDayOfMonth();
        todayDate = DateUtil.getTodayString();

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances pageIndex then calls loadNextPage, while refresh goes through
                // onReloadClick.
                pageIndex++;
                loadNextPage();
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetItems();
                onReloadClick();
            }
        });
        // The adapter field is not assigned here. Subclasses must set it before any refresh, since
        // resetItems and removeSelected call it.
        recyclerView.setupLayoutManager(new LinearLayoutManager(this), 22);
    }

    protected void handleIntentExtras() {

    }

    protected void loadNextPage() {

    }


    /**
     * For example, a batch of 20 rows is below 50, so load-more is turned off. A batch of exactly
     * 50 leaves it on, even if no later page exists.
     */
    protected void checkHasMore(int rowCount) {

        if (rowCount < StringUtil.parseInt(pageSize3)) {//分页
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    /**
     * Setting items to null makes the next onDataLoaded treat its batch as the first page: it
     * replaces the list rather than appending, and can show the empty view.
     */
    protected void resetItems() {
        if (items != null) {
            items.clear();
        }
        items = null;
        pageIndex = 1;
        adapter.notifyDataSetChanged();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BaseEvent event) {

        onMessageEvent(event);
    }

    protected void onMessageEvent(BaseEvent event) {

    }

    @Override
    protected void onReloadClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null batch is ignored. An empty batch on a first page shows the empty view. An empty batch
     * on a later page appends nothing and turns load-more off. The first batch's list object
     * itself becomes items, so later pages are appended into the caller's list.
     */
    protected void onDataLoaded(List<T> moreItems) {

        if (moreItems == null) {
            return;
        } else if (moreItems.size() == 0 && items == null) {//无数据返回
            showNoDataView();
            return;
        }


        showContentView();

        if (items != null) {
            items.addAll(moreItems);
        } else {
            items = moreItems;
        }
        checkHasMore(moreItems.size());

    }

    /**
     * Needs items to be non-null and selectedPosition to be a valid index. The empty view is shown
     * once the last item is removed.
     */
    protected void removeSelected() {

        if (items.get(selectedPosition) != null) {
            items.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (items.size() == 0) showNoDataView();
        }
    }

}
