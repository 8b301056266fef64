/*
 * Consent dialog showing permission checkboxes and a sentence with two tappable links, where the
 * user can go on only after ticking the agreement box. onCreate binds the views, sizes the window
 * to 90% of the display, wires the checkbox and button, then turns parts of protocolText into
 * clickable spans. One span opens an in-app agreement screen; the other opens a web view on the
 * privacy-policy URL. Pressing the enabled button calls the listener and then dismisses.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AWAgreementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WebViewActivity;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

public class PermissionDialog extends Dialog {
    private OnPermissionAgreeListener listener;
    private Context context;
    private CheckBox photoCheckBox, locationCheckBox, dataCheckBox, agreeCheckBox;
    private TextView protocolView;
    private Button agreeButton;
    /**
     * The activity starts the agreement screen and the context starts the web view; both come from
     * the caller.
     */
    private Activity activity;

    /**
     * setupProtocolText uses fixed character indices into this string, so changing the text means
     * updating those indices.
     */
    private String protocolText = "在使用星禾客商平台服务前，请您务必认真阅读并同意《星禾客商平台用户协议》、《隐私政策》";

    public PermissionDialog(Activity activity, Context context) {
        super(context, R.style.DialogStytle);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dialog_permission_show);

        photoCheckBox = findViewById(R.id.cb_photo);
        locationCheckBox = findViewById(R.id.cb_loction);
        dataCheckBox = findViewById(R.id.cb_data);
        protocolView = findViewById(R.id.tv_argeen);
        agreeButton = findViewById(R.id.bt_argeen);
        agreeCheckBox = findViewById(R.id.cb_argeen);
//        设置dialog大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        // 90% of each display dimension, e.g. 972 by 1728 px on a 1080 by 1920 display.
        p.width = (int) (size.x * 0.9);
        p.height = (int) (size.y * 0.9);
        getWindow().setAttributes(p);

//        点击协议时打开协议，点击保护弹出保护申明
        setupListeners();
        setupProtocolText();

    }

    private void setupProtocolText() {
//        获取协议并设置点击事件为点击改变txtview字体颜色
        SpannableString spannableString = new SpannableString(protocolText);
        ClickableSpan clickableProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, AWAgreementActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Super is not called, so the link gets this fixed color without the default
                // underline.
                ds.setColor(Color.parseColor("#34A5E0"));

            }
        };

        ClickableSpan clickablePolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
//                文本显示隐私条款可点击协议
                Intent intent = new Intent(context, WebViewActivity.class);
                // "url" and "name" are the extra keys handed to WebViewActivity.
                intent.putExtra("url", UrlConfig.privacyPolicyUrl);
                intent.putExtra("name", "隐私条款");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#34A5E0"));

            }
        };

        // The first span covers characters 24 up to but not including 37, and the second runs from
        // 37 to the end; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins that
        // span.
        spannableString.setSpan(clickableProtocol, 24, 37, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickablePolicy, 37, protocolText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView.setText(spannableString);
    }

    private void setupListeners() {
        // The button's enabled state follows the checkbox from the first change on; before any
        // change, the layout decides whether it is enabled.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeButton.setBackgroundResource(R.drawable.bid_small_radius_shen);
                    agreeButton.setEnabled(true);
                } else {
                    agreeButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    agreeButton.setEnabled(false);
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
            }
        });

    }

    public interface OnPermissionAgreeListener {
        void onAgree();
    }

    public PermissionDialog setOnAgreeListener(OnPermissionAgreeListener listener) {
        this.listener = listener;
        return this;
    }

}
