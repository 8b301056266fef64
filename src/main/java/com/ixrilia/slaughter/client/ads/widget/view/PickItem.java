/*
 * A tappable field that shows one chosen string next to an arrow. The first tap creates a
 * PickPopup dropdown as wide as this view, and each tap toggles it. The expanded flag tracks
 * whether the popup is open and drives the arrow rotation: 90 degrees when open, 0 when closed.
 * select, called by the popup, toggles back, shows the choice and notifies the OnPickListener.
 * setItems stores the list that the popup receives when it opens and preselects the first
 * non-empty entry.
 */
package com.ixrilia.slaughter.client.ads.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

import java.util.List;

public class PickItem extends RelativeLayout {
    TextView textView;
    ImageView arrowView;
    Context context;
    PickPopup popup;
    List<String> items;
    OnPickListener listener;
    boolean expanded;

    public interface OnPickListener {
        void onPicked(String val);
    }

    public PickItem(Context context) {
        super(context);

        init(context);
    }

    public PickItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public void setText(String str) {
        if (textView != null) {
            textView.setSelected(true);
            textView.setText(str);
        }
    }

    public String getText() {
        if (textView != null)
            return textView.getText().toString();
        return "";
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pic_list, this);
        textView = (TextView) findViewById(R.id.tv);
        arrowView = (ImageView) findViewById(R.id.img);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup == null) {
                    // The popup is built on the first click, after layout, so getWidth gives the
                    // real width rather than 0.
                    popup = new PickPopup(PickItem.this, R.layout.popu_pick, getWidth());
                }
                togglePopup(arrowView);
            }
        });
    }

    public void setOnPickItemClickListener(OnPickListener listener) {
        this.listener = listener;
    }

    private void togglePopup(View view) {
        if (!expanded) {
            view.animate().setDuration(100).rotation(90);
            if (popup != null) {
                popup.showAsDropDown(this, 0, 0);
                // The list is passed again each time the popup opens, so a later setItems call is
                // shown on the next open.
                popup.setItems(items);
            }
        } else {
            view.animate().setDuration(100).rotation(0);
            if (popup != null) { popup.dismiss();}
        }
        expanded = !expanded;
    }

    public void setItems(List<String> vals) {
        this.items = vals;
        // The first non-empty entry is shown: ["", "A", "B"] shows "A", and a list of only empty
        // strings leaves the text unchanged.
        if (vals != null && vals.size() > 0) {
            for (int i = 0; i < vals.size(); i++) {
                if (!TextUtils.isEmpty(vals.get(i))) {
                    setText(vals.get(i));
                    return;
                }
            }
        } else {
            // A null or empty list clears the text, dismisses the popup and, if it was open,
            // rotates the arrow back and resets expanded through togglePopup.
            setText("");
            if (popup != null) {
                popup.dismiss();
            }
            if (arrowView != null) {
                if (expanded)
                    togglePopup(arrowView);
            }
        }
    }

    public void select(String val) {
        // The popup has already dismissed itself before calling this; the toggle restores the
        // arrow and flips expanded back to closed.
        togglePopup(arrowView);
        setText("" + val);
        if (listener != null) {
            listener.onPicked(val);
        }
    }

    public Context getPickContext() {
        return context;
    }
}
