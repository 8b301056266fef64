/*
 * Shows a drop-down list of two sort choices under an anchor view and passes the chosen label to a
 * listener. The constructor shows the popup straight away. show builds the popup with the shared
 * list layout, setupList fills it and wires the tap handler, and the window is dimmed to 0.5f
 * after the popup drops down. Dismissing sets the alpha back to 1.0f, and each tap dismisses. The
 * listener is read only on a tap, so setting it after construction works.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.SortAdapter;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.view.PopupHelper;

import java.util.ArrayList;

public class SortPopup {
    private Activity activity;
    private View anchor;
    private PopupHelper popup;
    private RecyclerView recyclerView;
    /**
     * Labels in row order. The adapter shares this list, so a tapped position maps directly to its
     * label.
     */
    private ArrayList<String> options = new ArrayList<>();
    private SortListener listener;

    /**
     * Shows the popup before returning, so a chained setListener runs after the popup is visible.
     */
    public SortPopup(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        show();
    }

    public void show() {

        Display display = activity.getWindowManager().getDefaultDisplay();  //获取屏幕高度
        int screenHeight = display.getHeight();
        int popupHeight = screenHeight * 1/3;

        // Uses the same pop_select_time layout and rv_time list as the other popups. With a null
        // parent, the root's layout size is ignored in favour of setSize.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_time, null);
        popup = new PopupHelper.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Uses the popup field, which is assigned by the time any dismissal
                        // happens. This matches the 0.5f dimming applied after showing.
                        popup.setWindowAlpha(1.0f, activity);
                    }
                })
                .setAnimationStyle(R.anim.anim_top_in)
                .setOutsideTouchable(true)
                .create();
        // The list is filled before showAsDropDown, so the first frame already shows both rows.
        setupList(contentView);
        popup.showAsDropDown(anchor);
        popup.setWindowAlpha(0.5f, activity);
    }
    public void setupList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_time);
        // Clearing first keeps a repeated show from doubling the two labels.
        options.clear();

        options.add("默认排序");
        options.add("综合排序");

        recyclerView.addItemDecoration(new DividerItemDecoration(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the options list itself, so its positions are the indices used
        // below.
        SortAdapter adapter = new SortAdapter(activity, options);
        recyclerView.setAdapter(adapter);
        adapter.setSortSelectedListener(new SortAdapter.OnSortSelectedListener() {
            @Override
            public void onSortSelected(int position) {
                if (listener != null) {
                    // Position 0 reports 默认排序 and position 1 reports 综合排序.
                    listener.onSortSelected(options.get(position));
                }
                // Closes the popup on every tap, with or without a listener, and so restores the
                // alpha.
                popup.dismiss();
            }
        });
    }
    /**
     * Returns this for chaining onto the constructor.
     */
    public SortPopup setListener(SortListener listener) {
        this.listener = listener;
        return this;
    }
    public interface SortListener {
        void onSortSelected(String option);
    }
}
