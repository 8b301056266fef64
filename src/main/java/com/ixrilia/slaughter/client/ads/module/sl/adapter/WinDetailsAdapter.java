/*
 * Shows winning tender entries in a RecyclerView, binding each one into the same item_win_bid
 * layout that the auction adapter uses. The list reference from the constructor is read directly
 * on every bind and count. The owner refreshes the rows by changing that list and then notifying.
 * setUnit stores a suffix that onBindViewHolder adds to each quantity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.WinDetailsBean;

import java.util.List;

/**
 * 中标信息 (WinDetailsActivity): one row per winning bid, with company, quantity (in the item's
 * unit) and price.
 */
public class WinDetailsAdapter extends RecyclerView.Adapter<WinDetailsAdapter.BidViewHolder> {
    private List<WinDetailsBean.InfoBean.TbInfoBean> bids;
    private LayoutInflater inflater;
    /**
     * Empty by default, so a quantity shows on its own until a unit is set.
     */
    private String unit = "";

    public WinDetailsAdapter(Context context, List<WinDetailsBean.InfoBean.TbInfoBean> bids) {
        this.bids = bids;
        inflater = LayoutInflater.from(context);
    }

    /** Set before notifyDataSetChanged, so rows bind with the unit. */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BidViewHolder(inflater.inflate(R.layout.item_win_bid, parent, false));
    }

    @Override
    public void onBindViewHolder(BidViewHolder holder, int position) {
        WinDetailsBean.InfoBean.TbInfoBean bid = bids.get(position);
        holder.company.setText(bid.getZ_tb_company());
        // No separator is added: a quantity of 5 with the unit 吨 gives 数量：5吨.
        holder.num.setText("数量：" + bid.getZ_zb_num() + unit);
        holder.price.setText("价格：" + bid.getZ_price());
    }

    @Override
    public int getItemCount() {
        // This reads the constructor's list on each call, so that list must not be null.
        return bids.size();
    }

    public static class BidViewHolder extends RecyclerView.ViewHolder {
        TextView company, num, price;

        public BidViewHolder(View itemView) {
            super(itemView);
            company = itemView.findViewById(R.id.tv_bid_company);
            num = itemView.findViewById(R.id.tv_bid_num);
            price = itemView.findViewById(R.id.tv_bid_price);
        }
    }
}
