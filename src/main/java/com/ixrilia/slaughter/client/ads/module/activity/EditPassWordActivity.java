/*
 * Lets the user change the password. The new password is checked locally, and so is the old one,
 * against the copy saved in the "userInfoSnzd" preferences. If every check passes, editWord sends
 * the old and new passwords through the injected presenter with the "modifypwd" tag. The reply
 * comes back to showResult under that tag. Only a reply that passes every success check writes the
 * new password to preferences and closes the screen. initWidgets loads the saved password that
 * validateInput compares against, so the comparison needs initWidgets to have run first.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.ModiFypwd;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.ui.ItemLayout;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EditPassWordActivity extends BaseActivity implements Contract.View2 {

    private String savedPassword;
    private String defaultPassword = "123456";
    private ItemLayout oldPwdItem;
    private ItemLayout newPwdItem;
    private ItemLayout confirmPwdItem;
    private SharedPreferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pass_word;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Dagger fills the @Inject presenter field. The PresenterModule gets this activity as a
        // Contract.View2, so results come back through showResult and showError.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().initialize(this);

        oldPwdItem = (ItemLayout) findViewById(R.id.il_jmm);
        newPwdItem = (ItemLayout) findViewById(R.id.il_xmm);
        confirmPwdItem = (ItemLayout) findViewById(R.id.il_xmm_confirm);
    }




    @Override
    protected void initWidgets() {
        setTitleBar("修改密码", 0);


        prefs = getSharedPreferences("userInfoSnzd", Context.MODE_PRIVATE);
        // If no password has been stored, this is the empty string. validateInput has already
        // rejected an empty old password, so in that case its old-password check always fails.
        savedPassword = prefs.getString("PASSWORD", "");
        String type = getIntent().getStringExtra("type");
        // A "type" extra of "y" hides the back control, so the user cannot leave by the title bar.
        if ("y".equals(type)) {
            commonBar.setBackVisitility(View.GONE);
        }
    }


    @Override
    protected void initListeners() {

    }

    /**
     * The View argument is not used. The request goes out only when validateInput returns true,
     * and "modifypwd" is the tag showResult switches on.
     */
    public void editWord(View view) {
        if (validateInput()) {
            presenter.onSuccess(getModel().modifyPassword(God.TOKEN, buildParams()), "modifypwd");
        }

    }

    /**
     * The server parameters are "oldpwd" and "newpwd", read straight from the fields with no
     * trimming.
     */
    protected Map buildParams() {
        Map map = new HashMap();
        map.put("oldpwd",oldPwdItem.getEditTextStr());
        map.put("newpwd",newPwdItem.getEditTextStr());
        return map;
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows. Each failure
     * clears only the fields the user has to re-enter.
     */
    private boolean validateInput() {
        if (oldPwdItem.getEditTextStr().equals("")) {
            ToastUtils.showToast(this, "请输入旧密码");
            return false;
        }


        if (newPwdItem.getEditTextStr().equals("")) {
            ToastUtils.showToast(this, "请输入新密码");
            return false;
        }


        // The toast gives the rule: 6 to 18 characters, with both letters and digits.
        if (!StringUtil.isValidPassword(newPwdItem.getEditTextStr())) {
            ToastUtils.showLongToast(this, "密码为6到18个字符，必须同时包含字母和数字");
            newPwdItem.setEditText("");
            confirmPwdItem.setEditText("");
            return false;
        }

        if (!newPwdItem.getEditTextStr().equals(confirmPwdItem.getEditTextStr())) {
            ToastUtils.showLongToast(this, "两次密码不一致，请重新输入");
            confirmPwdItem.setEditText("");
            return false;
        }
        // The old password is checked against the locally saved copy before any network call. A
        // stale local copy therefore blocks the change.
        if (!oldPwdItem.getEditTextStr().equals(savedPassword)) {
            ToastUtils.showLongToast(this, "修改失败，旧密码不正确，请重新输入");
            oldPwdItem.setEditText("");
            return false;
        }
        return true;
    }


    @Override
    public void showResult(String result, String identifier) {
        switch (identifier) {
            case "modifypwd":
                ModiFypwd data = new Gson().fromJson(result,ModiFypwd.class);
                // Success needs status "200", flage "true" and a message containing "true". If the
                // message lacks "true", the old-password toast is shown. Any other status or flage
                // is ignored silently. commit writes synchronously, so the new password is stored
                // before finish.
                if(data!=null && data.getStatus().equals("200")){
                    if(data.getFlage().equals("true")){
                        if(data.getMessage().contains("true")){
                            ToastUtils.showToast(EditPassWordActivity.this, "修改成功");
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("PASSWORD", newPwdItem.getEditTextStr());
                            editor.commit();
                            finish();
                        }
                        else {
                            ToastUtils.showToast(EditPassWordActivity.this, "修改失败，旧密码不正确，请重新输入");
                        }
                    }
                }
                break;

        }

    }

    @Override
    public void showError(String error, String identifier) {

    }

    //*************************** MVP注入**************************
    @Inject
    ResultCallback presenter;

}
