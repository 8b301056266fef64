/*
 * Fills bidding list rows from CheckBiddingEntity.InfosBean with title, expected listing date, bid
 * count, city and end date, and tags the root view with its row index. onClick turns a click on a
 * view whose id is R.id.root back into that index for OnBiddingListClickListener.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.CheckBiddingEntity;

public class CheckBiddingListAdapter extends HeaderRecyclerAdapter<CheckBiddingEntity.InfosBean> implements View.OnClickListener {
    private OnBiddingListClickListener listener;

    /**
     * Last index read by onClick.
     */
    int position;
    public CheckBiddingListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(SimpleViewHolder viewHolder, final int i, final CheckBiddingEntity.InfosBean item) {
        // Every text is built by concatenation, so a null field shows as "null" beside its label
        // or suffix.
        viewHolder.setText(R.id.tv_top,item.getZ_title());
        Button bid = (Button) viewHolder.getView(R.id.bt_bid);
        viewHolder.setText(R.id.tv_market_time,"预计上市时间："+item.getZ_date());
        viewHolder.setText(R.id.tv_many,item.getZ_bid_num()+"次出价");
        viewHolder.setText(R.id.tv_city,item.getZ_city());
        viewHolder.setText(R.id.tv_end_time,item.getZ_end_date()+"结束");
        View root = viewHolder.getView(R.id.root);
        // The index is tagged under R.id.root, which is the key onClick reads. root takes no
        // click of its own, so a tap on it reaches the row's item click listener.
        root.setTag(R.id.root, i);
    }

    /**
     * Looks the index up under the clicked view's own id, which matches the key convert used for
     * the root view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                position = (int) view.getTag(view.getId());
                listener.onItemClick(view,position);
                break;
        }
    }
    public interface OnBiddingListClickListener{
        public void onItemClick(View view, int position);
    }
}
