/*
 * Alert dialog for one unread notice whose buttons pass the notice's id_key to a
 * NoticeDialogListener. The listener is read at click time, so setListener may be called after
 * construction; with no listener set, a button press reaches no callback. The listener's default
 * methods form chains that end in dismiss, so a screen can override whichever pair of names it
 * uses.
 */
package com.ixrilia.slaughter.client.ads.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;

/**
 * Shows one notice (title and content). "我知道了" marks it read; "下次提醒", shown only when
 * showLater is true, puts it off.
 */
public class NoticeDialog extends AlertDialog {
    private NoticeDialogListener listener;

    public NoticeDialog(Context context, final NoticeInfoNotReadBean.InfosBean notice, boolean showLater) {
        super(context);
        setTitle(notice.getZ_title());
        // Content is rendered as HTML; a null content becomes an empty message instead of being
        // passed to fromHtml.
        setMessage(Html.fromHtml(notice.getZ_content() == null ? "" : notice.getZ_content()));
        setButton(BUTTON_POSITIVE, "我知道了", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm(notice.getId_key(), NoticeDialog.this);
                }
            }
        });
        // Without showLater, the dialog has only the read button.
        if (showLater) {
            setButton(BUTTON_NEGATIVE, "下次提醒", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClose(notice.getId_key(), NoticeDialog.this);
                    }
                }
            });
        }
    }

    public void setListener(NoticeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Screens override one pair: onConfirm/onClose, onNeverRemind/onRemindLater or
     * onConfirm/onCancel. The read button calls onConfirm, which by default goes on to
     * onNeverRemind; the later button calls onClose, then onCancel, then onRemindLater.
     */
    public abstract static class NoticeDialogListener {
        public void onConfirm(String id_key, NoticeDialog dialog) {
            onNeverRemind(id_key, dialog);
        }

        public void onNeverRemind(String id_key, NoticeDialog dialog) {
            dialog.dismiss();
        }

        /**
         * For example, a subclass that overrides only onRemindLater still hears the later button,
         * through onClose and then onCancel.
         */
        public void onClose(String id_key, NoticeDialog dialog) {
            onCancel(id_key, dialog);
        }

        public void onCancel(String id_key, NoticeDialog dialog) {
            onRemindLater(id_key, dialog);
        }

        public void onRemindLater(String id_key, NoticeDialog dialog) {
            dialog.dismiss();
        }
    }
}
