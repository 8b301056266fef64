/*
 * Row holder that caches child views by id, so each findViewById runs once per row; setText
 * returns the holder so calls can be chained.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private SparseArray<View> views;

    /**
     * Built only through create; the cache starts sized for 8 views.
     */
    private SimpleViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<View>(8);
    }


    public static SimpleViewHolder create(Context context, View itemView){
        return new SimpleViewHolder(context, itemView);
    }

    public <T extends View> T getView(int viewId){
        View view = views.get(viewId);
        if(view == null){
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails where the caller assigns the result.
        return (T)view;
    }

    public SimpleViewHolder setText(int viewId, String text){
        // The view with this id must be a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
