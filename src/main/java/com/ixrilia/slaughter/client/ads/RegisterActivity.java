/*
 * Collects the first page of account details, either for a new registration or for editing an
 * existing profile, with the mode taken from the "type" intent extra. initWidgets sends the
 * user-type request in both modes and the profile request in edit mode. Replies come back through
 * showResult, keyed by request tag, and fill the account-type picker data and the form fields.
 * Pickers and the trade pop-up each write a visible label and a matching id field, and
 * validateInput copies the form into fields that later requests read. In register mode a passing
 * server check hands every value to RegisterTwoActivity; in edit mode the form is saved as JSON,
 * and the stored profile is refreshed before the screen closes.
 */
package com.ixrilia.slaughter.client.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.entity.RegCheckBean;
import com.ixrilia.slaughter.client.ads.entity.RegisterBean;
import com.ixrilia.slaughter.client.ads.entity.UpdataUserBean;
import com.ixrilia.slaughter.client.ads.entity.UserTypeBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.wheelview.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Every server reply arrives through showResult with the tag given to presenter.request, so each
 * tag used below needs a matching case there.
 */
public class RegisterActivity extends BaseActivity implements Contract.View2 {

    /**
     * 屏幕Context
     */
    private Context context = this;

    private TextView titleView;

    private TextView giveUpView;

    /**
     * Opened in initWidgets on the "sp" file; the raw profile JSON is written under
     * "updataUserBean" by both profile reply handlers.
     */
    private SharedPreferences preferences;
    /**
     * Set only by a "getUserInfo" reply whose flag is "true" and whose info is present, so it
     * stays null in register mode and until that reply arrives; save and give-up both read its
     * id_key.
     */
    private UpdataUserBean.InfoBean userInfo;

    private RelativeLayout topLayout;
    private TextView cardTypeView;
    private TextView accountTypeView;
    private TextView industryView;
    private EditText companyNameEdit;
    private EditText idCardEdit;
    private EditText personNameEdit;
    private EditText phoneEdit;
    private TextView addressView;
    private EditText addressEdit;
    private Button registerButton;

    //底部弹框
    private View bottomView;

    /**
     * Injected in initData; request(call, tag) sends the call, and the reply comes back to
     * showResult or showError with the same tag.
     */
    @Inject
    ResultCallback presenter;

    /**
     * Refreshed from the form by validateInput on each button press; the "regCheckInfo" handler
     * reads them later, so the next page gets the values from the last validated press.
     */
    private String cardType, accountType, industry, companyName, idCard,
            personName, phone, address;

    /**
     * Ids sent to the server alongside the visible labels; cardTypeId is "1" or "2", and
     * industryId holds the selected trade ids joined by StringUtil.join.
     */
    private String cardTypeId, accountTypeId, industryId;
    private String previousAccountType = "";
    /**
     * Empty until the address picker or a profile reply fills them; they go into both request
     * JSONs as separate values, while the label shows them joined.
     */
    private String province = "", city = "", area = "";

    /**
     * Built in the same order as accountTypes, so a picker position is also an index into
     * accountTypes.
     */
    private List<String> accountTypeNames = new ArrayList<>();

    /**
     * Built in the same order as trades, so a position chosen in the trade pop-up indexes trades
     * directly.
     */
    private ArrayList<String> tradeNames = new ArrayList<>();

    private List<UserTypeBean.InfosBean> accountTypes = new ArrayList<>();
    private List<UserTypeBean.InfosBean.TradeBean> trades = new ArrayList<>();

    //选择器
    private com.bigkoo.pickerview.view.OptionsPickerView cardTypePicker;
    /**
     * Null until the first successful "getUserType" reply, so tapping the account type before then
     * does nothing.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView accountTypePicker;
    private String giveUpMessage = "是否放弃修改当前信息";
    /**
     * Index-aligned with selectedTradeIds; both are cleared and refilled on each confirm in the
     * trade pop-up.
     */
    private ArrayList<String> selectedTradeNames = new ArrayList<>();
    private ArrayList<String> selectedTradeIds = new ArrayList<>();
    /**
     * Read with equals in initWidgets and restoreTradeSelection, so the starting intent must carry
     * a "type" extra; "register" selects register mode, and any other value selects edit mode.
     */
    private String openType = "";


    /**
     * Failed requests are ignored here, so the user gets no message and the screen stays as it
     * was.
     */
    @Override
    public void showError(String response, String requestCode) {

    }

    @Override
    public void showResult(String response, String requestCode) {
        switch (requestCode) {
            case "getUserType":
                Log.e("getUserType==", response);
                UserTypeBean userTypeBean = new Gson().fromJson(response, UserTypeBean.class);
                // Gson returns null for an empty body; in that case, and in the other null checks
                // below, the handler stops without any message.
                if (userTypeBean == null) {
                    return;
                }
                if (userTypeBean.getFlag().equals("true")) {
                    // Replaces the whole list, then rebuilds the names and recreates the
                    // account-type picker from them.
                    accountTypes = userTypeBean.getInfos();
                    loadAccountTypeNames();
                }
                break;
            case "upUserInfo":
                Log.e("upUserInfo==", response);
                RegisterBean registerBean1 = new Gson().fromJson(response, RegisterBean.class);
                if (registerBean1 == null) {
                    return;
                }
                if (registerBean1.getFlag().equals("true")) {
                    // On success the profile is fetched again under "getUserInfo2", whose handler
                    // stores it and closes this screen; a failure only shows the server message.
                    presenter.request(getModel().getUserInfo(God.TOKEN, God.sInfoBean.getUsrid()), "getUserInfo2");
                    Toast.makeText(this, registerBean1.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, registerBean1.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "getUserInfo":
                Log.e("getUserInfo==", response);
                // The raw reply is stored before parsing, so it is saved even when the flag is not
                // "true".
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("updataUserBean", response);
                edit.commit();
                UpdataUserBean updataUserBean = new Gson().fromJson(response, UpdataUserBean.class);
                if (updataUserBean == null) {
                    return;
                }
                if (updataUserBean.getFlag().equals("true")) {
                    userInfo = updataUserBean.getInfo();
                    if (userInfo == null) {
                        return;
                    }
                    // z_state "9" shows the top bar, and "2" also puts audit_info into its title.
                    // Every other state copies the company, legal person, phone and address values
                    // into God.sInfoBean's registration info.
                    if (userInfo.getZ_state().equals("9")) {
                        topLayout.setVisibility(View.VISIBLE);
                    } else if (userInfo.getZ_state().equals("2")) {
                        topLayout.setVisibility(View.VISIBLE);
                        titleView.setText(userInfo.getAudit_info());
                    } else {
                        Login.InfoBean.RegInfoBean regInfo = God.sInfoBean.getRegInfo();

                        regInfo.setCommpay_nm(userInfo.getCommpay_nm());
                        regInfo.setFaren(userInfo.getFaren());
                        regInfo.setProvider_tel(userInfo.getProvider_tel());
                        regInfo.setProv(userInfo.getProv());
                        regInfo.setCity(userInfo.getCity());
                        regInfo.setArea(userInfo.getArea());
                        regInfo.setAddress(userInfo.getAddress());
                    }

                    // Runs for every state once the flag is "true", so the form always shows the
                    // stored profile.
                    cardTypeView.setText(userInfo.getZc_type_nm());
                    accountTypeView.setText(userInfo.getS_type_nm());
                    industryView.setText(userInfo.getS_trade_nm());
                    companyNameEdit.setText(userInfo.getCommpay_nm());
                    idCardEdit.setText(userInfo.getTax_no());
                    personNameEdit.setText(userInfo.getFaren());
                    phoneEdit.setText(userInfo.getProvider_tel());
                    addressView.setText(userInfo.getProv() + userInfo.getCity() + userInfo.getArea());
                    addressEdit.setText(userInfo.getAddress());

                    // The ids are restored together with the labels so that saving without
                    // reopening a picker sends the profile's existing values.
                    cardTypeId = userInfo.getZc_type();
                    accountTypeId = userInfo.getS_type();
                    industryId = userInfo.getS_trade();
                    province = userInfo.getProv();
                    city = userInfo.getCity();
                    area = userInfo.getArea();


                }
                break;
            case "getUserInfo2":
                Log.e("getUserInfo==", response);
                SharedPreferences.Editor edit2 = preferences.edit();
                edit2.putString("updataUserBean", response);
                // Stores the refreshed profile, then closes the screen; this tag is used after a
                // save or a give-up succeeds.
                edit2.commit();
                finish();
                break;
            case "regCheckInfo":
                Log.e("regCheckInfo==", response);
                RegCheckBean bean = new Gson().fromJson(response, RegCheckBean.class);
                if (bean == null) {
                    return;
                }
                String flag = bean.getFlag();
                if (flag.equals("true")) {
                    // Taken from the label, so the next page gets the joined trade names that
                    // match industryId.
                    String industryTrade = industryView.getText().toString().trim();
                    Intent intent = new Intent(RegisterActivity.this, RegisterTwoActivity.class);
                    intent.putExtra("card_type_id", cardTypeId); //证照类别
                    intent.putExtra("s_type", accountTypeId); //账户分类
                    intent.putExtra("s_trade", industryId); //行业类别
                    intent.putExtra("s_trade_nm", industryTrade);
                    intent.putExtra("company_name", companyName);//企业名称
                    intent.putExtra("idcard", idCard);//信用代码
                    intent.putExtra("name", personName);//法人
                    intent.putExtra("phone", phone);//手机
                    intent.putExtra("province", province);//省
                    intent.putExtra("city", city);//市
                    intent.putExtra("area", area);//区
                    intent.putExtra("address", address);//街道
                    // Request code 0; onActivityResult closes this screen as well when the next
                    // page returns 666.
                    startActivityForResult(intent, 0);
                } else {
                    String message = bean.getMessage();
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case "giveUpToUpdate":
                Log.e("giveUpToUpdate==", response);
                RegisterBean bean1 = new Gson().fromJson(response, RegisterBean.class);
                if (bean1 == null) {
                    return;
                }
                String message1 = bean1.getMessage();
                // The server message is shown whether the give-up succeeded or not; only a "true"
                // flag refreshes the profile and closes the screen.
                StringUtil.showToast(context, message1, 0);
                String flag1 = bean1.getFlag();
                if (flag1.equals("true")) {
                    presenter.request(getModel().getUserInfo(God.TOKEN, God.sInfoBean.getUsrid()), "getUserInfo2");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWidgets() {
        titleView = findViewById(R.id.tv_top);
        giveUpView = findViewById(R.id.tv_give_up);
        topLayout = findViewById(R.id.rv_top);
        cardTypeView = findViewById(R.id.tv_card_type);
        accountTypeView = findViewById(R.id.tv_account_type);
        industryView = findViewById(R.id.tv_industry_type);
        companyNameEdit = findViewById(R.id.ev_company_name);
        idCardEdit = findViewById(R.id.ev_idcard);
        personNameEdit = findViewById(R.id.ev_name);
        phoneEdit = findViewById(R.id.ev_phone);
        addressView = findViewById(R.id.tv_choose_address);
        addressEdit = findViewById(R.id.ev_address);
        bottomView = findViewById(R.id.bottom);
        registerButton = findViewById(R.id.bt_register);
        preferences = getSharedPreferences("sp", Context.MODE_PRIVATE);
        openType = getIntent().getStringExtra("type");
        // The button text set here later decides which request the button sends.
        if (openType.equals("register")) {
            setTitleBar("注册", 0);
            registerButton.setText("下一步");
        } else {
            setTitleBar("基本信息", 0);
            registerButton.setText("保存");

            // 获取服务器信息并初始化
            // The profile request and the user type request run independently, so either reply may
            // arrive first.
            presenter.request(getModel().getUserInfo(God.TOKEN, God.sInfoBean.getUsrid()), "getUserInfo");
        }
        //账户分类服务器接口
        presenter.request(getModel().getUserType(), "getUserType");

        // The card-type list is fixed, so its picker can be built right away, unlike the
        // account-type picker.
        initCardTypePicker();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initWidgets calls presenter.request, so this injection has to happen before initWidgets
        // runs.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build().inject(this);
    }

    @Override
    protected void initListeners() {
        cardTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardTypePicker != null) {
                    PickerUtils.hideKeyboard(RegisterActivity.this);
                    cardTypePicker.show();
                }
            }
        });
        accountTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountTypePicker != null) {
                    PickerUtils.hideKeyboard(RegisterActivity.this);
                    accountTypePicker.show();
                }
            }
        });
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtils.hideKeyboard(RegisterActivity.this);
                // In edit mode this reloads the trades for the account type shown on screen. If no
                // trades are loaded, for example before any account type is chosen, the pop-up
                // does not open.
                restoreTradeSelection();
                if (tradeNames.size() == 0) {
                    return;
                }
                com.jaygoo.selector.MultiSelectPopWindow.Builder builder = new com.jaygoo.selector.MultiSelectPopWindow.Builder(RegisterActivity.this);
                builder.setNameArray(tradeNames)
                        .setConfirmListener(new com.jaygoo.selector.MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> selectedPositions, ArrayList<String> selectedValues) {
                                // Positions index into trades because tradeNames was built in the
                                // same order. Choosing positions 0 and 2 stores trades[0] and
                                // trades[2] ids, and both the label and industryId become the
                                // joined lists.
                                selectedTradeNames.clear();
                                selectedTradeIds.clear();
                                for (int i = 0; i < selectedPositions.size(); i++) {
                                    selectedTradeNames.add(selectedValues.get(i));
                                    selectedTradeIds.add(trades.get(selectedPositions.get(i)).getS_trade());
                                }
                                industryView.setText(StringUtil.join(selectedTradeNames));
                                industryId = StringUtil.join(selectedTradeIds);
                            }
                        })
                        .setCancel("取消").setConfirm("完成").setTitle("行业选择")
                        .build()
                        .show(bottomView);
            }
        });
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtils.hideKeyboard(RegisterActivity.this);
                //选择地址
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(RegisterActivity.this);
                // The dialog opens on this fixed starting address each time, not on the current
                // selection.
                addressPickerDialog.setAddress("福建", "厦门", "思明区"); // 设置初始地址
                addressPickerDialog.showAtLocation(addressView, Gravity.BOTTOM, 0, 0);
                addressPickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province1, String city1, String area1) {
                        // Only this callback updates the region fields, so closing the dialog
                        // without choosing keeps the previous values.
                        province = province1;
                        city = city1;
                        area = area1;
                        addressView.setText(province1 + city1 + area1);
                    }
                });
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the button text, which initWidgets set to "下一步" for
                // register and "保存" otherwise.
                String charSequence = registerButton.getText().toString();
                // Besides checking, validateInput refreshes the captured fields that the register
                // request and the next page use.
                if (!validateInput())
                    return;

                switch (charSequence) {
                    case "下一步":
                        //注册验证服务器接口
                        presenter.request(getModel().regCheckInfo(God.TOKEN, phone, idCard), "regCheckInfo");
                        break;
                    case "保存":
                        //更新用户信息接口 updateUserInfo
                        if (userInfo == null) {
                            break;
                        }
                        presenter.request(getModel().updateUserInfo(God.TOKEN, buildRegisterParams()), "upUserInfo");
                        break;
                }

            }
        });
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(context, "", giveUpMessage);
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Uses the id_key of the profile loaded by the "getUserInfo" reply.
                        String id_key = userInfo.getId_key();
                        presenter.request(getModel().giveUpToUpdate(God.TOKEN, id_key), "giveUpToUpdate");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Each pick writes the label and derives cardTypeId from it.
     */
    private void initCardTypePicker() {

        List<String> cardTypes = new ArrayList<>();
        cardTypes.add("个人");
        cardTypes.add("公司");
        ArrayAdapter<String> adapter_card_type = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, cardTypes);

        cardTypePicker = PickerUtils.createOptionPicker(cardTypes, this, new PickerUtils.PickerDataSource<String>() {

            @Override
            public String getLabel() {
                return "";
            }

            @Override
            public void onItemSelected(int opt1pos, String label) {
                cardTypeView.setText(label);
                // "个人" maps to "1", and any other label maps to "2".
                if (label.equals("个人")) {
                    cardTypeId = "1";
                } else {
                    cardTypeId = "2";
                }
            }
        });

    }

    /**
     * Called again on each successful "getUserType" reply, so the picker always lists the names
     * from the latest reply.
     */
    private void initAccountTypePicker() {

        ArrayAdapter<String> adapter_account_type = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, accountTypeNames);

        PickerUtils.PickerDataSource<String> pickerDataSource = new PickerUtils.PickerDataSource<String>() {
            @Override
            public String getLabel() {
                return "";
            }

            @Override
            public void onItemSelected(int opt1pos, String label) {
                // Compares against the label shown before this pick; a different account type
                // clears the visible industry text so trades from the old type are not shown.
                previousAccountType = accountTypeView.getText().toString().trim();
                if (!previousAccountType.equals(label)) {
                    industryView.setText("");
                }
                accountTypeView.setText(label);
                // opt1pos is valid for accountTypes because loadAccountTypeNames built the name
                // list from it in the same order.
                accountTypeId = accountTypes.get(opt1pos).getS_type();
                loadTrades(opt1pos);

            }
        };
        accountTypePicker = PickerUtils.createOptionPicker(accountTypeNames, this, pickerDataSource);

    }

    /**
     * Rebuilds the name list in place before recreating the picker, so the list and accountTypes
     * stay aligned.
     */
    private void loadAccountTypeNames() {
        accountTypeNames.clear();
        for (int i = 0; i < accountTypes.size(); i++) {
            accountTypeNames.add(accountTypes.get(i).getS_type_nm());
        }
        initAccountTypePicker();
    }

    /**
     * Replaces trades with the chosen account type's list and rebuilds tradeNames in the same
     * order, keeping the pop-up positions aligned with the ids.
     */
    private void loadTrades(int position) {
        tradeNames.clear();
        trades = accountTypes.get(position).getTrade();
        for (int i = 0; i < trades.size(); i++) {
            tradeNames.add(trades.get(i).getS_trade_nm());
        }
    }

    /**
     * The checks run in order, and only the first failure shows a message: ID format, then phone,
     * then empty fields. All nine empty checks use the non-short-circuit | operator, so each one
     * is evaluated.
     */
    private boolean validateInput() {
        cardType = cardTypeView.getText().toString().trim();
        accountType = accountTypeView.getText().toString().trim();
        industry = industryView.getText().toString().trim();
        companyName = companyNameEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        personName = personNameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        String address1 = addressView.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        // The number passes if it fits either the tax number or the ID card format.
        boolean taxNo = StringUtil.isTaxNo(idCard);
        boolean idcard = StringUtil.isIdCard(idCard);

        if (!taxNo && !idcard) {
            Toast.makeText(context, "税号或身份证号错误", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtil.isPhone(phone)) {
            Toast.makeText(context, "手机号错误", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(cardType) | TextUtils.isEmpty(accountType) | TextUtils.isEmpty(industry) |
                TextUtils.isEmpty(companyName) | TextUtils.isEmpty(idCard) | TextUtils.isEmpty(personName) |
                TextUtils.isEmpty(phone) | TextUtils.isEmpty(address1) | TextUtils.isEmpty(address)) {
            Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Re-reads the edit fields, so the JSON reflects the form at the moment of saving. The caller
     * has already checked that userInfo is not null, which the id_key lookup below needs.
     */
    private String buildRegisterParams() {
        //更新用户信息
        companyName = companyNameEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        personName = personNameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();


        // The trade names are sent as shown, next to the joined ids in industryId.
        String s_trade_nm = industryView.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("zc_type", cardTypeId);
        map.put("s_type", accountTypeId);
        map.put("s_trade", industryId);
        map.put("s_trade_nm", s_trade_nm);
        map.put("commpay_nm", companyName);
        map.put("tax_no", idCard);
        map.put("faren", personName);
        map.put("provider_tel", phone);
        map.put("prov", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", address);
        map.put("id_key", userInfo.getId_key());
        return new Gson().toJson(map);
    }

    /**
     * Runs only in edit mode, where the account type may come from the profile rather than the
     * picker. For example, if the label equals accountTypes[1]'s name, accountTypeId becomes that
     * entry's s_type and trades load from index 1. If no name matches, the trades stay as they
     * were.
     */
    private void restoreTradeSelection() {
        if (!openType.equals("register")) {
            String accountTypeNm;
            for (int i = 0; i < accountTypes.size(); i++) {
                accountTypeNm = accountTypes.get(i).getS_type_nm();

                if (accountTypeView.getText().toString().trim().equals(accountTypeNm)) {
                    accountTypeId = accountTypes.get(i).getS_type();

                    loadTrades(i);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the result RegisterTwoActivity sets after a successful registration, so both
        // screens close together.
        if (resultCode == 666) {
            finish();
        }
    }
}
