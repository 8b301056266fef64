/*
 * Lists the user's bid entries with title, city, date range, optional rank and a status button.
 * convert fills these from MyZbListBean.InfosBean and wires two click targets: the row root
 * reports z_zb_id through onItemClick, and the fv view reports both z_zb_id and z_tb_id through
 * onTenderClick. Each handler first copies the row's position from the view tag into
 * clickedPosition.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.MyZbListBean;

public class MyZbListAdapter extends HeaderRecyclerAdapter<MyZbListBean.InfosBean> {
    int clickedPosition;
    private OnZbItemClickListener zbItemClickListener;

    public void setOnItemClickListener(OnZbItemClickListener zbItemClickListener) {
        this.zbItemClickListener = zbItemClickListener;
    }

    public MyZbListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final MyZbListBean.InfosBean bean) {

        // The first title view is indented with four full-width spaces; the second shows the plain
        // title.
        holder.setText(R.id.tv_bid_name, "　　　　" + bean.getZ_title());
        holder.setText(R.id.tv_bid_name_two, bean.getZ_title());
        holder.setText(R.id.tv_bid_adree, bean.getZ_city());
        // Begin and end dates are joined by 至, so "A" and "B" show as "A至B".
        holder.setText(R.id.tv_tb_time, bean.getZ_begin_date() + "至" + bean.getZ_end_date());
        Button statusButton = holder.getView(R.id.bt_bid_status);
        TextView rankText = holder.getView(R.id.tv_my_rank);
        // The rank view is hidden when the rank is null or empty, so a recycled row never keeps an
        // old rank.
        if (!TextUtils.isEmpty(bean.getZ_price_rank())){
            rankText.setVisibility(View.VISIBLE);
            rankText.setText(bean.getZ_price_rank());
        }else {
            rankText.setVisibility(View.GONE);
        }
        String z_status = bean.getZ_status();
        // A missing status counts the same as "0"; "1" and "2" get their own label, colour and
        // background, and any other code leaves the button as it was last set.
        if (TextUtils.isEmpty(z_status) || z_status.equals("0")) {
            statusButton.setText("未中标");
            statusButton.setTextColor(Color.parseColor("#436EEE"));
            statusButton.setBackgroundResource(R.drawable.bid_small_line_bule);
        } else if (z_status.equals("1")) {
            statusButton.setText("已中标");
            statusButton.setTextColor(Color.parseColor("#ff3433"));
            statusButton.setBackgroundResource(R.drawable.bid_small_line_red);
        } else if (z_status.equals("2")) {
            statusButton.setText("已弃标");
            statusButton.setTextColor(Color.parseColor("#999999"));
            statusButton.setBackgroundResource(R.drawable.bid_small_line_gray);
        }

        View rvRoot = holder.getView(R.id.rv_root);
        // Keyed by the view's own id so getTag(view.getId()) in the handler finds it.
        rvRoot.setTag(R.id.rv_root, position);
        rvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                zbItemClickListener.onItemClick(view, bean.getZ_zb_id());
            }
        });
        View dv = holder.getView(R.id.fv);
        dv.setTag(R.id.fv, position);
        dv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                zbItemClickListener.onTenderClick(view, bean.getZ_zb_id(), bean.getZ_tb_id());
            }
        });
    }

    public interface OnZbItemClickListener {
        void onItemClick(View view, String id);

        void onTenderClick(View view, String zb_id, String tb_id);
    }
}
