/*
 * Shows auction images in a list: each row loads its picture with Glide from the bean's picture
 * URL plus the adapter's sid as a query parameter, and a tap hands that same URL to the registered
 * OnImageClickListener. The sid comes from setSid and is read at bind time, so it should be set
 * before rows are bound.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.AuctionDetailsBean;
import com.bumptech.glide.Glide;

public class AuctionImageAdapter extends HeaderRecyclerAdapter<AuctionDetailsBean.InfoBean.ZbFileBean> {
    int clickedPosition;
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOnItemClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private OnImageClickListener imageClickListener;

    public AuctionImageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final AuctionDetailsBean.InfoBean.ZbFileBean bean) {
        ImageView iv = holder.getView(R.id.iv_details);
        // Built once per bind and captured by the click handler, so the loaded image and the
        // reported URL always match; for example URL "u" and sid "s" give "u?sid=s".
        final String str = bean.getZ_pic_url() + "?sid=" + sid;
        Glide.with(context).load(str).into(iv);
        iv.setTag(R.id.iv_details, position);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                imageClickListener.onImageClick(str);
            }
        });
    }

    public interface OnImageClickListener {
        void onImageClick(String str);
    }

}
