/*
 * Base adapter whose row view type comes from each item's entityType, so one adapter can serve
 * several row layouts. Subclasses inflate rows through createItemView and find child views through
 * ItemViewHolder, which caches the lookups per row.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

//RecyclerView 的基类Adapter

public abstract class BaseRecyclerAdapter<T extends TypedEntity> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {

    protected List<T> items = new ArrayList<>();  //每一条条目集合，也就是数据源
    protected Context context;

    public BaseRecyclerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts zero if setItems was given null.
        return items != null ? items.size() : 0;
    }


    protected View createItemView(int layoutId, ViewGroup parent){
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView attaches
        // the row itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Subclasses receive this value as viewType in onCreateViewHolder.
        return items.get(position).getEntityType();
    }

    public void setItems(List<T> items) {
        // The list is stored as given, not copied, so later changes by the caller show up here.
        this.items = items;
        notifyDataSetChanged(); //数据源发生变化，通知 adapter 自身及 adapter 对应的 recyclerView
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> viewCache = new SparseArray<View>();

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public <T extends View> T getView(int viewId) {
            // Each id is searched in the row once, and later calls return the cached view.
            View view = viewCache.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                viewCache.put(viewId, view);
            }

            return (T) view;
        }

    }
}
