/*
 * Lists sort option labels and reports taps by index. Each bind sets the label and stores the
 * position as the item view's tag, and the click handler passes that tag to OnSortSelectedListener
 * if one is registered.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> sorts;
    private LayoutInflater inflater;
    private OnSortSelectedListener sortSelectedListener;
    public SortAdapter(Context context, ArrayList<String> sorts) {
        this.context = context;
        // Kept by reference; getItemCount reads its size on each call, so changes to the list need
        // a notify from the caller.
        this.sorts = sorts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(inflater.inflate(R.layout.item_sort,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortViewHolder sortViewHolder = (SortViewHolder) holder;
        sortViewHolder.sortName.setText(sorts.get(position));
        // Rewritten on every bind, so a recycled view reports the position it now shows.
        sortViewHolder.itemView.setTag(position);
        sortViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (sortSelectedListener != null) {
                    sortSelectedListener.onSortSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder{
        TextView sortName;
        public SortViewHolder(View itemView) {
            super(itemView);
            // The label view is looked up by the id tv_city inside item_sort.
            sortName = itemView.findViewById(R.id.tv_city);
        }
    }

    public void setSortSelectedListener(OnSortSelectedListener sortSelectedListener) {
        this.sortSelectedListener = sortSelectedListener;
    }

    /**
     * The index refers to the sorts list given to the constructor.
     */
    public interface OnSortSelectedListener{
        void onSortSelected(int position);
    }
}
