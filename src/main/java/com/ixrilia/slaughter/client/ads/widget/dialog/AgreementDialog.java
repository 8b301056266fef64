/*
 * Dialog that shows a PDF asset and lets the user accept only after paging to its last page.
 * onCreate sizes the window to 95% of the display and calls setupListeners, which loads the PDF
 * and shows the agreement checkbox only while the last page is displayed. Checking the box
 * switches the button to its blue background; the button calls the listener and dismisses only if
 * the box is checked, and otherwise shows a toast asking the user to read to the last page and
 * agree.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.joanzapata.pdfview.PDFView;

public class AgreementDialog extends Dialog {
    private Context context;
    private OnAgreedListener listener;
    private PDFView pdfView;
    private Button agreeButton;
    private CheckBox agreeCheckBox;
    private ImageView backView;

    public AgreementDialog(Context context) {
        super(context, R.style.DialogStytle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.item_agreement_dialog);
        backView = findViewById(R.id.iv_back);
        pdfView = findViewById(R.id.pdfview);
        agreeCheckBox = findViewById(R.id.cb);
        agreeButton = findViewById(R.id.bt);
//        设置dialog大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        // 95% of each display dimension, e.g. 1026 by 1824 px on a 1080 by 1920 display.
        p.width = (int) (size.x * 0.95);
        p.height = (int) (size.y * 0.95);
        getWindow().setAttributes(p);
//        显示阅读至文档尾部才打钩
        setupListeners();

    }


    private void setupListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pdfView.fromAsset("aw.pdf")
                .defaultPage(1)
                .onPageChange(new com.joanzapata.pdfview.listener.OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int currentPage, int totalPage) {
                        // Visible only while the reported page equals the total; paging back hides
                        // the checkbox but keeps whether it is checked.
                        if (currentPage == totalPage) {
                            agreeCheckBox.setVisibility(View.VISIBLE);
                        } else {
                            agreeCheckBox.setVisibility(View.GONE);

                        }
                    }
                })
                .enableSwipe(true)
                .load();
        // Changes only the background; the button stays clickable, and the real check happens when
        // it is clicked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeButton.setBackgroundResource(R.drawable.bid_small_radius_bule);
                } else {
                    agreeButton.setBackgroundResource(R.drawable.bid_small_radius_gray);

                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is read at click time, so it decides whether the listener is
                // called.
                if (agreeCheckBox.isChecked()) {
                    if (listener != null) {
                        listener.onAgreed();
                    }
                    dismiss();
                } else {
                    Toast.makeText(context, "请阅读本协议至最后一页，并同意本协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public interface OnAgreedListener {
        void onAgreed();
    }

    /**
     * The listener is read only on a click, so it can be set before or after the dialog is shown.
     */
    public AgreementDialog setOnAgreedListener(OnAgreedListener listener) {
        this.listener = listener;
        return this;
    }

}
