/*
 * Centered confirmation dialog with a title, a message and yes/no buttons, built through a nested
 * Builder. The Builder inflates its layout once in its constructor, setters store text and
 * callbacks, and create binds them to the views, installs the click handlers and sets the layout
 * as the new dialog's content. Each button runs its callback, if one was given, and then dismisses
 * the dialog.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

public class MessageDialog extends Dialog {
    public MessageDialog(Context context, int i) {
        super(context, i);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        private LinearLayout contentView;
        Button noButton;

        public Builder(Context context) {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout is inflated here, once per Builder, and create attaches this same view to
            // the dialog it returns.
            contentView = (LinearLayout) layoutInflater.inflate(R.layout.my_alert_dialog_layout, null);
        }

        public MessageDialog create() {
            // Declared final so the button handlers below can dismiss this instance.
            final MessageDialog dialog = new MessageDialog(context, R.style.dialogCenterStyle);
            Button yesButton = (Button) contentView.findViewById(R.id.yes);
            noButton = (Button) contentView.findViewById(R.id.no);
            TextView titleTextView = (TextView) contentView.findViewById(R.id.title);
            TextView messageTextView = (TextView) contentView.findViewById(R.id.message);
            if (title != null) {
                titleTextView.setText(title);
            }
            // A null message hides the message view completely, while a null title or button text
            // keeps the text already in the layout.
            if (message != null) {
                messageTextView.setText(message);
            } else {
                messageTextView.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                yesButton.setText(positiveText);
            }
            if (negativeText != null) {
                noButton.setText(negativeText);
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                    // The callback runs before the dismissal, while the dialog is still showing.
                    dialog.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(contentView);
            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Null text keeps any text set earlier, but the listener is always replaced, even with
         * null.
         */
        public Builder setPositiveButton(String positiveText, OnButtonClickListener listener) {
            if (positiveText != null) {
                this.positiveText = positiveText;
            }
            this.positiveListener = listener;
            return this;
        }

    }

    public interface OnButtonClickListener {
        void onClick();
    }
}
