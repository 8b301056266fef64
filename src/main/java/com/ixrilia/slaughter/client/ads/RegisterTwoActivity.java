/*
 * Second registration step: takes the first page's values from intent extras, asks for a password
 * twice and an SMS code, and sends everything to the server as JSON. The code button starts a
 * 60-second countdown and requests an SMS for the phone from the first page. The register button
 * checks the two passwords, then sends the code together with the JSON. On a successful reply this
 * screen sets result 666 and closes, which makes RegisterActivity close as well.
 */
package com.ixrilia.slaughter.client.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.RegisterBean;
import com.ixrilia.slaughter.client.ads.entity.SendSMSBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RegisterTwoActivity extends BaseActivity implements Contract.View2 {

    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText codeEdit;
    private Button codeButton;
    private Button registerButton;

    /**
     * Filled once in initWidgets from extras whose keys must match the ones RegisterActivity puts
     * into the intent.
     */
    private String cardTypeId, accountTypeId, industryId, industryName,
            companyName, idCard, personName, phone, province, city, area, address;

    /**
     * Injected in initData; each reply comes back to showResult with the tag given to request.
     */
    @Inject
    ResultCallback presenter;

    /**
     * Failed requests are ignored here, so the user gets no message.
     */
    @Override
    public void showError(String response, String requestCode) {

    }

    @Override
    public void showResult(String response, String requestCode) {
        switch (requestCode) {
            case "registerUser":
                Log.e("registerUser==", response);
                RegisterBean registerBean = new Gson().fromJson(response, RegisterBean.class);
                if (registerBean == null) {
                    return;
                }
                // The server message is shown on both success and failure; only a "true" flag
                // closes the screen.
                Toast.makeText(this, registerBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (registerBean.getFlag().equals("true")) {
                    // RegisterActivity treats 666 as the signal to close itself too.
                    setResult(666);
                    finish();
                }
                break;
            case "sendSMSForReg":
                Log.e("sendSMSForReg==", response);
                SendSMSBean sendSMSBean = new Gson().fromJson(response, SendSMSBean.class);
                if (sendSMSBean == null) {
                    return;
                }
                // Success shows a fixed text; failure shows the server's message.
                if (sendSMSBean.getFlag().equals("true")) {
                    Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, sendSMSBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initListeners sends requests through presenter, so this injection has to come first.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build().inject(this);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("注册", 0);

        passwordEdit = findViewById(R.id.ev_password);
        confirmPasswordEdit = findViewById(R.id.ev_confirm_password);
        codeEdit = findViewById(R.id.ev_code);
        codeButton = findViewById(R.id.bt_code);
        registerButton = findViewById(R.id.bt_register);

        // Extras are read once here; a missing key leaves its field null, and that null goes into
        // the JSON.
        Intent intent = getIntent();
        cardTypeId = intent.getStringExtra("card_type_id");
        accountTypeId = intent.getStringExtra("s_type");
        industryId = intent.getStringExtra("s_trade");
        industryName = intent.getStringExtra("s_trade_nm");
        companyName = intent.getStringExtra("company_name");
        idCard = intent.getStringExtra("idcard");
        personName = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        area = intent.getStringExtra("area");
        address = intent.getStringExtra("address");
    }

    @Override
    protected void initListeners() {
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request and does not depend on the reply, so the
                // button stays disabled for 60 seconds even if sending fails.
                startCodeCountdown();
                presenter.request(getModel().sendSmsForReg(phone), "sendSMSForReg");
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validatePasswords()) {
                    return;
                }
                String code = codeEdit.getText().toString().trim();
                String params = buildRegisterParams();
                // The code travels as its own argument, separate from the JSON body.
                presenter.request(getModel().registerUser(code, params), "registerUser");
            }
        });
    }

    private void startCodeCountdown() {
        // Runs for 60000 ms with a tick every 1000 ms; at 59000 ms remaining the label reads
        // "还剩59秒". Each tick disables the button and greys it, and onFinish restores the text, the
        // enabled state and the style.
        final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText("还剩" + millisUntilFinished / 1000 + "秒");
                codeButton.setEnabled(false);
                codeButton.setBackgroundResource(R.drawable.shape_btn_appgray0);
            }

            @Override
            public void onFinish() {
                codeButton.setText("获取验证码");
                codeButton.setEnabled(true);
                codeButton.setBackgroundResource(R.drawable.shape_btn_appstyle0);
            }
        };
        timer.start();
    }

    /**
     * Both values are trimmed before checking, so surrounding spaces are ignored. The empty check
     * comes before the match check, so a blank field shows only the first message.
     */
    private boolean validatePasswords() {
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "必填项不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Uses the same keys as RegisterActivity's update JSON, minus id_key and plus account_pass,
     * which holds the trimmed password.
     */
    private String buildRegisterParams() {
        String password = passwordEdit.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("zc_type", cardTypeId);//证照类别
        map.put("s_type", accountTypeId);//账户类别
        map.put("s_trade", industryId);//行业类别
        map.put("s_trade_nm", industryName);//行业类别名称
        map.put("commpay_nm", companyName);//企业名称
        map.put("tax_no", idCard);//信用代码
        map.put("faren", personName);//法人姓名
        map.put("provider_tel", phone);//手机号
        map.put("prov", province);//省
        map.put("city", city);//市
        map.put("area", area);//区
        map.put("address", address);//街道
        map.put("account_pass", password);//密码
        return new Gson().toJson(map);
    }

}
