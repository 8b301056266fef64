/*
 * Runs the real-name check as a chain of callbacks. The start button opens the ID card scan. A
 * successful scan shows the card image and opens face liveness, and a successful liveness check
 * shows the face and submits the identity through the injected presenter. The name, ID number and
 * phone come from the launching intent and are shown before the check starts. The answer returns
 * through showResult or showError under the tag addAuthentication.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.idauth.sdk.DetectEngine;
import com.belleria.idauth.sdk.ErrorCode;
import com.belleria.idauth.sdk.FaceResultCallback;
import com.belleria.idauth.sdk.IdResultCallback;
import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Real-name check after the phone check: the ID card is scanned, then a live face is checked, then
 * the name, ID number and phone that ValidatePhoneActivity passed are saved (face/addAuthentication).
 */
public class CertificationActivity extends BaseActivity implements Contract.View2 {

    @Inject
    ResultCallback uploadPresenter;
    private DetectEngine detectEngine = new DetectEngine();
    private String name;
    private String idCard;
    private String phone;
    private ImageView idCardImage;
    private ImageView faceImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // uploadPresenter stays null until this line runs, and the face callback relies on it
        // later.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
        // The launching screen must set these extras; they are read once and reused for both
        // display and submit.
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        phone = getIntent().getStringExtra("phone");
        idCardImage = (ImageView) findViewById(R.id.iv_id_card);
        faceImage = (ImageView) findViewById(R.id.iv_face);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("实名认证", 0);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_id_card)).setText(idCard);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press restarts the whole chain from the ID scan.
                detectEngine.startIdCard(CertificationActivity.this, idResultCallback);
            }
        });
    }

    private IdResultCallback idResultCallback = new IdResultCallback() {
        @Override
        public void notifyResult(IdResult idResult) {
            // Any non-success code stops the chain here with a toast, so face liveness is never
            // started.
            if (idResult.result_code != ErrorCode.SUCCESS.getCode()) {
                ToastUtils.showToast(CertificationActivity.this, "身份证识别未完成");
                return;
            }
            idCardImage.setImageBitmap(idResult.front_image);
            detectEngine.startFaceLiveness(CertificationActivity.this, true, faceResultCallback);
        }
    };

    private FaceResultCallback faceResultCallback = new FaceResultCallback() {
        @Override
        public void notifyResult(FaceResult faceResult) {
            // A failed liveness check toasts and submits nothing; the ID image already shown stays
            // on screen.
            if (faceResult.result_code != ErrorCode.SUCCESS.getCode()) {
                ToastUtils.showToast(CertificationActivity.this, "人脸识别未完成");
                return;
            }
            faceImage.setImageBitmap(faceResult.face_image);
            // The verified phone is both the contact phone and the checked one; no bank card is asked.
            uploadPresenter.onSuccess(getModel().addAuthentication(God.TOKEN, text(name), text(idCard),
                    text(God.sInfoBean.getUsrid()), text(phone), text(phone), text("")), "addAuthentication");
        }
    };

    /**
     * Each value goes as its own text/plain part, so text("") sends an empty part rather than
     * leaving the field out.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void showResult(String result, String tag) {
        // A flag that is missing or not "true" counts as failure: the server's message is shown
        // and the screen stays open for another try.
        AllOperationBean bean = new Gson().fromJson(result, AllOperationBean.class);
        ToastUtils.showToast(this, "true".equals(bean.getFlag()) ? "认证成功" : bean.getMessage());
        if ("true".equals(bean.getFlag())) {
            finish();
        }
    }

    @Override
    public void showError(String msg, String tag) {
        // Errors only toast; the images already shown stay, and the user can press start again.
        ToastUtils.showToast(this, msg);
    }
}
