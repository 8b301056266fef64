/*
 * Lists city names from a caller-supplied list and reports taps by index. onBindViewHolder writes
 * each row's name and stores its position as the item view's tag; the click handler reads the tag
 * back and passes it to OnCitySelectedListener, if one is set.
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

public class CityAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<String> cities;
    private LayoutInflater inflater;
    private OnCitySelectedListener citySelectedListener;

    public CityAdapter2(Context context, ArrayList<String> cities) {
        this.context = context;
        // The list is kept by reference and getItemCount reads its size, so a caller that changes
        // it must notify the adapter.
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        cityViewHolder.cityName.setText(cities.get(position));
        // The tag is rewritten on every bind, so a recycled row reports the position it currently
        // shows.
        cityViewHolder.itemView.setTag(position);
        cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Taps before a listener is set are ignored.
                if (citySelectedListener != null) {
                    citySelectedListener.onCitySelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder{
        TextView cityName;
        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.tv_city);
        }
    }

    public void setCitySelectedListener(OnCitySelectedListener citySelectedListener) {
        this.citySelectedListener = citySelectedListener;
    }

    /**
     * Receives the index into the cities list passed to the constructor.
     */
    public interface OnCitySelectedListener{
        void onCitySelected(int position);
    }
}
