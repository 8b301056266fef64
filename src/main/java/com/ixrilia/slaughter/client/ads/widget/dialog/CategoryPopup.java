/*
 * Shows a drop-down list of four category labels under an anchor view and hands the tapped label
 * to a listener. Constructing the object shows it at once: show builds the popup, setupList fills
 * the list and wires the tap callback, and then the popup drops down and the window is dimmed. The
 * listener field is read only when a row is tapped, so setListener can be chained after the
 * constructor. A tap dismisses the popup, and the dismiss callback sets the alpha back to 1.0f.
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

public class CategoryPopup {
    private Activity activity;
    private View anchor;
    private PopupHelper popup;
    private RecyclerView recyclerView;
    /**
     * Row labels in display order. The adapter gets this same list, so a row's position indexes
     * straight back into it.
     */
    private ArrayList<String> options = new ArrayList<>();
    private CategoryListener listener;

    /**
     * Calls show before returning, so the popup is already on screen by the time a chained
     * setListener runs.
     */
    public CategoryPopup(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        show();
    }

    public void show() {

        Display display = activity.getWindowManager().getDefaultDisplay();  //获取屏幕高度
        int screenHeight = display.getHeight();
        int popupHeight = screenHeight * 1/3;

        // The layout is inflated with a null parent, so its root layout size is not used. The size
        // comes from setSize below: full width, with the height wrapping the rows.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_time, null);
        popup = new PopupHelper.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Reads the popup field when the dismissal happens, and create() has assigned
                    // it by then. This undoes the 0.5f dimming applied after showing.
                    @Override
                    public void onDismiss() {
                        popup.setWindowAlpha(1.0f, activity);
                    }
                })
                .setAnimationStyle(R.anim.anim_top_in)
                .setOutsideTouchable(true)
                .create();
        // The rows are set up before showAsDropDown, so the list has content when it first
        // appears.
        setupList(contentView);
        popup.showAsDropDown(anchor);
        popup.setWindowAlpha(0.5f, activity);
    }
    public void setupList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_time);
        // Cleared first, so calling show again does not add a second copy of the four labels.
        options.clear();

        options.add("全部");
        options.add("原料");
        options.add("物流");
        options.add("药品");

        recyclerView.addItemDecoration(new DividerItemDecoration(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the options list itself, so its positions line up with options.get
        // below.
        SortAdapter adapter = new SortAdapter(activity, options);
        recyclerView.setAdapter(adapter);
        adapter.setSortSelectedListener(new SortAdapter.OnSortSelectedListener() {
            @Override
            public void onSortSelected(int position) {
                if (listener != null) {
                    // Tapping the third row gives position 2 and reports 物流.
                    listener.onCategorySelected(options.get(position));
                }
                // Dismisses even when no listener is set, which also runs the alpha reset in
                // onDismiss.
                popup.dismiss();
            }
        });
    }
    /**
     * Returns this so it chains onto the constructor, as in new CategoryPopup(activity,
     * view).setListener(l).
     */
    public CategoryPopup setListener(CategoryListener listener) {
        this.listener = listener;
        return this;
    }
    public interface CategoryListener {
        void onCategorySelected(String category);
    }
}
