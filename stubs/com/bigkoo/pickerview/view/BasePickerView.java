// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served by Maven Central:
// the frame of a picker: a bar with cancel / title / confirm over the wheels, shown at the bottom of the activity's
// content (dimming it; a tap outside cancels) or in a Dialog. Confirm hands the choice to returnData().
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final Context context;
    protected final PickerOptions mPickerOptions;
    /** Holds the bar and the wheels; subclasses add their wheels to it. */
    protected final LinearLayout contentContainer;
    private final FrameLayout rootView;
    private Dialog mDialog;

    public BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        addText(bar, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addText(bar, pickerOptions.textContentTitle);
        addText(bar, "确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        contentContainer.addView(bar);

        if (pickerOptions.isDialog) {
            mDialog = new Dialog(context);
            mDialog.setContentView(rootView);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private TextView addText(LinearLayout bar, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** Reports the wheels' current choice to the listener. */
    protected abstract void returnData();

    public void show() {
        // The picker shows at once here; the library slides it in with an animation, and dismiss
        // slides it out before removing it.
        if (mDialog != null) {
            mDialog.show();
        } else if (!isShowing()) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    /** The Dialog of a picker built with isDialog(true), else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
