/*
 * Shows one bid to create or edit; the caller's extras choose the mode through key_type (222 for a
 * new bid, any other value for an update) and supply id_key. In update mode the bid is fetched
 * with queryMytenderTbInfo, and showResult fills the form and reveals the read-only rows. The
 * loaded InfoBean is kept so the save button can send it back with the edited fields. Saving
 * serialises the bean to JSON, wraps it under "data" and sends either a save or an update, and a
 * reply whose flag is "true" closes the screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.CheckTenderDetailsEntity;
import com.ixrilia.slaughter.client.ads.entity.CheckTenderDetailsEntity.InfoBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.view.OneItemTextView;
import com.ixrilia.slaughter.client.ads.widget.view.oneitemeditview.OneItemEditView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CheckTenderDetailsActivity extends BaseActivity implements Contract.View2 {
    private OneItemEditView zbId;
    private OneItemEditView address;
    private OneItemEditView tel;
    private OneItemEditView content;
    private OneItemEditView tenderName;
    private OneItemEditView price;
    private OneItemTextView sourcePigFactory;
    private OneItemTextView tenderStatus;
    private OneItemTextView createTime;
    private OneItemTextView creator;
    private OneItemTextView companyName;
    private Button btnSave;
    /**
     * Holds the bid loaded by queryMytenderTbInfo, or stays null until the save button creates a
     * fresh one; fields that are not on the form go back in the JSON only when the loaded bean is
     * reused.
     */
    private InfoBean infoBean;
    private String idKey;
    /**
     * Mode read from key_type; it stays 0 when the intent has no extras, and the save button then
     * treats it like an update.
     */
    private int type;
    @Inject
    ResultCallback presenter;

    @Override
    public void initData(Bundle extras) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this,this)).build().initialize(this);
    }

    @Override
    protected void initWidgets() {
        zbId = (OneItemEditView) findViewById(R.id.one_zb_id);
        address = (OneItemEditView) findViewById(R.id.one_address);
        sourcePigFactory = (OneItemTextView) findViewById(R.id.one_source_pig_factory);
        creator = (OneItemTextView) findViewById(R.id.one_creator);
        price = (OneItemEditView) findViewById(R.id.one_pig_price);
        companyName = (OneItemTextView) findViewById(R.id.one_company_name);
        content = (OneItemEditView) findViewById(R.id.one_content);
        tenderName = (OneItemEditView) findViewById(R.id.one_tender_name);
        tel = (OneItemEditView) findViewById(R.id.one_bidding_phone);
        tenderStatus = (OneItemTextView) findViewById(R.id.one_tender_status);
        createTime = (OneItemTextView) findViewById(R.id.one_create_tm);
        btnSave= (Button) findViewById(R.id.btn_save);
        //获取上一级activity传过来的值
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key_type defaults to 111, which falls into the update branch and triggers
            // the detail request.
            type = extras.getInt("key_type", 111);
            idKey = extras.getString("id_key");
            if (type == 222) { //新增
                Toast.makeText(this, "可在招标详情中复制招标记录id", Toast.LENGTH_SHORT).show();
                setTitleBar("新增投标详情", 0);
            } else { //更新
                setTitleBar("更新投标详情", 0);
                //请求投标详情
                presenter.request(getModel().queryMytenderTbInfo(God.TOKEN, idKey), "queryMytenderTbInfo");
            }
        }
        // The tender id field is filled from the extras on both paths; an update then shows the
        // loaded bid's tender.
        zbId.setValue(idKey);

    }

    /**
     * The server receives the whole bean as one JSON string under the single key "data".
     */
    private Map<String, String> buildParams(String json) {
        Map<String, String> map = new HashMap<>();
        map.put("data", json);
        return map;
    }

    @Override
    protected void initListeners() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有初始化 则重新new一个
                if(infoBean == null){
                    infoBean = new InfoBean();
                }
                // Only these six form values overwrite the bean; every other property keeps what
                // the query loaded, or its default on a new bean.
                infoBean.setZ_address(address.getValue());
                infoBean.setZ_tel(tel.getValue());
                infoBean.setZ_content(content.getValue());
                infoBean.setZ_name(tenderName.getValue());
                infoBean.setZ_price(price.getValue());
                infoBean.setZ_zb_id(zbId.getValue());
                String s = new Gson().toJson(infoBean);
                // Type 222 (新增) sends a save and every other type (更新) sends an update.
                if (type == 222) {
                    presenter.request(getModel().saveMytenderTbInfo(God.TOKEN, buildParams(s)), "saveMytenderTbInfo");
                } else {
                    presenter.request(getModel().updateMytenderTbFiles(God.TOKEN, buildParams(s)), "updateMytenderTbInfo");
                }
            }
        });
    }

    @Override
    public void showResult(String result, String operate) {
        Log.e(logTag, "success: " + result);
        switch (operate) {
            case "queryMytenderTbInfo":
                CheckTenderDetailsEntity details = new Gson().fromJson(result, CheckTenderDetailsEntity.class);
                if (details.getFlag().equals("true")) {
                    infoBean = details.getInfo();
                    if (infoBean != null) {
                        // These rows are made visible only once a bid has been loaded, so a new
                        // bid never shows them.
                        sourcePigFactory.setVisibility(View.VISIBLE);
                        creator.setVisibility(View.VISIBLE);
                        companyName.setVisibility(View.VISIBLE);
                        tenderStatus.setVisibility(View.VISIBLE);
                        createTime.setVisibility(View.VISIBLE);

                        companyName.setValue(infoBean.getZ_org_nm());
                        sourcePigFactory.setValue(infoBean.getZ_zc_nm());
                        creator.setValue(infoBean.getZ_staff_nm()+"");
                        content.setValue(infoBean.getZ_content());
                        tenderName.setValue(infoBean.getZ_name());
                        tel.setValue(infoBean.getZ_tel());
                        price.setValue(infoBean.getZ_price()+"");
                        createTime.setValue(infoBean.getZ_create_tm());
                        address.setValue(infoBean.getZ_address());
                        zbId.setValue(infoBean.getZ_zb_id());
                        // Status "0" shows as not won (未中标); any other value shows as won (已中标).
                        tenderStatus.setValue(infoBean.getZ_status().equals("0")?"未中标":"已中标");
                    }
                }
                break;
            case "saveMytenderTbInfo":
            case "updateMytenderTbInfo":
                // Save and update replies share this handling: the server message is always
                // toasted, and the screen closes only when flag is "true", so otherwise the form
                // stays open for another try.
                AllOperationBean bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                if (bean.getFlag().equals("true")) {
                    finish();
                }
                break;
        }
    }


    /**
     * A failed request changes nothing on screen; the form keeps whatever it held.
     */
    @Override
    public void showError(String message, String operate) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_tender_details;
    }
}
