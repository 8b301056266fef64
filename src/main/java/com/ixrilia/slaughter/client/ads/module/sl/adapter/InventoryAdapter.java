/*
 * Binds one InventoryBean per row into six text views of the given layout, with no per-row click
 * handling wired.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.sl.InventoryBean;

public class InventoryAdapter extends HeaderRecyclerAdapter<InventoryBean> implements View.OnClickListener {

    public InventoryAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final InventoryBean item) {

        // Each view takes one bean field as is: tv_qc from qc_kc, tv_rk, tv_ck and tv_pd from the
        // matching bq_ fields, tv_qm from bq_jc, and tv_good_name from s_goods_code.
        holder.setText(R.id.tv_qc, item.getQc_kc());
        holder.setText(R.id.tv_rk, item.getBq_rk());
        holder.setText(R.id.tv_ck, item.getBq_ck());
        holder.setText(R.id.tv_pd, item.getBq_pd());
        holder.setText(R.id.tv_qm, item.getBq_jc());
        holder.setText(R.id.tv_good_name, item.getS_goods_code());

    }

    @Override
    public void onClick(View view) {

    }
}
