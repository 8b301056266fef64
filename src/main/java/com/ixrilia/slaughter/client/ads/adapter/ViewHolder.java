/*
 * Keeps one inflated row together with a cache of its child views, so a recycled row is bound
 * again without a new inflate or findViewById walk. get returns the holder stored in the row's tag
 * or creates one, and getView fills the cache on first use. The setters return the holder, so
 * convert can bind several views in one chained expression. setPosition records which row the
 * holder is showing now.
 */
package com.ixrilia.slaughter.client.ads.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one ListView / ExpandableListView row: inflates the row once, keeps it in the view's
 * tag and caches the views found in it.
 */
public class ViewHolder {
    /**
     * Lookups by view id. An id not found in the row is cached as null, so the next call searches
     * the row again.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int groupPosition;
    private int childPosition;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // Storing the holder in the tag is what lets get recover it when the list hands this row
        // back as convertView.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates layoutId for a new one.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // attachToRoot false: the list adds the row to parent itself, and passing parent still
            // gives the row layout params from it.
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Every convertView reaching here must have been created by get, or the cast fails.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    /**
     * Called by the adapters on every bind; a group row has child position -1.
     */
    void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
