/*
 * Lists province names and highlights one selected row. Selection is driven from outside: a tap
 * only reports the tapped index to OnProvinceSelectedListener, and the caller decides whether to
 * call setSelectedPosition, which records the old and new selection and asks RecyclerView to
 * rebind both rows so onBindViewHolder can paint the grey highlight.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

import java.util.ArrayList;

public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> provinces;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected; previousPosition keeps the last selection so its highlight can
     * be cleared.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;
    private OnProvinceSelectedListener provinceSelectedListener;
    public ProvinceAdapter(Context context, ArrayList<String> provinces) {
        this.context = context;
        this.provinces = provinces;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Example: from -1, selecting 3 rebinds only row 3; selecting 5 next sets previousPosition
        // to 3 and rebinds rows 3 and 5. Selecting 3 twice rebinds row 3 both as old and new.
        if (this.selectedPosition != -1){
            previousPosition = this.selectedPosition;
        }
        this.selectedPosition = selectedPosition;
        if (previousPosition != -1){
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(inflater.inflate(R.layout.item_province,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProvinceViewHolder provinceViewHolder = (ProvinceViewHolder) holder;
        provinceViewHolder.provinceName.setText(provinces.get(position));
        // Compares against the holder's adapter position; the selected row gets #eeeeee and every
        // other row is reset to #ffffff, which clears highlights left on recycled views.
        if (selectedPosition == holder.getAdapterPosition()){
            provinceViewHolder.root.setBackgroundColor(Color.parseColor("#eeeeee"));
        }else {
            provinceViewHolder.root.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The tap reads the position from the tag written at bind; taps with no listener set do
        // nothing.
        provinceViewHolder.itemView.setTag(position);

        provinceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (provinceSelectedListener != null){
                    provinceSelectedListener.onProvinceSelected(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    public static class ProvinceViewHolder extends RecyclerView.ViewHolder{
        TextView provinceName;
        RelativeLayout root;
        public ProvinceViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            provinceName = itemView.findViewById(R.id.tv_province);
        }
    }

    public void setProvinceSelectedListener(OnProvinceSelectedListener provinceSelectedListener) {
        this.provinceSelectedListener = provinceSelectedListener;
    }

    public interface OnProvinceSelectedListener{
        void onProvinceSelected(int position);
    }
}
