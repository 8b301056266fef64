/*
 * Binds monthly statement entries (DzcxBillBean) to rows showing client, month and four amounts,
 * each turned into text by appending "". The row's linear layout carries its index as a tag under
 * R.id.linear, and onClick, the adapter-wide click handler, reads it back and passes it to
 * OnDzcxClickListener. The listener must be set through setOnItemClickListener before a tap, since
 * onClick calls it without a null check.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.sl.DzcxBillBean;

public class DzcxBillAdapter extends HeaderRecyclerAdapter<DzcxBillBean> implements View.OnClickListener {
    private OnDzcxClickListener listener;

    /**
     * Index of the last tapped row.
     */
    int position;
    public DzcxBillAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(SimpleViewHolder viewHolder, final int i, final DzcxBillBean item) {
        viewHolder.setText(R.id.tv_kh,item.getS_client_nm());
        viewHolder.setText(R.id.tv_month,item.getS_month());
        viewHolder.setText(R.id.tv_syqk,item.getS_money_ysje_sy()+"");
        viewHolder.setText(R.id.tv_byqk,item.getS_money_xz()+"");
        viewHolder.setText(R.id.tv_bydk,item.getS_money_ysje_by()+"");
        viewHolder.setText(R.id.tv_byfk,item.getS_money_fk()+"");

        LinearLayout ll = (LinearLayout) viewHolder.getView(R.id.linear);
        // Keyed by R.id.linear because onClick looks the tag up with view.getId().
        ll.setTag(R.id.linear, i);
        ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear:
                position = (int) view.getTag(view.getId());
                listener.onItemClick(view,position);
                break;
        }
    }
    public interface OnDzcxClickListener{
        public void onItemClick(View view, int position);

    }
    public void setOnItemClickListener(OnDzcxClickListener listener){
        this.listener = listener;
    }
}
