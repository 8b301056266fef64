/*
 * Base activity for paged, pull-to-refresh expandable lists built on XExpandableListView.
 * Subclasses call initList with their group and child layouts. They supply bindGroup and
 * bindChild, which ExpandableAdapter calls for each non-null row. Pulling down clears the data and
 * resets the page, while pulling up advances pageIndex. Both then call onReloadClick to fetch, and
 * onDataLoaded decides whether to show the empty view or stop paging. The rows live in groupItems
 * and childItems, which are given to the adapter when it is built and cleared in place on refresh.
 */
package com.ixrilia.slaughter.client.ads.module.paging;

import android.content.Context;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseListAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.widget.XListView.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedExpandableList<G, C> extends BaseActivity implements Contract.View2 {

    protected XExpandableListView listView;
    protected ExpandableAdapter adapter;
    protected int pageIndex = 1;
    /**
     * Page size used to detect the last page: a batch smaller than this means there is nothing
     * more to load.
     */
    protected int pageSize2 = 30;
    protected String monthStart;
    protected String todayDate;

    protected ArrayList<G> groupItems = new ArrayList<>();
    protected ArrayList<List<C>> childItems = new ArrayList<>();


    /**
     * This must run before collapseAllGroups, resetData or onDataLoaded, because those use
     * listView or adapter. The start date is the first day of the month and the end date is today.
     */
    protected void initList(int groupLayoutId, int childLayoutId, boolean pullRefresh, boolean pullLoad) {

        monthStart = DateUtil.getFirstDayOfMonth();
        todayDate = DateUtil.getTodayString();

        listView = (XExpandableListView) findViewById(R.id.xListview);
        adapter = new ExpandableAdapter(this, groupLayoutId, groupItems, childLayoutId, childItems);

        listView.setPullLoadEnable(pullLoad);
        listView.setPullRefreshEnable(pullRefresh);
        listView.setAdapter(adapter);
        // Refresh clears the lists and sets pageIndex back to 1 before reloading. Load-more only
        // increments pageIndex, so onReloadClick serves both cases.
        listView.setXListViewListener(new XExpandableListView.XListViewListener() {
            @Override
            public void onRefresh() {
                resetData();
                onReloadClick();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                onReloadClick();
            }
        });

    }

    protected void collapseAllGroups() {
        // Groups are counted from groupItems, so the list and the view must agree on group count.
        int groupCount = groupItems.size();
        int i = 0;
        while (i < groupCount) {
            listView.collapseGroup(i);
            i++;
        }
    }

    /**
     * The lists are cleared rather than replaced, so the adapter, which was built over these list
     * objects, sees the change on notifyDataSetChanged.
     */
    protected void resetData() {
        childItems.clear();
        groupItems.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only view state is updated here. moreItems is not added to groupItems or childItems. For
     * example, a first batch of 12 items with both lists empty is not an empty result, so paging
     * is turned off because 12 is less than 30. A null batch changes nothing.
     */
    protected void onDataLoaded(List<C>moreItems) {
        if (childItems.size() == 0 && groupItems.size() == 0 && moreItems != null && moreItems.size() == 0) {
            showNoDataView();
        } else if (moreItems != null && moreItems.size() < pageSize2) {
            listView.setPullLoadEnable(false);
        }

    }

    protected abstract void bindChild(ViewHolder holder, C item, int groupPosition, int childPosition);

    protected abstract void bindGroup(ViewHolder holder, G item, int groupPosition, int childPosition, boolean isExpanded);

    public class ExpandableAdapter extends BaseListAdapter<G, C> {

        public ExpandableAdapter(Context context, int groupLayoutResource, List<G> groupItems, int childLayoutResource, List<List<C>> childItems) {
            super(context, groupLayoutResource, groupItems, childLayoutResource, childItems);
        }

        @Override
        public void convertGroup(ViewHolder holder, G item, boolean isExpanded) {
            if (item == null) {
                return;
            }
            bindGroup(holder, item, holder.getGroupPosition(), holder.getChildPosition(), isExpanded);
        }

        @Override
        public void convertChild(ViewHolder holder, C item) {
            if (item == null) {
                return;
            }

            bindChild(holder, item, holder.getGroupPosition(), holder.getChildPosition());
        }
    }

}
