/*
 * Runs the screen for publishing, editing or deleting a tender notice. In the Dagger-injected
 * presenter, each request is sent with a flag string, and showResult switches on that flag to
 * handle the reply. The intent's "type" extra sets the mode. In edit mode the existing record is
 * queried, stored in infoBean and copied into the form. Releasing checks the form with
 * isFormComplete and asks for confirmation. It then sends one JSON "data" text part plus one
 * multipart part per picked file to either the save or the update endpoint. On a successful reply
 * the screen sets result code 1 for save or 2 for update and delete, then finishes.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.UnitDisBean;
import com.ixrilia.slaughter.client.ads.entity.ZbInfoBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.DecimalInputWatcher;
import com.ixrilia.slaughter.client.ads.util.FilePathUtils;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.wheelview.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：招标信息发布
 */
public class TenderNoticeReleaseActivity extends BaseActivity implements Contract.View2 {


    /**
     * Listeners and dialogs use this field because inside an anonymous listener `this` refers to
     * the listener, not the activity.
     */
    private Context context = this;
    public String emptyText = "";
    /**
     * onActivityResult only adds to this list and nothing removes entries, so picking twice
     * uploads both files while the label shows only the latest path.
     */
    private List<String> selectedFiles = new ArrayList<>();
    /**
     * Set from the "type" extra. "edit_release" shows the delete button and loads the record. On
     * release, "add_release" calls save and any other value calls update.
     */
    private String mode = "";
    /**
     * Filled only in edit mode. It is sent as the id for the query and delete requests, and as
     * "id_key" inside the update form data.
     */
    private String releaseId = "";
    /**
     * Filled only by the address picker. An empty province means nothing was picked on this
     * screen, so buildFormData takes the province and city from the loaded record instead.
     */
    private String province = "";
    private String city = "";


    @Override
    public void initData(Bundle savedInstanceState) {
        // This fills the presenter field, which initWidgets already uses in edit mode, so the
        // injection must have run before then.
        DaggerActivityComponent.builder().presenterModule(new
                PresenterModule(this, this)).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_notice_release;
    }

    //控件变量
    private ImageView backView, deleteView;
    //选择地区
    private TextView addressView;
    private TextView fileNameView;
    private Button fileButton;
    private Button releaseButton;
    private TextView tradeTypeView, unitView;
    private EditText depositEdit, titleEdit, goodsEdit, priceEdit, numEdit, periodEdit;
    private EditText moneyRangeEdit, offerNumEdit, tenderingUnitEdit;
    //日期选择
    private TextView startDateView, endDateView;
    private EditText addressEdit, nameEdit, phoneEdit, contentEdit;
    //时间选择组件
    private com.bigkoo.pickerview.view.TimePickerView startPicker, endPicker;

    private com.bigkoo.pickerview.view.OptionsPickerView unitPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView tradeTypePicker;

    private SharedPreferences prefs;


    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        // This preference file holds the cached unit dictionary that initUnitPicker reads under
        // "getUnitDic".
        prefs = getSharedPreferences("sp", Context.MODE_PRIVATE);

        backView = (ImageView) findViewById(R.id.iv_back);
        deleteView = (ImageView) findViewById(R.id.iv_del);
        addressView = (TextView) findViewById(R.id.tv_choose_address);
        fileButton = (Button) findViewById(R.id.bt_flie);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        releaseButton = (Button) findViewById(R.id.bt_release);

        tradeTypeView = (TextView) findViewById(R.id.tv_dtrade_type);
        depositEdit = (EditText) findViewById(R.id.ev_deposit);
        titleEdit = (EditText) findViewById(R.id.ev_title);
        goodsEdit = (EditText) findViewById(R.id.ev_goods);
        unitView = (TextView) findViewById(R.id.tv_num_unit);
        priceEdit = (EditText) findViewById(R.id.ev_reference_price);
        numEdit = (EditText) findViewById(R.id.ev_num);
        periodEdit = (EditText) findViewById(R.id.ev_account_period);
        moneyRangeEdit = (EditText) findViewById(R.id.ev_money_range);
        offerNumEdit = (EditText) findViewById(R.id.ev_offer_num);
        tenderingUnitEdit = (EditText) findViewById(R.id.ev_tendering_unit);
        startDateView = (TextView) findViewById(R.id.tv_choose_start);
        endDateView = (TextView) findViewById(R.id.tv_choose_end);
        addressEdit = (EditText) findViewById(R.id.ev_adress);
        nameEdit = (EditText) findViewById(R.id.ev_name);
        phoneEdit = (EditText) findViewById(R.id.ev_phone);
        contentEdit = (EditText) findViewById(R.id.ev_content);

        // This runs after the views are bound because it may write unitView through
        // updateUnitByTrade. In edit mode, the unit from the loaded record later replaces that
        // default.
        initTradeType();
        //获取携带的参数
        Bundle bundle = getIntent().getExtras();
        // A "type" extra must be present, since mode is compared with equals straight away.
        mode = bundle.getString("type");
        if (mode.equals("edit_release")) {
            deleteView.setVisibility(View.VISIBLE);
            releaseId = bundle.getString("id_key");
            // The reply comes back through showResult under the flag "queryMytenderZbInfo", which
            // fills the form and infoBean.
            presenter.onSuccess(this.getModel().getMytenderZbInfo(God.TOKEN, releaseId), "queryMytenderZbInfo");
        } else {
            deleteView.setVisibility(View.GONE);
        }
        //初始化时间选择器
        startPicker = PickerUtils.createTimePicker(this, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String time) {
                startDateView.setText(time);
                startDateView.setHint("");
            }
        });
        endPicker = PickerUtils.createTimePicker(this, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String time) {
                endDateView.setText(time);
                endDateView.setHint("");
            }
        });

        priceEdit.addTextChangedListener(new DecimalInputWatcher(priceEdit, 7, 2));
        numEdit.addTextChangedListener(new DecimalInputWatcher(numEdit, 7, 5));

        initUnitPicker();
    }


    @Override
    protected void initListeners() {
        //返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择地区
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickerUtils.hideKeyboard(TenderNoticeReleaseActivity.this);
                AddressPickerDialog addressPicker = new AddressPickerDialog(TenderNoticeReleaseActivity.this);
                // Presets the wheel to a fixed starting selection before the popup is shown at the
                // bottom of the screen.
                addressPicker.setAddress("福建", "厦门", "思明区");
                addressPicker.showAtLocation(addressView, Gravity.BOTTOM, 0, 0);
                addressPicker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String provinceName, String cityName, String countyName) {
                        // The county is only shown in the label. Only the province and city are
                        // kept and sent.
                        province = provinceName;
                        city = cityName;
                        addressView.setText(provinceName + cityName + countyName);
                    }
                });
            }
        });
        //选择附件
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens any openable document of any MIME type. Request code 333 is the one
                // matched in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 333);
            }
        });

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isFormComplete already shows the same toast when it returns false, so the message
                // shows twice.
                if (!isFormComplete()) {
                    Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
                    return;
                }

                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "是否发布该条招标信息");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Both branches build the same form data and file parts. In edit mode
                        // buildFormData also adds id_key and the stored record fields, so update
                        // differs from save by endpoint and those extra keys.
                        if (mode.equals("add_release")) {
                            List<MultipartBody.Part> parts = buildFileParts(selectedFiles);
                            HashMap<String, RequestBody> requestBodyMap = buildFormData();
                            presenter.onSuccess(getModel().saveMytenderZbInfo(God.TOKEN, requestBodyMap, parts), "saveMytenderZbInfo");
                        } else {
                            List<MultipartBody.Part> parts = buildFileParts(selectedFiles);
                            HashMap<String, RequestBody> requestBodyMap = buildFormData();
                            presenter.onSuccess(getModel().updateMytenderZbInfo(God.TOKEN, requestBodyMap, parts), "updateMytenderZbInfo");
                        }

                    }
                });
                confirmDialog.show();
            }
        });
        //删除信息
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "是否删除该条招标信息");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The delete request needs only releaseId. On success, showResult sets
                        // result code 2 and finishes.
                        presenter.onSuccess(getModel().deleteMytenderZb(God.TOKEN, releaseId), "deleteMytenderZb");
                    }
                });
                confirmDialog.show();
            }
        });
        //选择开始日期
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time pickers are created in initWidgets, so these null checks only guard
                // against clicks arriving before that.
                if (startPicker != null) {
                    startPicker.show();
                }
            }
        });
        //选择结束日期
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPicker != null) {
                    endPicker.show();
                }
            }
        });
        //选择数量单位
        unitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unitPicker != null) {
                    // The soft keyboard is hidden first so it does not sit over the picker.
                    PickerUtils.hideKeyboard(TenderNoticeReleaseActivity.this);
                    unitPicker.show();
                }
            }
        });
        tradeTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tradeTypePicker is only created when the user has several trades. With a single
                // trade the view is also disabled, so this branch does nothing.
                if (tradeTypePicker != null) {
                    PickerUtils.hideKeyboard(TenderNoticeReleaseActivity.this);
                    tradeTypePicker.show();
                }
            }
        });
    }

    /**
     * This is the record loaded in edit mode and stays null until that query succeeds.
     * buildFormData reads it for the province and city fallback and for every edit-mode field.
     */
    private ZbInfoBean.InfoBean infoBean;

    @Override
    public void showResult(String result, String flag) {
        Log.e(logTag, "success: " + result);
        // The flag is the second argument given to presenter.onSuccess when the request was made.
        switch (flag) {
            case "queryMytenderZbInfo":
                ZbInfoBean zbInfoBean = new Gson().fromJson(result, ZbInfoBean.class);
                if (zbInfoBean.getFlag().equals("true")) {
                    infoBean = zbInfoBean.getInfo();
                    if (infoBean != null) {
                        // Only the first attached file's name is shown. These server files are not
                        // added to selectedFiles, so an update uploads only files picked on this
                        // screen.
                        List<ZbInfoBean.InfoBean.ZbFileBean> zb_file = infoBean.getZb_file();

                        titleEdit.setText(infoBean.getZ_title());
                        goodsEdit.setText(infoBean.getZ_goods_nm());
                        unitView.setText(infoBean.getZ_unit_nm());
                        priceEdit.setText(infoBean.getZ_price());
                        numEdit.setText(infoBean.getZ_num());
                        depositEdit.setText(infoBean.getZ_deposit_money());
                        periodEdit.setText(infoBean.getZ_zq());
                        moneyRangeEdit.setText(infoBean.getZ_range());
                        offerNumEdit.setText(infoBean.getZ_max_bid_no());
                        tenderingUnitEdit.setText(infoBean.getZ_tender_company());
                        // Only province and city are joined here, e.g. a record with province A
                        // and city B shows "AB", because the record keeps no county.
                        addressView.setText(infoBean.getZ_province() + infoBean.getZ_city());
                        addressEdit.setText(infoBean.getZ_address());
                        startDateView.setText(infoBean.getZ_begin_date());
                        endDateView.setText(infoBean.getZ_end_date());
                        nameEdit.setText(infoBean.getZ_name());
                        phoneEdit.setText(infoBean.getZ_tel());
                        contentEdit.setText(infoBean.getZ_content());
                        if (zb_file.size() > 0) {
                            fileNameView.setText(zb_file.get(0).getZ_name());
                        }
                    }
                }
                break;
            case "saveMytenderZbInfo":

                AllOperationBean bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                // The server flag is a string, so success means the text "true".
                if (bean.getFlag().equals("true")) {
                    // The calling screen can tell a new notice (1) apart from an update or delete
                    // (2) by this code.
                    setResult(1);
                    finish();
                }

                break;

            // Update and delete share the same reply shape and outcome through this fall-through.
            case "updateMytenderZbInfo":
            case "deleteMytenderZb":

                AllOperationBean operationBean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, operationBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (operationBean.getFlag().equals("true")) {
                    setResult(2);
                    finish();
                }
                break;
        }
    }


    @Override
    public void showError(String msg, String flag) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 333:
                // A cancelled picker normally delivers no Intent, and this check returns early in
                // that case.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // The content Uri is turned into a file path. The full path is shown as the label
                // and is later opened as a File in buildFileParts.
                String filePath = FilePathUtils.getFilePath(context, uri);

                fileNameView.setText(filePath);
                selectedFiles.add(filePath);
                break;
        }
    }


    /**
     * Reads each field trimmed and collects them in a String map keyed by server field names. The
     * map is serialised with Gson and wrapped as a single text/plain part named "data". For
     * example, a title of "Pork" ends up as "z_title":"Pork" inside that one JSON string.
     */
    private HashMap<String, RequestBody> buildFormData() {
        //标题
        String title = titleEdit.getText().toString().trim();
        //货物
        String goodsname = goodsEdit.getText().toString().trim();
        //行业类型
        String trade_type = tradeTypeView.getText().toString().trim();
        //数量单位
        String unit = unitView.getText().toString().trim();
        //参考价格
        String price = priceEdit.getText().toString().trim();
        //数量
        String num = numEdit.getText().toString().trim();
        //保证金额度
        String deposit = depositEdit.getText().toString().trim();
        //账期
        String period = periodEdit.getText().toString().trim();
        //价格区间
        String money_range = moneyRangeEdit.getText().toString().trim();
        String offer_num = offerNumEdit.getText().toString().trim();
        //招标单位
        String tendering_unit = tenderingUnitEdit.getText().toString().trim();
        //开始日期
        String start_date = startDateView.getText().toString().trim();
        //结束日期
        String end_date = endDateView.getText().toString().trim();
        //详细地址
        String address = addressEdit.getText().toString().trim();
        //联系人
        String contact_name = nameEdit.getText().toString().trim();
        //联系方式
        String contact_phone = phoneEdit.getText().toString().trim();
        //备注
        String memo = contentEdit.getText().toString().trim();

        //封装RequestBody
        HashMap<String, String> parameters = new HashMap<>();
        // Every notice sent from this screen carries type "1".
        parameters.put("z_type", "1"); //招标类型
        parameters.put("z_title", title); //标题
        parameters.put("z_dtrade_type", trade_type); //行业类型
        // In add mode the address label can only be filled by the picker, which also sets
        // province. The fallback therefore relies on the edit-mode query having set infoBean.
        if (!TextUtils.isEmpty(province)) {
            parameters.put("z_province", province); //省份
            parameters.put("z_city", city); //城市
        } else {
            parameters.put("z_province", infoBean.getZ_province());
            parameters.put("z_city", infoBean.getZ_city());
        }
        parameters.put("z_address", address); //地址
        parameters.put("z_goods_nm", goodsname); //货品名称
        parameters.put("z_date", ""); //日期
        parameters.put("z_num", num); //数量
        parameters.put("z_deposit_money", deposit); //保证金额度
        parameters.put("z_unit_nm", unit); //数量单位
        parameters.put("z_price", price); //参考价
        parameters.put("z_range", ""); //价格区间
        parameters.put("z_begin_date", start_date); //开始时间
        parameters.put("z_end_date", end_date); //结束时间
        parameters.put("z_name", contact_name);  //联系人
        parameters.put("z_tel", contact_phone); //联系方式
        parameters.put("z_content", memo); //注意事项
        parameters.put("z_zq", period); //账期
        parameters.put("z_range", money_range); //价格区间
        parameters.put("z_max_bid_no", offer_num);
        parameters.put("z_tender_company", tendering_unit); //招标单位

        // In edit mode the server-held fields from the loaded record are sent back alongside the
        // edited ones, together with the record id.
        if (mode.equals("edit_release")) {
            parameters.put("id_key", releaseId);
            parameters.put("z_record_type", infoBean.getZ_record_type());
            parameters.put("z_batch_id", infoBean.getZ_batch_id());
            parameters.put("z_staff_nm", infoBean.getZ_staff_nm());
            parameters.put("z_staff_id", infoBean.getZ_staff_id());
            parameters.put("z_zc_id", infoBean.getZ_zc_id());
            parameters.put("z_status", infoBean.getZ_status());
            parameters.put("z_org_id", infoBean.getZ_org_id());
            parameters.put("z_record_no", infoBean.getZ_record_no());
            parameters.put("z_src_zc_id", infoBean.getZ_src_zc_id());
            parameters.put("z_batch_no", infoBean.getZ_batch_no());
            parameters.put("z_use", infoBean.getZ_use());
            parameters.put("z_date", infoBean.getZ_date());
            parameters.put("z_src_type", infoBean.getZ_src_type());
            parameters.put("z_zc_nm", infoBean.getZ_zc_nm());
            parameters.put("z_audit_mark", infoBean.getZ_audit_mark());
            parameters.put("z_zb_id", infoBean.getZ_zc_id());
            parameters.put("z_src_zc_nm", infoBean.getZ_src_zc_nm());
            parameters.put("z_pig_type", infoBean.getZ_pig_type());
            parameters.put("z_cus_type", infoBean.getZ_cus_type());
            parameters.put("z_create_tm", infoBean.getZ_create_tm());
            parameters.put("z_org_nm", infoBean.getZ_org_nm());
            parameters.put("z_win_company", infoBean.getZ_win_company());
        }

        String data = new Gson().toJson(parameters);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("data", toRequestBody(data));
        return map;
    }

    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private List<MultipartBody.Part> buildFileParts(List<String> imgPaths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            for (String path : imgPaths) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                String fileName = URLEncoder.encode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", fileName, requestBody);
                parts.add(part);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return parts;
    }

    /**
     * Returns true only when every required field has non-empty trimmed text. Deposit, price range
     * and offer count are not required. The area is checked through the address label's text, so
     * in edit mode the loaded text passes without picking again.
     */
    private boolean isFormComplete() {
        //标题
        String title = titleEdit.getText().toString().trim();
        //货物
        String goodsname = goodsEdit.getText().toString().trim();
        //行业类型
        String trade_type = tradeTypeView.getText().toString().trim();
        //数量单位
        String unit = unitView.getText().toString().trim();
        //参考价格
        String price = priceEdit.getText().toString().trim();
        //数量
        String num = numEdit.getText().toString().trim();
        //账期
        String period = periodEdit.getText().toString().trim();
        //招标单位
        String tendering_unit = tenderingUnitEdit.getText().toString().trim();
        //开始日期
        String start_date = startDateView.getText().toString().trim();
        //结束日期
        String end_date = endDateView.getText().toString().trim();
        //选择地区
        String choose_address = addressView.getText().toString().trim();
        //详细地址
        String address = addressEdit.getText().toString().trim();
        //联系人
        String contact_name = nameEdit.getText().toString().trim();
        //联系方式
        String contact_phone = phoneEdit.getText().toString().trim();
        //备注
        String memo = contentEdit.getText().toString().trim();

        // If any one of these fields is empty, the toast is shown and false is returned.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(goodsname) || TextUtils.isEmpty(trade_type) || TextUtils.isEmpty(unit) ||
                TextUtils.isEmpty(price) || TextUtils.isEmpty(num) || TextUtils.isEmpty(period) || TextUtils.isEmpty(tendering_unit)
                || TextUtils.isEmpty(start_date) || TextUtils.isEmpty(end_date) || TextUtils.isEmpty(choose_address) ||
                TextUtils.isEmpty(address) || TextUtils.isEmpty(contact_name) || TextUtils.isEmpty(contact_phone) || TextUtils.isEmpty
                (memo)) {
            Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Expects the unit dictionary JSON to already be stored under "getUnitDic". It takes each
     * entry's unit name, in order, as the option list of the unit picker.
     */
    private void initUnitPicker() {

        List<String> dataList = new ArrayList<>();

        String unitDic = prefs.getString("getUnitDic", "");
        List<UnitDisBean.InfosBean> unitInfoBeans = new Gson().fromJson(unitDic, UnitDisBean.class).getInfos();

        for (int j = 0; j < unitInfoBeans.size(); j++) {
            dataList.add(unitInfoBeans.get(j).getZ_unit_nm());
        }

        ArrayAdapter<String> data_adapter = new ArrayAdapter<>(this, android.R.layout
                .simple_spinner_item, dataList);
        unitPicker = PickerUtils.createOptionPicker(dataList, this, new PickerUtils.PickerDataSource<String>() {
            @Override
            public void onItemSelected(int i, String result) {
                // The chosen name goes into unitView, and buildFormData sends that text as
                // z_unit_nm.
                unitView.setText(result);
            }

            @Override
            public String getLabel() {
                return "出库类型";
            }
        });

    }

    /**
     * Reads the user's trade names from God.sInfoBean. A value without a comma is the only trade:
     * it is shown fixed in a disabled view and sets the default unit. A value with a comma is
     * split with StringUtil.splitToList into picker options, and each choice also updates the
     * unit.
     */
    private void initTradeType() {
        String tradeType = God.sInfoBean.getDtrade_type_nm();

        if (!tradeType.contains(",")) {
            tradeTypeView.setEnabled(false);

            tradeTypeView.setText(tradeType);
            updateUnitByTrade(tradeType);
        } else {
            tradeTypeView.setEnabled(true);
            List<String> dList = StringUtil.splitToList(tradeType);
            ArrayAdapter<String> data_adapter = new ArrayAdapter<>(this, android.R.layout
                    .simple_spinner_item, dList);
            tradeTypePicker = PickerUtils.createOptionPicker(dList, this, new PickerUtils.PickerDataSource<String>() {
                @Override
                public void onItemSelected(int i, String result) {
                    tradeTypeView.setText(result);
                    updateUnitByTrade(result);
                }

                @Override
                public String getLabel() {
                    return "行业选择";
                }
            });
        }

    }

    /**
     * Only these two trade names set a default unit. Any other trade leaves the unit text as it
     * is, and the unit picker can still change it afterwards.
     */
    private void updateUnitByTrade(String tradeType) {
        if (tradeType.equals("物流")) {
            unitView.setText("车");
        } else if (tradeType.equals("原料")) {
            unitView.setText("吨");
        }
    }


    /**
     * Injected in initData. Each onSuccess call takes a model request plus a flag, and the reply
     * comes back to showResult with that same flag.
     */
    ResultCallback presenter;
}
