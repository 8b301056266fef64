/*
 * Shows a grid of five time-range labels under an anchor view and reports the chosen label
 * together with a begin and end value. The constructor shows the popup at once. show builds the
 * popup and dims the window, and setupList fills a three-column grid and maps each tapped position
 * to a day count. The begin value comes from God.getNDaysBefore with that count, and the end value
 * from God.getCurDate. Each handled tap dismisses the popup, and the dismiss callback sets the
 * alpha back to 1.0f.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CityAdapter2;
import com.ixrilia.slaughter.client.ads.widget.view.PopupHelper;

import java.util.ArrayList;

public class TimePopup {
    private Activity activity;
    private View anchor;
    private PopupHelper popup;
    private RecyclerView recyclerView;
    /**
     * Row order here must match the case numbers in the switch below, since each case hard-codes
     * the day count for its position.
     */
    private ArrayList<String> options = new ArrayList<>();
    private TimeListener listener;

    /**
     * Calls show immediately, so setListener chained afterwards takes effect on the first tap.
     */
    public TimePopup(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        show();
    }

    public void show() {

        Display display = activity.getWindowManager().getDefaultDisplay();  //获取屏幕高度
        int screenHeight = display.getHeight();
        int popupHeight = screenHeight * 1/3;

        // Inflated with a null parent. The size comes from setSize: full width, with the height
        // wrapping the grid.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_time, null);
        popup = new PopupHelper.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Reads the popup field at dismissal, after create() has assigned it, to
                        // undo the 0.5f dimming.
                        popup.setWindowAlpha(1.0f, activity);
                    }
                })
                .setAnimationStyle(R.anim.anim_top_in)
                .setOutsideTouchable(true)
                .create();
        // Filling the grid before showAsDropDown means the popup opens with all labels in place.
        setupList(contentView);
        popup.showAsDropDown(anchor);
        popup.setWindowAlpha(0.5f, activity);
    }
    public void setupList(View view) {
        // Clearing avoids duplicate labels if show runs again.
        options.clear();

        options.add("全部");
        options.add("3日内");
        options.add("7日内");
        options.add("1月内");
        options.add("3月内");

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_time);
        // Three columns, so the five labels sit in two rows of three and two.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the options list, so position indexes the same labels.
        CityAdapter2 adapter = new CityAdapter2(activity, options);
        recyclerView.setAdapter(adapter);
        adapter.setCitySelectedListener(new CityAdapter2.OnCitySelectedListener() {
            @Override
            public void onCitySelected(int position) {
                // Positions 0 to 4 are the only cases. Any other position neither calls the
                // listener nor dismisses.
                switch (position) {
                    case 0: {
                        if (listener != null) {
                            // 全部 passes empty strings for both begin and end instead of a range.
                            listener.onTimeSelected(options.get(position), "", "");
                        }
                        popup.dismiss();
                        break;
                    }
                    case 1: {
                        if (listener != null) {
                            // Position 1 (3日内) passes God.getNDaysBefore(3) as the begin value and
                            // God.getCurDate() as the end value.
                            listener.onTimeSelected(options.get(position), God.getNDaysBefore(3), God.getCurDate());
                        }
                        popup.dismiss();
                        break;
                    }
                    case 2: {
                        if (listener != null) {
                            listener.onTimeSelected(options.get(position), God.getNDaysBefore(7), God.getCurDate());
                        }
                        popup.dismiss();
                        break;
                    }
                    case 3: {
                        if (listener != null) {
                            // 1月内 is counted as 30 days.
                            listener.onTimeSelected(options.get(position), God.getNDaysBefore(30), God.getCurDate());
                        }
                        popup.dismiss();
                        break;
                    }
                    case 4: {
                        if (listener != null) {
                            // 3月内 is counted as 90 days.
                            listener.onTimeSelected(options.get(position), God.getNDaysBefore(90), God.getCurDate());
                        }
                        popup.dismiss();
                        break;
                    }
                }
            }
        });
    }
    /**
     * Returns this so it chains onto the constructor.
     */
    public TimePopup setListener(TimeListener listener) {
        this.listener = listener;
        return this;
    }
    public interface TimeListener {
        /**
         * beginTime and endTime are both empty strings for the 全部 choice, and are the values from
         * God for the other choices.
         */
        void onTimeSelected(String label, String beginTime ,String endTime);
    }
}
