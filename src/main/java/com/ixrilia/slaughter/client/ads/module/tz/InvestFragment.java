/*
 * Builds the query page: a grid whose cells come from MenuResources.queryNames and queryIcons,
 * each opening a tender query screen or the check-in screen. The grid needs no server data, so
 * nothing is injected and initData only sets the title.
 */
package com.ixrilia.slaughter.client.ads.module.tz;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.entity.ItemIcon;
import com.ixrilia.slaughter.client.ads.module.grpt.SignActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckBiddingActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckThrowBidActivity;
import com.ixrilia.slaughter.client.ads.util.ItemIconFactory;
import com.ixrilia.slaughter.client.ads.util.MenuResources;
import com.ixrilia.slaughter.client.ads.widget.GridViewForS;

/**
 * MainActivity page 0: the grid of the tender query screens and the check-in.
 */
public class InvestFragment extends BaseFragment {

    /**
     * Found in initContent; the adapter and click listener are attached to it later, in
     * initListeners.
     */
    private GridViewForS menuGrid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invest;
    }

    @Override
    protected void initContent(View contentView) {
        menuGrid = (GridViewForS) contentView.findViewById(R.id.gv_menu);
    }

    @Override
    protected void initData() {
        setTitleBar("查询", 8);
    }

    @Override
    protected void initListeners() {
        // Cell order follows queryNames, and the switch below maps those positions to screens, so
        // the two must change together.
        menuGrid.setAdapter(new BaseRecyclerAdapter<ItemIcon>(getActivity(), R.layout.item_grpt_gv,
                ItemIconFactory.createIcons(MenuResources.queryNames, MenuResources.queryIcons)) {
            @Override
            public void convert(ViewHolder holder, ItemIcon itemIcon, int position) {
                holder.setText(R.id.tv, itemIcon.getName());
                holder.setImageResource(R.id.img, itemIcon.getRes());
            }
        });
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0–4 are handled; a sixth name in queryNames would show a cell
                // that opens nothing when tapped.
                switch (position) {
                    case 0:
                        navigateTo(CheckBiddingActivity.class);
                        break;
                    case 1:
                        navigateTo(CheckTenderActivity.class);
                        break;
                    case 2:
                        navigateTo(CheckThrowBidActivity.class);
                        break;
                    case 3:// 新增: the tender id is typed in there
                        Bundle bundle = new Bundle();
                        // Only this cell sends a bundle; the other screens open without extras.
                        bundle.putInt("key_type", 222);
                        navigateTo(CheckTenderDetailsActivity.class, bundle);
                        break;
                    case 4:
                        // Check-in opens SignActivity from the grpt module.
                        navigateTo(SignActivity.class);
                        break;
                }
            }
        });
    }
}
