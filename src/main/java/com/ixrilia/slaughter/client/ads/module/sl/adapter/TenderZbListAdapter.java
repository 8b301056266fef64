/*
 * Lists tenders the user takes part in, with title, city, date range, optional rank, a phone icon
 * and a status button. convert fills these from MyTenderZbListBean.InfosBean, chooses the status
 * label and background from z_audit_mark and, for mark "1", from z_status, and wires two click
 * targets: the row root reports id_key through onItemClick and the fv view reports the row
 * position through onItemPositionClick.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbListBean;

public class TenderZbListAdapter extends HeaderRecyclerAdapter<MyTenderZbListBean.InfosBean> {
    int clickedPosition;
    private OnTenderItemClickListener tenderItemClickListener;

    public void setOnItemClickListener(OnTenderItemClickListener tenderItemClickListener) {
        this.tenderItemClickListener = tenderItemClickListener;
    }

    public TenderZbListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final MyTenderZbListBean.InfosBean bean) {

        // Four full-width spaces indent the first title view; the second holds the plain title.
        holder.setText(R.id.tv_bid_name, "　　　　" + bean.getZ_title());
        holder.setText(R.id.tv_bid_name_two, bean.getZ_title());
        holder.setText(R.id.tv_bid_adree, bean.getZ_city());
        // Begin and end dates are joined by 至, so "A" and "B" display as "A至B".
        holder.setText(R.id.tv_time, bean.getZ_begin_date() + "至" + bean.getZ_end_date());
        TextView rankText = holder.getView(R.id.tv_my_rank);
        ImageView iv_phone = holder.getView(R.id.iv_phone);
        // The icon's params are cast to FrameLayout.LayoutParams, so iv_phone must sit directly in
        // a FrameLayout in the row layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_phone.getLayoutParams();
        // With a rank shown the icon's bottom margin is 100, otherwise 50; these are raw pixel
        // values, applied by setLayoutParams below. Both branches set the margin, so a recycled
        // row never keeps the other value.
        if (!TextUtils.isEmpty(bean.getZ_price_rank())){
            rankText.setVisibility(View.VISIBLE);
            rankText.setText(bean.getZ_price_rank());
            layoutParams.bottomMargin = 100;
        }else {
            rankText.setVisibility(View.GONE);
            layoutParams.bottomMargin = 50;
        }
        iv_phone.setLayoutParams(layoutParams);
        Button btStatu = holder.getView(R.id.bt_bid_status);
        String z_status = bean.getZ_status();
        String z_audit_mark = bean.getZ_audit_mark();
        // Same mapping as the published-notice list, but no branch sets a text colour and mark "9"
        // uses bid_small_radius_bule; status or mark codes outside the listed values leave the
        // button unchanged.
        if (z_audit_mark.equals("1")) {
            if (z_status.equals("0")) {
                btStatu.setText("未开始");
                btStatu.setBackgroundResource(R.drawable.bid_small_radius_oig);
            } else if (z_status.equals("1")) {
                btStatu.setText("已开标");
                btStatu.setBackgroundResource(R.drawable.bid_small_radius_red);
            } else if (z_status.equals("2")) {
                btStatu.setText("进行中");
                btStatu.setBackgroundResource(R.drawable.bid_small_radius_green);
            } else if (z_status.equals("3")) {
                btStatu.setText("已结束");
                btStatu.setBackgroundResource(R.drawable.bid_small_radius_gray);
            } else if (z_status.equals("4")) {
                btStatu.setText("已流标");
                btStatu.setBackgroundResource(R.drawable.bid_small_radius_gray);
            }
        } else if (z_audit_mark.equals("0")) {
            btStatu.setText("未提交");
            btStatu.setBackgroundResource(R.drawable.bid_small_radius_wtj);
        } else if (z_audit_mark.equals("2")) {
            btStatu.setText("已回退");
            btStatu.setBackgroundResource(R.drawable.bid_small_radius_yht);
        } else if (z_audit_mark.equals("9")) {
            btStatu.setText("已提交");
            btStatu.setBackgroundResource(R.drawable.bid_small_radius_bule);
        }

        View rvRoot = holder.getView(R.id.rv_root);
        rvRoot.setTag(R.id.rv_root, position);
        rvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                tenderItemClickListener.onItemClick(view, bean.getId_key());
            }
        });
        View dv = holder.getView(R.id.fv);
        dv.setTag(R.id.fv, position);
        dv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed on is the one just read from the tag, that is, the position
                // this view was last bound to.
                clickedPosition = (int) view.getTag(view.getId());
                tenderItemClickListener.onItemPositionClick(view,clickedPosition);
            }
        });


    }

    /**
     * onItemPositionClick gets a list position, onItemClick the bean's id_key.
     */
    public interface OnTenderItemClickListener {
        void onItemPositionClick(View view, int position);
        void onItemClick(View view, String id_key);

    }
}
