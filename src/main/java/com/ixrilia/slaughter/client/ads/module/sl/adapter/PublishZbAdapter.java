/*
 * Lists bid notices the user published, with a status button and an action view chosen by audit
 * state. convert decides label and background from z_audit_mark, and for mark "1" also from
 * z_status; it then shows one action view each for marks 0 and 2, 9 and 1, and wires four click
 * targets that each report the bean's id_key through OnPublishActionListener. Each handler first
 * stores the row's position, read from its view tag, in clickedPosition.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.MyPublishZbBean;

public class PublishZbAdapter extends HeaderRecyclerAdapter<MyPublishZbBean.InfosBean> {
    int clickedPosition;
    private OnPublishActionListener publishActionListener;

    public void setOnItemClickListener(OnPublishActionListener publishActionListener) {
        this.publishActionListener = publishActionListener;
    }

    public PublishZbAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final MyPublishZbBean.InfosBean bean) {

        // Four full-width spaces indent the first title view; the second view shows it unindented.
        holder.setText(R.id.tv_release_name, "　　　　" + bean.getZ_title());
        holder.setText(R.id.tv_release_name_two, bean.getZ_title());
        holder.setText(R.id.tv_release_adree, bean.getZ_city());
        // Dates are joined by 至, so "A" and "B" become "A至B".
        holder.setText(R.id.tv_release_time, bean.getZ_begin_date()+"至"+bean.getZ_end_date());
        Button btStatu = holder.getView(R.id.bt_release_status);
        String z_status = bean.getZ_status();
        String z_audit_mark = bean.getZ_audit_mark();
        // Only the mark "1" branch looks at z_status, mapping 0 to 4 to five labels, with 3 and 4
        // sharing the grey background. That branch sets no text colour, so the button keeps the
        // colour it already had, for instance one left by a recycled row; codes outside these
        // values leave text and background unchanged.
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
            btStatu.setTextColor(Color.parseColor("#B9D3EE"));
            btStatu.setBackgroundResource(R.drawable.bid_small_radius_wtj);
        } else if (z_audit_mark.equals("2")) {
            btStatu.setText("已回退");
            btStatu.setTextColor(Color.parseColor("#BDB76B"));
            btStatu.setBackgroundResource(R.drawable.bid_small_radius_yht);
        } else if (z_audit_mark.equals("9")) {
            btStatu.setText("已提交");
            btStatu.setTextColor(Color.parseColor("#436EEE"));
            btStatu.setBackgroundResource(R.drawable.bid_small_line_radius_bule);
        }
        View fvRelease = holder.getView(R.id.fv_release);
        View fvRelease_ftj = holder.getView(R.id.fv_release_ftj);
        View fvRelease_tb = holder.getView(R.id.fv_release_tb);

        // Marks 0 and 2 show fv_release (edit), 9 shows fv_release_ftj (submit) and 1 shows
        // fv_release_tb (tender); other marks leave all three as they were.
        if (z_audit_mark.equals("0") || z_audit_mark.equals("2")){
            fvRelease.setVisibility(View.VISIBLE);
            fvRelease_ftj.setVisibility(View.GONE);
            fvRelease_tb.setVisibility(View.GONE);
        }else if (z_audit_mark.equals("9")){
            fvRelease.setVisibility(View.GONE);
            fvRelease_ftj.setVisibility(View.VISIBLE);
            fvRelease_tb.setVisibility(View.GONE);
        }else if (z_audit_mark.equals("1")){
            fvRelease.setVisibility(View.GONE);
            fvRelease_ftj.setVisibility(View.GONE);
            fvRelease_tb.setVisibility(View.VISIBLE);
        }
        View rvRelease = holder.getView(R.id.rv_release);
        // Each tag uses the view's own id as its key, matching the getTag(view.getId()) read in
        // the handler.
        rvRelease.setTag(R.id.rv_release,position);
        rvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                publishActionListener.onItemClick(view, bean.getId_key());
            }
        });
        // All four listeners are set on every bind, including on views just hidden, so visibility
        // alone decides which action the user can reach.
        fvRelease.setTag(R.id.fv_release, position);
        fvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = (int) v.getTag(v.getId());
                publishActionListener.onEditClick(v, bean.getId_key());
            }
        });
        fvRelease_tb.setTag(R.id.fv_release_tb,position);
        fvRelease_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = (int) v.getTag(v.getId());
                publishActionListener.onTenderClick(v, bean.getId_key());
            }
        });
        fvRelease_ftj.setTag(R.id.fv_release_ftj,position);
        fvRelease_ftj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = (int) v.getTag(v.getId());
                publishActionListener.onSubmitClick(v, bean.getId_key());
            }
        });


    }

    /**
     * Every callback receives the same id_key; the method called tells which view was tapped.
     */
    public interface OnPublishActionListener {
        void onItemClick(View view, String id_key);
        void onEditClick(View view, String id_key);
        void onTenderClick(View view, String id_key);
        void onSubmitClick(View view, String id_key);
    }
}
