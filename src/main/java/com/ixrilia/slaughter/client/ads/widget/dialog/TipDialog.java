/*
 * Shows a centred message dialog with a single confirm control that runs an optional callback and
 * then closes. The view lookups, text and click handler are set up in onCreate, which runs on the
 * first show. The window width is set to a share of the screen width. The listener is read only on
 * click, so it can be set at any time before the user confirms.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

public class TipDialog extends Dialog {
    private Context context;
    private String message;
    private TextView confirmView;
    private TipDialogListener listener;
    public TipDialog(Context context, String message) {
        // The dialog style is passed to the super constructor, ahead of onCreate.
        super(context, R.style.DialogStytle);
        this.context = context;
        this.message = message;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden while the tip is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_rank_toask);
        TextView textView = (TextView) findViewById(R.id.tv_top);
        // The confirm control is a TextView used as a button.
        confirmView = (TextView) findViewById(R.id.tv_sure);
        textView.setText(message);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        //获取屏幕宽
        Point point = new Point();
        display.getSize(point);
        // 60% of the screen width, truncated; a 1080-pixel-wide screen gives 648.
        layoutParams.width = (int) (point.x * 0.6);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the attributes back applies the width and the wrapped height.
        getWindow().setAttributes(layoutParams);
        // Must come after confirmView is assigned above, or the handler would be set on a null
        // reference.
        bindConfirmClick();
    }
    private void bindConfirmClick() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Runs before dismiss, so the callback sees the dialog still open.
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }
    /**
     * Returns this so it chains onto the constructor.
     */
    public TipDialog setListener(TipDialogListener listener) {
        this.listener = listener;
        return this;
    }
    public interface TipDialogListener {
        void onConfirm();
    }
}
