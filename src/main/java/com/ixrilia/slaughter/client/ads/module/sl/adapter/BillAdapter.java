/*
 * Binds monthly bill entries (BillBean) to rows and reports taps through OnBillClickListener. The
 * adapter itself is the click handler: convert tags each clickable view with its row index under
 * that view's own id, and onClick reads the tag back and dispatches on the id.
 * setOnItemClickListener must be called before a tap, since onClick calls the listener without a
 * null check.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.sl.BillBean;

public class BillAdapter extends HeaderRecyclerAdapter<BillBean> implements View.OnClickListener{
    private OnBillClickListener listener;
    /**
     * Row index last read by onClick.
     */
    int position;
    public BillAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(SimpleViewHolder viewHolder, final int i, final BillBean item) {
        viewHolder.setText(R.id.tv_company,item.getOrg_name());
        viewHolder.setText(R.id.tv_month,item.getS_month());
        viewHolder.setText(R.id.tv_bydk,item.getS_sale_money()+"");
        viewHolder.setText(R.id.tv_syqk,item.getS_money_ysje()+"");
        viewHolder.setText(R.id.tv_byfk,item.getS_money_sk()+"");
        // The balance is computed numerically before the trailing "" turns it into text: ysje plus
        // sale money minus sk minus agio money, e.g. 100 + 50 - 30 - 5 = 115.
        viewHolder.setText(R.id.tv_byqk,item.getS_money_ysje()+item.getS_sale_money()-item.getS_money_sk()-item.getS_agio_money()+"");

        // Status 0 hides the contract row; any other status shows it and makes its text clickable
        // with the row index as tag.
        if (item.getStatus_id()==0){
            viewHolder.setText(R.id.tv_qzzt,"未签署");
            viewHolder.getView(R.id.ckfj).setVisibility(View.GONE);
        }else{
            viewHolder.setText(R.id.tv_qzzt,"已签署");
            viewHolder.setText(R.id.tv_ckfj,"查看合同");
            TextView checkAnnex = (TextView) viewHolder.getView(R.id.tv_ckfj);
            LinearLayout annex = (LinearLayout) viewHolder.getView(R.id.ckfj);
            annex.setVisibility(View.VISIBLE);
            checkAnnex.setTag(R.id.tv_ckfj, i);
            checkAnnex.setOnClickListener(this);
        }

        LinearLayout ll = (LinearLayout) viewHolder.getView(R.id.linear);
        ll.setTag(R.id.linear, i);
        ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case reads the tag stored under the clicked view's own id, which convert set to the
        // row index.
        switch (view.getId()) {
            case R.id.linear:
                position = (int) view.getTag(view.getId());
                listener.onItemClick(view,position);
                break;
            case R.id.tv_ckfj:
                position = (int) view.getTag(view.getId());
                listener.onContractClick(view,position);
                break;
        }
    }
    public interface OnBillClickListener{
        public void onItemClick(View view, int position);
        public void onContractClick(View view, int position);

    }
    public void setOnItemClickListener(OnBillClickListener listener){
        this.listener = listener;
    }
}
