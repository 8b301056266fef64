/*
 * A generic BaseExpandableListAdapter whose counts and items come from two parallel lists: the
 * groups and, per group, the children. Row views are inflated or reused through ViewHolder.get,
 * using one group layout and one child layout. Subclasses only fill rows, in convertGroup and
 * convertChild.
 */
package com.ixrilia.slaughter.client.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * ExpandableListView adapter over a list of groups and, at the same index, the list of each
 * group's children; rows are bound in convertGroup / convertChild.
 */
public abstract class BaseListAdapter<G, C> extends BaseExpandableListAdapter {
    protected Context context;
    private int groupLayoutId;
    private int childLayoutId;
    private List<G> groupItems;
    /**
     * getChildrenCount and getChild index this by group position, so it needs one inner list per
     * group, in the same order as groupItems.
     */
    private List<List<C>> childItems;

    public BaseListAdapter(Context context, int groupLayoutId, List<G> groupItems, int childLayoutId, List<List<C>> childItems) {
        this.context = context;
        this.groupLayoutId = groupLayoutId;
        // Both lists are stored as given, not copied, so changes the caller makes to them are what
        // the adapter shows on its next redraw.
        this.groupItems = groupItems;
        this.childLayoutId = childLayoutId;
        this.childItems = childItems;
    }

    public abstract void convertGroup(ViewHolder holder, G item, boolean isExpanded);

    public abstract void convertChild(ViewHolder holder, C item);

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat from group to group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, groupLayoutId);
        // A child position of -1 marks this holder as a group row.
        holder.setPosition(groupPosition, -1);
        convertGroup(holder, getGroup(groupPosition), isExpanded);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, childLayoutId);
        // setPosition runs before convertChild, so the holder carries this row's positions while
        // the row is filled.
        holder.setPosition(groupPosition, childPosition);
        convertChild(holder, getChild(groupPosition, childPosition));
        return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected and clicked.
        return true;
    }
}
