/*
 * Lists city names from a list supplied by the caller, one TextView per row, and reports taps by
 * row index through OnCityClickListener. Each bind stores the position in the row's tag and
 * installs a click handler that reads it back, so the listener gets the index the row had when
 * last bound. With no listener set, taps do nothing.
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

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private Context context;


    private ArrayList<String> cities;
    private OnCityClickListener listener;

    public CityAdapter(Context context, ArrayList<String> cities) {

        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        cityViewHolder.cityName.setText(cities.get(position));
        // Uses the single-argument tag slot, so anything else that sets itemView's plain tag
        // replaces this index.
        cityViewHolder.itemView.setTag(position);
        cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position  = (int)v.getTag();
                if (listener != null) {
                    listener.onCityClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor; changes to it show only after the adapter is
        // notified.
        return cities.size();
    }
    public void setListener(OnCityClickListener listener){
        this.listener = listener;
    }
    public interface OnCityClickListener{
        public void onCityClick(int position);
    }

    /**
     * Static, since it needs only the item view and nothing from the adapter.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder{
        TextView cityName;
        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
