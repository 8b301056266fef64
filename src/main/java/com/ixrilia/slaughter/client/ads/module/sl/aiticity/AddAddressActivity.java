/*
 * Reads one address from a text field and a default flag from a checkbox, then sends them through
 * the injected presenter with the tag AddClientAddress. The Dagger component built in initData
 * must be in place before any click, because the save handler uses the presenter field. The reply
 * reaches showResult as a JSON string. Its message is always shown, and its status decides whether
 * the screen closes.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.EasyEntity;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

/**
 * 新增收货地址: saves one delivery address, optionally as the default one (curr_mark "1").
 */
public class AddAddressActivity extends BaseActivity implements Contract.View2 {

    @Inject
    ResultCallback presenter;
    private EditText addressEdit;
    private CheckBox defaultCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the component with this activity as both PresenterModule arguments and fills the
        // presenter field; without this step the field stays null.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
        addressEdit = (EditText) findViewById(R.id.et_address);
        defaultCheck = (CheckBox) findViewById(R.id.cb_default);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("新增地址", 0);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // turned away with a toast.
                String address = addressEdit.getText().toString().trim();
                if (address.isEmpty()) {
                    ToastUtils.showToast(AddAddressActivity.this, "请输入收货地址");
                    return;
                }
                Map<String, String> params = buildParams();
                params.put("client_add", address);
                // The default flag travels as the string "1" or "0", the same values
                // AddressActivity checks in curr_mark.
                params.put("curr_mark", defaultCheck.isChecked() ? "1" : "0");
                // The tag passed here is the one the reply arrives with in showResult or
                // showError.
                presenter.onSuccess(getModel().addClientAddress(God.TOKEN, params), "AddClientAddress");
            }
        });
    }

    @Override
    public void showResult(String result, String tag) {
        EasyEntity entity = new Gson().fromJson(result, EasyEntity.class);
        ToastUtils.showToast(this, entity.getMessage());
        // Only status "200" closes the screen. Any other status leaves it open with the server's
        // message shown, so the user can edit and save again.
        if ("200".equals(entity.getStatus())) {
            finish();
        }
    }

    @Override
    public void showError(String msg, String tag) {
        ToastUtils.showToast(this, msg);
    }
}
