/*
 * A dropdown list popup for PickItem. A ListView in the given layout shows the strings through the
 * inner adapter, and a tap dismisses the popup and passes the chosen string to the anchor's
 * select. setItems swaps the list reference and refreshes the adapter; while there is no list, the
 * adapter reports zero rows.
 */
package com.ixrilia.slaughter.client.ads.widget.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BasePopupWindow;

import java.util.List;

public class PickPopup extends BasePopupWindow {

    private List<String> items;

    private PickAdapter adapter;

    public PickPopup(PickItem anchorView, int layoutRes, int parentWidth) {
        super(anchorView.getContext(), layoutRes, parentWidth);


        setOutsideTouchable(false);

        ListView lv = (ListView) contentView.findViewById(R.id.lv);
        adapter = new PickAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PickPopup.this.dismiss();
                // position indexes the same list the adapter drew, so this relies on setItems
                // having run before the row was shown.
                anchorView.select(items.get(position));
            }
        });

    }

    public void setItems(List<String> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }


    class ItemHolder {
        TextView label;
    }

    class PickAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows until setItems supplies
            // one.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; rows are read straight from items by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so findViewById runs only once
            // per row view.
            ItemHolder holder = null;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position));
            return convertView;
        }
    }

}
