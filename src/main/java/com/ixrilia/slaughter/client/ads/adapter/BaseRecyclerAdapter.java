/*
 * Adapts a list of items to ListView or GridView rows. For each row, getView gets a holder,
 * reusing the recycled row's holder when the list passes one back. It then stamps the position on
 * the holder and leaves filling the row's views to the subclass's convert. getCount reads the
 * protected datas list live, so a subclass that swaps or edits it changes what the next refresh
 * shows.
 */
package com.ixrilia.slaughter.client.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView adapter over a list of items, each row bound in convert through a
 * recycled ViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getItem is never reached.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        // Child position -1 marks a plain row, the same marker ExpandableListView group rows use.
        holder.setPosition(position, -1);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
