/*
 * Shows orders (GetOrders.InfoBean) in a BaseRecyclerAdapter, one item_dgcx row per entry.
 * onCreateViewHolder and onBindViewHolder delegate to createDgcxViewHolder and bindDgcxHolder,
 * which build a DgcxViewHolder and let it bind itself from the adapter's items. Tapping a row
 * opens CdDdDetailsActivity with the order's key, address, date and remark as extras. Tapping the
 * delete icon asks for confirmation and then posts a "ddDelete" event on the default EventBus,
 * without changing the list here.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.entity.sl.GetOrders;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CdDdDetailsActivity;
import com.ixrilia.slaughter.client.ads.util.LogUtil;
import com.ixrilia.slaughter.client.ads.widget.dialog.MessageDialog;

import org.greenrobot.eventbus.EventBus;

public class DgcxAdapter extends BaseRecyclerAdapter {
    private String logTag = "DgcxAdapterLog";
    public static String EXTRA_ORDER_KEY = "ddkey";//到订单详情页page需要
    /**
     * Extra keys the row click uses for the client address, the tj_yjrq date and the remark.
     */
    public static String EXTRA_ADDRESS = "address";
    public static String EXTRA_DATE = "tj_yjrq";
    public static String EXTRA_REMARK = "s_remark";

    public DgcxAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindDgcxHolder((ItemViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDgcxViewHolder(parent,viewType);
    }

    public ItemViewHolder createDgcxViewHolder(ViewGroup parent, int viewType) {
        LogUtil.log(logTag, "onCreateViewHolder");
        // Logged on each holder creation.
        return new DgcxViewHolder(createItemView(R.layout.item_dgcx, parent));
    }

    public void bindDgcxHolder(ItemViewHolder viewHolder, int position) {
        // The cast holds because createDgcxViewHolder only creates DgcxViewHolder.
        DgcxViewHolder holder = (DgcxViewHolder) viewHolder;
        holder.bindItem(position);
    }

    /**
     * Inner rather than static so bindItem can reach the adapter's items and context.
     */
    class DgcxViewHolder extends ItemViewHolder {

        public DgcxViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(final int position) {
            /**
             * 绑定显示数据
             */
            final GetOrders.InfoBean info = (GetOrders.InfoBean) items.get(position);
            // Each row reads its entry by position and casts it, so items must hold
            // GetOrders.InfoBean.
            nameView.setText(info.getS_operation_nm());
            noView.setText(info.getS_orderform_no());
            dateView.setText(info.getS_orderform_date());
            statusView.setText(info.getS_audit_mark());
            // statusView gets the audit mark but is hidden on every bind; deliveryView shows
            // xg_audit_mark instead.
            statusView.setVisibility(View.GONE);
            deliveryView.setText(info.getXg_audit_mark());
            //点击进入详情页面
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built on each tap from the entry captured at bind time.
                    Intent intent = new Intent(context, CdDdDetailsActivity.class);
                    intent.putExtra(EXTRA_ORDER_KEY, info.getId_key());
                    intent.putExtra(EXTRA_ADDRESS,info.getS_client_address());
                    intent.putExtra(EXTRA_DATE,info.getTj_yjrq());
                    intent.putExtra(EXTRA_REMARK,info.getS_remark());
                    context.startActivity(intent);
                }
            });

            //确认后发出删除订单事件
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MessageDialog.Builder(context)
                            .setMessage("确认删除此订单吗？")
                            .setPositiveButton("确认删除", new MessageDialog.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                    // The event carries the order key as a string and the position
                                    // this row had when bound; removing the order is left to
                                    // subscribers of the event.
                                    EventBus.getDefault().post(new BaseEvent("ddDelete",info.getId_key()+"",position));
                                }
                            }).create().show();
                }
            });
        }

        /**
         * 初始化ItemView
         */
        private TextView nameView = (TextView)getView( R.id.tv_name);
        /**
         * Field initializers run after super(itemView) returns and before the constructor body, so
         * getView can already find views in the row here.
         */
        private TextView noView =(TextView)getView( R.id.tv_no);
        private TextView dateView = (TextView)getView( R.id.tv_date);
        private TextView statusView =(TextView)getView( R.id.tv_ckzt);
        private TextView deliveryView = (TextView)getView( R.id.tv_kdzt);
        private ImageView deleteView = (ImageView)getView( R.id.img_delete);

    }
}
