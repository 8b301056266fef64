// Stand-in for Jay-Goo MultiSelectPopWindow (com.jaygoo.selector), not served by Maven Central: a bottom popup with
// cancel / title / confirm over a list of check rows; confirm reports the checked rows' indexes and names.
package com.jaygoo.selector;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiSelectPopWindow {

    private final PopupWindow mPopupWindow;

    private MultiSelectPopWindow(final Builder builder) {
        Activity activity = builder.mActivity;
        final ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice,
                builder.mNameArray));

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = addText(bar, builder.mCancel, 1);
        addText(bar, builder.mTitle, 2);
        TextView confirm = addText(bar, builder.mConfirm, 1);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(listView);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> indexList = new ArrayList<>();
                ArrayList<String> selectedList = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < builder.mNameArray.size(); i++) {
                    if (checked.get(i)) {
                        indexList.add(i);
                        selectedList.add(builder.mNameArray.get(i));
                    }
                }
                mPopupWindow.dismiss();
                if (builder.mConfirmListener != null) {
                    builder.mConfirmListener.onClick(indexList, selectedList);
                }
            }
        });
    }

    private static TextView addText(LinearLayout bar, String text, int weight) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Shows the popup at the bottom of the window that holds parent. */
    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Activity mActivity;
        private ArrayList<String> mNameArray = new ArrayList<>();
        private OnConfirmClickListener mConfirmListener;
        private String mTitle = "";
        private String mCancel = "取消";
        private String mConfirm = "确定";

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setNameArray(ArrayList<String> nameArray) {
            mNameArray = nameArray;
            return this;
        }

        public Builder setConfirmListener(OnConfirmClickListener listener) {
            mConfirmListener = listener;
            return this;
        }

        public Builder setCancel(String cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }
    }

    public interface OnConfirmClickListener {
        void onClick(ArrayList<Integer> indexList, ArrayList<String> selectedList);
    }
}
