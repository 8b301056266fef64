/*
 * AlertDialog whose content depends on a type code: TYPE_UPDATE inflates an update layout, plays a
 * pop-in scale animation and sends its two button clicks to an OnUpdateActionListener, while
 * TYPE_SIMPLE sets no content. Touches outside the dialog do not close it. The text setters reach
 * views only after onCreate has bound them, so they are meant to be called after show; called
 * earlier, the null checks skip them.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

public class UpdateDialog extends AlertDialog {
    /**
     * Type codes compared in onCreate; they are public and not final.
     */
    public static int TYPE_UPDATE = 1;
    public static int TYPE_SIMPLE = 2;
    OnUpdateActionListener updateListener;
    private final Context context;
    private TextView titleText;
    private TextView messageText;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * A type other than the two constants sets up nothing beyond blocking cancel on outside touch.
     */
    public int type = 0;

    public UpdateDialog(Context context, int type) {
        super(context, R.style.dialogCenterStyle);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        if (type == TYPE_SIMPLE) {

        } else if (type == TYPE_UPDATE) {
            setContentView(R.layout.layout_dialog_update);
            View view = findViewById(R.id.layout_update);
            // Both axes pass through the same keyframes over 500 ms, growing from 20% to 110% and
            // settling at 100%, so the view overshoots slightly before resting.
            animateView(view, "scaleX", 500, 0.2f, 0.4f, 0.8f, 1f, 1.1f, 1.0f);
            animateView(view, "scaleY", 500, 0.2f, 0.4f, 0.8f, 1f, 1.1f, 1.0f);
            titleText = findViewById(R.id.tv_update_one);
            messageText = findViewById(R.id.tv_update_two);
            cancelButton = findViewById(R.id.btn_dialog_update_cancle);
            confirmButton = findViewById(R.id.btn_dialog_update_confirm);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateListener must be set before a tap; neither handler dismisses the
                    // dialog, so the listener decides whether it closes.
                    updateListener.onCancel();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateListener.onConfirm();
                }
            });

        }

    }

    /**
     * One ObjectAnimator wrapped in an AnimatorSet; the values are keyframes spread evenly over
     * time milliseconds.
     */
    public void animateView(View view, String propertyName, int time, float... values) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, propertyName, values));
        animatorSet.setDuration(time).start();
    }

    public void setContent(String textOne, String textTwo) {
        if (titleText != null) {
            titleText.setText(textOne);
        }
        if (messageText != null) {
            messageText.setText(textTwo);
        }
        // textTwo must not be null; an empty string hides the message view, and no later call
        // makes it visible again.
        if (textTwo.equals("")) {
            messageText.setVisibility(View.GONE);
        }
    }

    ;

    public void setConfirmText(String confirmText) {
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
    }

    public void setCancelText(String cancelText) {
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
    }

    public interface OnUpdateActionListener {
        void onCancel();

        void onConfirm();
    }

    public void setUpdateListener(OnUpdateActionListener listener) {
        this.updateListener = listener;
    }
}
