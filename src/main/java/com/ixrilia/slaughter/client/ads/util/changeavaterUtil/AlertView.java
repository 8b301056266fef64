/*
 * Builds a dialog's content in code as one vertical column of centred text rows, then places the
 * window by style. Numbering is fixed at construction, when each clickable row captures its own
 * position in its click listener; show() only displays the built dialog.
 */
package com.ixrilia.slaughter.client.ads.util.changeavaterUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small action sheet (or centred alert): title, message, one row per item and a cancel row.
 * A tap closes it and reports the item's position, counting destructive items first, then the
 * others; cancel reports CANCELPOSITION.
 */
public class AlertView {
    public enum Style { ActionSheet, Alert }

    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    /**
     * Reported for the cancel row; item rows count up from 0.
     */
    public static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private final Context context;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Title and message rows get no position, so they are not clickable.
        if (title != null) layout.addView(row(title, null));
        if (msg != null) layout.addView(row(msg, null));
        int position = 0;
        // Destructive rows are numbered first: destructive {"Delete"} with others {"Camera",
        // "Album"} gives Delete 0, Camera 1, Album 2; a null array is skipped.
        for (String[] items : new String[][]{destructive, others}) {
            if (items == null) continue;
            for (String item : items) {
                layout.addView(row(item, position++));
            }
        }
        if (cancel != null) layout.addView(row(cancel, CANCELPOSITION));
        dialog.setContentView(layout);
        // Alert keeps the Dialog's default centred window; ActionSheet spans the width at the
        // bottom.
        if (style == Style.ActionSheet) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * A text row; with a position it is clickable and reports that position.
     */
    private TextView row(String text, final Integer position) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setPadding(0, 30, 0, 30);
        if (position != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the sheet is already closed when the listener runs; the
                    // AlertView itself is passed as the first argument.
                    dialog.dismiss();
                    if (listener != null) listener.onItemClick(AlertView.this, position);
                }
            });
        }
        return view;
    }

    public void show() {
        dialog.show();
    }
}
