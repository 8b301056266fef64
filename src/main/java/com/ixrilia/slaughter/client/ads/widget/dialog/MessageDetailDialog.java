/*
 * AlertDialog built entirely in its constructor from a title and a message, with one positive
 * button that calls the listener if one has been set.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows one message in full; "确定" reports that it was read.
 */
public class MessageDetailDialog extends AlertDialog {
    private Listener listener;

    public MessageDetailDialog(Context context, String title, String content) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setOnConfirmListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
