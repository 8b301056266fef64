/*
 * Adapter for one row layout with an optional header at position 0. View type 0 marks the header
 * and type 1 the rows, and getRealPosition turns a layout position into an index into items. Each
 * row is bound through the subclass's convert with the item at that index, and the click listener
 * receives the same index and item. On attach, grid and staggered layouts give the header a full
 * row.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    private View headerView;
    private int layoutId;
    /**
     * Owned by the adapter: setItems and appendItems copy into it instead of keeping the caller's
     * list.
     */
    private List<T> items = new ArrayList<T>();
    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;


    public HeaderRecyclerAdapter(Context context, int layoutId){
        this.context = context;
        this.layoutId = layoutId;
        inflater =LayoutInflater.from(context);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }



    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public void setItems(List<T> items) {
        // The list is cleared and then copied, so the caller may reuse its own list afterwards.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        // Adds to the end and redraws every row, not just the new ones.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal row.
        if(headerView == null){
            return 1;
        }
        if(position == 0){
            return 0;
        }
        return 1;

    }


    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(layoutId, parent, false);
        // Type 0 returns a holder around the single headerView instance.
        if(headerView != null && viewType==0){
            return SimpleViewHolder.create(context, headerView);
        }else {
            return SimpleViewHolder.create(context, view);
        }
    }

    public abstract void convert(SimpleViewHolder holder, int realPosition, T item);

    public void bindItem(SimpleViewHolder holder, int position) {
        // The header has nothing to bind.
        if(getItemViewType(position) == 0){
            return;
        }
        // For example, with a header, layout position 3 gives items index 2; the index and item
        // are kept final so the click reports what was bound.
        final int realPosition = getRealPosition(holder);
        final T item = items.get(realPosition);
        convert(holder, realPosition, item);
        // The listener is attached at bind time, so a listener set later reaches only rows bound
        // after that.
        if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(realPosition, item);
                    }
                });
            }
    }

    @Override
    public int getItemCount() {
        int count = 0 ;
        if(headerView == null){
            count =  items.size();
        }else {
            // One extra slot for the header.
            count =  items.size() + 1;
        }
        return count;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid the header spans the full width, for example 3 of 3 spans, while
                    // each row takes 1.
                    boolean isHeaderOrLoadMoreView = getItemViewType(position) == 0;
                    return isHeaderOrLoadMoreView ? gridLayoutManager.getSpanCount() : 1;
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void onItemAttached(SimpleViewHolder viewHolder){
        super.onViewAttachedToWindow(viewHolder);
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // In a staggered grid the header row is marked full span.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && getItemViewType(viewHolder.getLayoutPosition()) == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((SimpleViewHolder)holder);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Without a header, layout and data positions are equal.
        return headerView == null ? position : position - 1;
    }
}
