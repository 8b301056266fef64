/*
 * Shows a centred dialog with a message, a cancel button and a confirm button, and runs a callback
 * only on confirm. The layout and the buttons are bound in onCreate, which runs when the dialog is
 * first shown. The listener can therefore be set before or after show, because the confirm handler
 * reads the field only when the button is clicked. The window width is set to a fixed share of the
 * screen width.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

public class ConfirmDialog extends Dialog {
    private Context context;
    private String title;
    private String message;
    private Button cancelButton, confirmButton;
    private ConfirmDialogListener listener;
    public ConfirmDialog(Context context, String title, String message) {
        // The style is applied through the super constructor, before any content view exists.
        super(context, R.style.DialogStytle);
        this.context = context;
        this.title = title;
        this.message = message;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_isreturn_dialog);
        TextView textView = (TextView) findViewById(R.id.tv_top);
        cancelButton = (Button) findViewById(R.id.btn_no);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Only the message is placed in the layout's text view.
        textView.setText(message);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        //获取屏幕宽
        Point point = new Point();
        display.getSize(point);
        // 80% of the screen width, truncated to an int; a 1080-pixel-wide screen gives 864.
        layoutParams.width = (int) (point.x * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are written back to the window.
        getWindow().setAttributes(layoutParams);
        // Must run after the buttons are looked up above, or the handlers would be set on null
        // references.
        bindClicks();
    }
    private void bindClicks() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }
    /**
     * Returns this so it chains onto the constructor before show is called.
     */
    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }
    public interface ConfirmDialogListener {
        void onConfirm();
    }
}
