/*
 * Binds auction entries (AuctionJPbBean.InfosBean) to rows of a HeaderRecyclerAdapter: title,
 * cover image, rank, a status button, bid count, city and date range. Taps are forwarded through
 * OnAuctionClickListener: the whole row reports the entry's z_zb_id, and the fv view also passes
 * id_key. setListener must run before any tap, since both handlers call the listener without a
 * null check.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.AuctionJPbBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AuctionAdapter extends HeaderRecyclerAdapter<AuctionJPbBean.InfosBean> {
    private OnAuctionClickListener listener;

    /**
     * Index of the row whose fv view was last tapped, read back from that view's tag.
     */
    int position;

    public void setListener(OnAuctionClickListener listener) {
        this.listener = listener;
    }

    public AuctionAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(SimpleViewHolder viewHolder, final int i, final AuctionJPbBean.InfosBean item) {
        viewHolder.setText(R.id.tv_top, item.getZ_title());
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_left);
        String picy = item.getZ_main_url();
        String sid = item.getSid();
        RequestOptions f = new RequestOptions();
        f.placeholder(R.drawable.list_default).override(400, 400).centerInside();
        // The entry's sid is appended to the image URL as a query parameter; a placeholder shows
        // while loading, and the image is decoded at 400 by 400 and fitted inside the view.
        Glide.with(context).load(picy + "?sid=" + sid).apply(f).into(iv);

        TextView tv_myRank = (TextView) viewHolder.getView(R.id.tv_my_rank);
        // The rank line is shown only when the entry carries a non-empty rank.
        if (!TextUtils.isEmpty(item.getZ_price_rank())) {
            tv_myRank.setVisibility(View.VISIBLE);
            tv_myRank.setText(item.getZ_price_rank());
        } else {
            tv_myRank.setVisibility(View.GONE);
        }
        Button bid = (Button) viewHolder.getView(R.id.bt_bid);
        String zStatus = item.getZ_status();
        viewHolder.setText(R.id.tv_market_time, item.getZ_end_date() + "结束");

        // An empty or "0" status, "1" and "2" each set their own label, text colour and
        // background; any other value leaves the button as it was last bound.
        if (TextUtils.isEmpty(zStatus) || zStatus.equals("0")) {
            bid.setText("未成交");
            bid.setTextColor(Color.parseColor("#436EEE"));
            bid.setBackgroundResource(R.drawable.bid_small_line_bule);
        } else if (zStatus.equals("1")) {
            bid.setText("已成交");
            bid.setTextColor(Color.parseColor("#ff3433"));
            bid.setBackgroundResource(R.drawable.bid_small_line_red);
        } else if (zStatus.equals("2")) {
            bid.setText("已弃拍");
            bid.setTextColor(Color.parseColor("#999999"));
            bid.setBackgroundResource(R.drawable.bid_small_line_gray);
        }
        viewHolder.setText(R.id.tv_many, item.getZ_bid_count() + "次出价");
        // A null bid count would first render as "null" followed by the suffix, so an empty value
        // is overwritten with a zero count.
        if (TextUtils.isEmpty(item.getZ_bid_count())) {
            viewHolder.setText(R.id.tv_many, "0次出价");
        }
        viewHolder.setText(R.id.tv_city, item.getZ_city());
        viewHolder.setText(R.id.tv_end_time, "出栏时间：" + item.getZ_date() + "至" + item.getZ_date_end());


        viewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, item.getZ_zb_id());
            }
        });
        View root = viewHolder.getView(R.id.fv);
        // The row index is stored under the key R.id.fv, which is the id the click handler passes
        // to getTag.
        root.setTag(R.id.fv, i);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (int) v.getTag(v.getId());
                listener.onItemAction(v, item.getZ_zb_id(), item.getId_key());
            }
        });
    }


    public interface OnAuctionClickListener {
        void onItemClick(View view, String z_zb_id);

        void onItemAction(View view, String z_zb_id, String id_key);
    }
}
