/*
 * Builds a horizontal form row in code from four framework attributes: a label, then either an
 * editable field or a right-hand text, then an optional arrow image. Whether the row is an input
 * row is fixed at construction by whether inputType is present. The getters and setters below only
 * touch the child views created here.
 */
package com.ixrilia.slaughter.client.ads.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.util.CallbackHolder;

/**
 * A form row built from standard attributes: android:text is the label; with android:inputType
 * the row holds an input (android:hint), otherwise a right-hand text; android:src is the arrow.
 */
public class ItemLayout extends LinearLayout {
    // Sorted ascending, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private EditText editText;
    private TextView rightText;
    private ImageView rightImg;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of padding converted to pixels; for example, density 2.0 gives 30px on every side.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Indexes into ta follow the ATTRS order (0 src, 1 text, 2 hint, 3 inputType), and ta must
        // be recycled once all reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);

        TextView label = new TextView(context);
        label.setText(ta.getText(1));
        label.setTextColor(Color.DKGRAY);
        addView(label);

        // Zero width with weight 1 makes the field take all the space left between the label and
        // the arrow.
        LayoutParams fill = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setHint(ta.getText(2));
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (ta.hasValue(3)) {
            editText.setInputType(ta.getInt(3, 0));
        } else {
            editText.setVisibility(GONE);
        }
        addView(editText, fill);

        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        // Visible exactly when the input is hidden, so one of the two always fills the weighted
        // slot.
        rightText.setVisibility(ta.hasValue(3) ? GONE : VISIBLE);
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightImg = new ImageView(context);
        if (ta.hasValue(0)) {
            rightImg.setImageDrawable(ta.getDrawable(0));
        } else {
            rightImg.setVisibility(GONE);
        }
        addView(rightImg);
        ta.recycle();
    }

    /**
     * Trimmed, so " 12 " reads as "12". On a row without inputType, the hidden field still returns
     * whatever setEditText put there.
     */
    public String getEditTextStr() {
        return editText.getText().toString().trim();
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /** The input as a number; 0 when empty or not a number. */
    public double getEditTextNum() {
        // For example, " 3.50" trims to "3.50" and gives 3.5, while "" or "abc" throws
        // NumberFormatException and gives 0.
        try {
            return Double.parseDouble(getEditTextStr());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setTvRightText(String text) {
        rightText.setText(text);
    }

    public void setImgRightVisible(int visibility) {
        rightImg.setVisibility(visibility);
    }

    public void setLayoutVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** The whole row is clickable and reports to callback. */
    public void setItemClick(final CallbackHolder.ActionCallback callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
            }
        });
    }
}
