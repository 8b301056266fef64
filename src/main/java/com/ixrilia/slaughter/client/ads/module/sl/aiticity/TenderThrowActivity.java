/*
 * Runs one screen that either submits a new bid on a tender or shows, edits or abandons an
 * existing bid, chosen by the "type" extra ("look_throw" means an existing bid). initWidgets reads
 * the extras and sends a deposit-balance request and, for an existing bid, a bid-details request;
 * showResult parses each reply by its tag and fills the shared fields (infoBean, zbPrice,
 * refPrice, bidRange, bidType, restBidNo, maxBidNo) that the validation checks and the price
 * stepper read. The release button validates the form and, after a confirm dialog, sends the
 * fields as one JSON "data" part plus one part per chosen file. Holding the +/- buttons starts a
 * worker thread that posts step messages to the UI handler until the shared repeating flag is
 * cleared.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.entity.TbInfoBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.DecimalInputWatcher;
import com.ixrilia.slaughter.client.ads.util.FileUtil;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.wheelview.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.TipDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 投标：查看/编辑投标 或 我要投标
 */

public class TenderThrowActivity extends BaseActivity implements View.OnTouchListener, Contract.View2 {
    /**
     * Injected in initData; each presenter.onSuccess call passes a request together with a tag
     * string, and those same tag strings are the cases handled in showResult.
     */
    @Inject
    ResultCallback presenter;
    private Context context = this;
    private ImageView backView, subView, addView;
    private TextView deleteView, rankingText, bondText, explainText, priceUnitText, addressText, zqText;
    private EditText tbOrgInput, tbNameInput, tbPhoneInput, tbPriceInput, tbAddressInput, tbRemarkInput;
    private TextView chooseAddressText, fileNameText, bidTypeText, goodNameText, goodNumText, bidTimeText, phoneText, goodFromText, goodPriceText, depositText;
    private RelativeLayout rankingLayout, subLayout, addLayout;
    private ImageView rankingImage;
    private Button fileButton, releaseButton;


    /**
     * The value is compared with equals in several handlers, so the extra must be present.
     */
    private String type;// look_throw 查看/编辑投标，其他为我要投标
    /**
     * bidRange is the price step ("0" means no step and manual entry); maxBidNo "0" means the bid
     * count is not limited, and restBidNo is shown as the remaining count. For a new bid zbPrice
     * and refPrice are both the tender price; after an existing bid loads, zbPrice holds that
     * bid's own last price and refPrice the tender price.
     */
    private String tbId = "", zbId = "", deposit, province = "", city = "", area = "", bidRange = "", restBidNo = "", maxBidNo = "", zbPrice = "", refPrice = "", bidType;

    /**
     * Every accepted pick is appended here and every path is uploaded on submit, while the file
     * label shows only the latest pick.
     */
    private List<String> selectedFiles = new ArrayList<>();  // 选择的文件
    /**
     * balance stays null until the getMyDepositBalance reply arrives.
     */
    private String filePath, balance;
    /**
     * Stays null for a new bid; for an existing bid it is set by the queryMytenderTbInfo reply,
     * and the confirm, delete and request-building paths read it.
     */
    private TbInfoBean.InfoBean infoBean;
    private TbInfoBean.InfoBean.Deposit_info depositInfo;
    /**
     * Matched as suffixes of the lowercased path, so ".PDF" and ".pdf" are both accepted.
     */
    private final String[] documentExtensions = {".pptx", ".ppt", ".xlsx", ".docx", ".xls", ".doc", ".pdf"};// 允许的文件类型
    private final String[] videoExtensions = {".m3u8", ".mp4"};// 允许的视频类型


    //长按
    private DecreaseThread decreaseThread;
    private IncreaseThread increaseThread;
    /**
     * Loop condition of both stepper threads, written from the UI thread; it is cleared on finger
     * up or cancel, on a move that is not a long press, when a price limit is hit, and in
     * onDestroy.
     */
    private boolean repeating;
    private long pendingTime = 0L;


    @Override
    public void initData(Bundle savedInstanceState) {
        // presenter is null until this injection runs; initWidgets relies on it to send its first
        // requests.
        DaggerActivityComponent
                .builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_throw;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);

        backView = findViewById(R.id.iv_back);
        deleteView = findViewById(R.id.iv_del);

        subView = findViewById(R.id.sub);
        addView = findViewById(R.id.add);
        subLayout = findViewById(R.id.rv_sub);
        addLayout = findViewById(R.id.rv_add);

        rankingText = findViewById(R.id.tv_ranking);
        bondText = findViewById(R.id.tv_bond);
        explainText = findViewById(R.id.tv_explain);

        rankingLayout = findViewById(R.id.rv_ranking);
        rankingImage = findViewById(R.id.iv_ranking);
        bidTypeText = findViewById(R.id.tv_bid_type);
        goodNameText = findViewById(R.id.tv_good_name);
        goodNumText = findViewById(R.id.tv_good_num);

        zqText = findViewById(R.id.tv_zq);
        bidTimeText = findViewById(R.id.tv_bid_time);
        depositText = findViewById(R.id.tv_deposit);
        goodFromText = findViewById(R.id.tv_good_from);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_adress);
        goodPriceText = findViewById(R.id.tv_good_price);
        priceUnitText = findViewById(R.id.tv_price_unit);

        tbOrgInput = findViewById(R.id.ev_tb_org);
        tbNameInput = findViewById(R.id.ev_tb_name);
        tbPhoneInput = findViewById(R.id.ev_tb_phone);
        tbPriceInput = findViewById(R.id.ev_tb_price);

        chooseAddressText = findViewById(R.id.tv_choose_address);
        tbAddressInput = findViewById(R.id.ev_tb_adress);
        tbRemarkInput = findViewById(R.id.ev_tb_explame);

        fileButton = findViewById(R.id.bt_flie);
        fileNameText = findViewById(R.id.tv_file_name);

        releaseButton = findViewById(R.id.bt_release);

        //  获取传过来的值
        Bundle bundle = getIntent().getExtras();
        // getExtras() and these keys are used without null checks, so the caller must supply at
        // least "type", "zb_id" and "z_zb_type".
        type = bundle.getString("type");
        zbId = bundle.getString("zb_id");
        deposit = bundle.getString("z_deposit");
        bidType = bundle.getString("z_zb_type");

        //  获取保证金余额
        String usrid = currentUsrid();
        // Sent in both modes; the reply fills bondText and toggles the deposit warning through
        // checkDepositEnough.
        presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN, usrid), "getMyDepositBalance");

        // For an existing bid the form is filled only when the queryMytenderTbInfo reply arrives;
        // until then infoBean is null and the submit and delete paths cannot use it.
        if (type.equals("look_throw")) {
            //  查看/编辑投标
            deleteView.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.VISIBLE);
            tbId = bundle.getString("tb_id");
            presenter.onSuccess(getModel().queryMytenderTbInfo(God.TOKEN, tbId), "queryMytenderTbInfo");

        } else {
            //  我要投标
            deleteView.setVisibility(View.GONE);
            rankingLayout.setVisibility(View.GONE);
            // Prefills contact fields from the logged-in user's registration; the province and
            // city taken here are what buildRequestMap sends unless the picker replaces them.
            Login.InfoBean.RegInfoBean info = God.sInfoBean != null ? God.sInfoBean.getRegInfo() : null;
            if (info != null) {
                tbOrgInput.setText(info.getCommpay_nm());
                tbNameInput.setText(info.getFaren());
                tbPhoneInput.setText(info.getProvider_tel());
                province = info.getProv();
                city = info.getCity();
                area = info.getArea();
                chooseAddressText.setText(province + city + area);
                tbAddressInput.setText(info.getAddress());
            }

            String z_tender_company = bundle.getString("z_tender_company");
            String z_goods_nm = bundle.getString("z_goods_nm");
            String z_num = bundle.getString("z_num");
            String z_unit_nm = bundle.getString("z_unit_nm");
            zbPrice = bundle.getString("z_price");
            // The price is prefilled only when the tender price is non-empty and not "0"; for
            // example z_price "12.5" gives input "12.5", refPrice "12.5" and a reference label
            // with the unit. Otherwise refPrice stays "" and the stepper buttons ask for manual
            // entry.
            tbPriceInput.setText("");  // 设置默认价格为空
            if (!TextUtils.isEmpty(zbPrice) && !zbPrice.equals("0")) {
                refPrice = zbPrice;
                tbPriceInput.setText(zbPrice);
                goodPriceText.setText("参考价格：" + zbPrice + "元/" + z_unit_nm);
            } else {
                goodPriceText.setVisibility(View.GONE);
            }
            String z_begin_date = bundle.getString("z_begin_date");
            String z_end_date = bundle.getString("z_end_date");
            String z_name = bundle.getString("z_name");
            String z_tel = bundle.getString("z_tel");
            String z_province = bundle.getString("z_province");
            String z_city = bundle.getString("z_city");
            String z_address = bundle.getString("z_address");
            String z_zq = bundle.getString("z_zq");
            bidRange = bundle.getString("z_range");
            restBidNo = bundle.getString("z_rest_bid_no");
            maxBidNo = bundle.getString("z_max_bid_no");

            bidTypeText.setText("招标单位：" + z_tender_company);
            goodNameText.setText("商品名称：" + z_goods_nm);
            goodNumText.setText("数量：" + z_num + z_unit_nm);
            addressText.setText("收货地址：" + z_province + z_city + z_address);
            zqText.setText("账期：" + z_zq + "天");
            // The deposit line is hidden when the deposit is numerically zero, so "0" and "0.00"
            // both hide it.
            if (StringUtil.subtract(StringUtil.toDouble(deposit), Double.valueOf(0.0)).doubleValue() == 0.0) {
                depositText.setVisibility(View.GONE);
            } else {
                depositText.setVisibility(View.VISIBLE);
                depositText.setText("保证金：" + deposit + "元");
            }
            bidTimeText.setText("招标时间：" + z_begin_date + "至" + z_end_date);
            goodFromText.setText("联系人：" + z_name);
            phoneText.setText("联系电话：" + z_tel);
            priceUnitText.setText("元/" + z_unit_nm);

            // In this mode the button label comes from updateConfirmLabel; for an existing bid it
            // is set by updateStatusView after the details load.
            updateRangeState(bidRange);
            updateConfirmLabel();
        }
        // 限制只能输入数字和小数点后两位
        tbPriceInput.addTextChangedListener(new DecimalInputWatcher(tbPriceInput, 7, 2));

    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bidType "0" means a higher price ranks higher; any other value means a lower
                // price ranks higher. The same split drives the stepper limits and the price
                // checks.
                if (bidType.equals("0")) {
                    Toast.makeText(context, "价格越高，排名越靠前", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "价格越低，排名越靠前", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //长按
        subLayout.setOnTouchListener(this);
        addLayout.setOnTouchListener(this);

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择文件
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                String[] mimeTypes = {
                        "application/msword",  // doc
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // docx
                        "application/pdf",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel",     // 表格
                        "application/x-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"  // xlsx
                };
                // The broad type string is paired with EXTRA_MIME_TYPES to narrow the picker, and
                // onActivityResult still filters the returned path by extension.
                intent.setType("application/*;*.xls");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                startActivityForResult(intent, 3940);
            }
        });

        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发布投标\确认(n)
                String status = releaseButton.getText().toString();
                if (status.contains("确认")) {
                    if (!checkInputsComplete()) {
                        Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String tbPrice = tbPriceInput.getText().toString().trim();
                    String message = "";
                    // An edited bid is checked only against its own last price, while a new bid is
                    // checked against the step multiple and then the tender price.
                    if (type.equals("look_throw")) {
                        //  查看/编辑投标
                        if (!checkBidPriceLimit(tbPrice)) {
                            return;
                        }
                        // z_valid "1" means the deposit is approved; only then, and only when
                        // maxBidNo is not "0", does the message warn that one bid attempt is used.
                        if (infoBean.getZ_valid().equals("1")) {
                            message = maxBidNo.equals("0") ? "您的投标价格是" + tbPrice + "元，请再次核对您的投标价格，是否确定编辑" : "本次操作会消耗一次投标次数，您的投标价格是" + tbPrice + "元，请再次核对您的投标价格，是否确定编辑";
                        } else {
                            //  保证金未通过审核
                            message = "您的投标价格是" + tbPrice + "元，请再次核对您的投标价格，是否确定编辑";
                        }

                    } else {
                        //  我要投标
                        // 判断投标价是否符合步长 bidRange
                        if (!checkMultipleOfRange(tbPrice)) {
                            return;
                        }
                        if (!checkNotAboveBid(tbPrice)) {
                            return;
                        }
                        message = maxBidNo.equals("0") ? "您的投标价格是" + tbPrice + "元，请再次核对您的投标价格，是否立即参与投标" : "本次操作会消耗一次投标次数，您的投标价格是" + tbPrice + "元，请再次核对您的投标价格，是否立即参与投标";
                    }
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, "", message);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Parts and fields are built when the user confirms, so edits made
                            // while the dialog was open are included.
                            List<MultipartBody.Part> parts = buildFileParts(selectedFiles);
                            HashMap<String, RequestBody> bodyMap = buildRequestMap();

                            if (type.equals("look_throw")) {
                                //编辑投标
                                presenter.onSuccess(getModel().updateMytenderTbInfo(God.TOKEN, bodyMap, parts), "updateMytenderTbInfo");
                            } else {
                                //发布投标
                                presenter.onSuccess(getModel().saveMytenderTbFiles(God.TOKEN, bodyMap, parts), "saveMytenderTbInfo");
                            }

                        }
                    });
                    confirmDialog.show();
                } else if (status.contains("已弃标")) {
                    Toast.makeText(context, "请联系管理员重新激活投标", Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  弃标
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "弃标会被认为恶意投标并且押金不退回，是否确定弃标");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Abandoning needs the id_key of the loaded bid, so it works only after
                        // queryMytenderTbInfo has set infoBean.
                        if (!TextUtils.isEmpty(infoBean.getId_key())) {
                            presenter.onSuccess(getModel().deleteMytenderTbInfo(God.TOKEN, infoBean.getId_key()), "deleteMytenderTbInfo");
                        } else {
                            Toast.makeText(context, "id_key不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                confirmDialog.show();
            }
        });

        chooseAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  选择地址
                PickerUtils.hideKeyboard(TenderThrowActivity.this);
                // The picker always opens at a fixed default region rather than the current
                // selection.
                AddressPickerDialog pickerDialog = new AddressPickerDialog(TenderThrowActivity.this);
                String defaultProv = "福建", defaultCity = "厦门", defaultArea = "思明区";
                pickerDialog.setAddress(defaultProv, defaultCity, defaultArea);
                pickerDialog.showAtLocation(chooseAddressText, Gravity.BOTTOM, 0, 0);
                pickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String pro, String cit, String are) {
                        // Only province and city are stored; buildRequestMap sends just those two,
                        // while the label shows all three parts.
                        province = pro;
                        city = cit;
                        chooseAddressText.setText(pro + cit + are);
                    }
                });
            }
        });

        //  投标价格只能整数倍验证提示
        tbPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only when the price field loses focus and only shows a hint; the text is
                // not changed.
                if (!hasFocus) {
                    String price = tbPriceInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(price)) {
                        showMultipleHint(price);
                    }
                }
            }
        });
    }

    @Override
    public void showError(String errorMsg, String TAG) {

    }

    @Override
    public void showResult(String successMsg, String tag) {
        Log.e(logTag, "success: " + successMsg);
        switch (tag) {
            case "queryMytenderTbInfo":
                // 我的投标-查询投标信息
                TbInfoBean tbInfoBean = new Gson().fromJson(successMsg, TbInfoBean.class);
                if (tbInfoBean.getFlag().equals("true")) {
                    infoBean = tbInfoBean.getInfo();
                    if (infoBean != null) {
                        // From here on zbPrice is this bid's last price and refPrice the tender
                        // price, so the stepper and checkBidPriceLimit measure changes against the
                        // user's previous bid.
                        tbId = infoBean.getId_key();
                        depositInfo = infoBean.getDeposit_info();
                        deposit = infoBean.getZ_deposit_money();
                        zbPrice = infoBean.getZ_price();
                        refPrice = infoBean.getZ_zb_price();
                        bidRange = infoBean.getZ_range();
                        bidType = infoBean.getZ_type();
                        deposit = infoBean.getZ_deposit_money();
                        // An approved deposit shows the price rank; otherwise the rank slot says
                        // the deposit is awaiting review and the rank icon is hidden.
                        if (infoBean.getZ_valid().equals("1")) {
                            rankingText.setText(infoBean.getZ_price_rank());
                            rankingImage.setVisibility(View.VISIBLE);
                        } else {
                            rankingText.setText("保证金缴纳待审核");
                            rankingImage.setVisibility(View.GONE);
                        }
                        restBidNo = infoBean.getZ_rest_bid_no();
                        maxBidNo = infoBean.getZ_max_bid_no();
                        tbOrgInput.setText(infoBean.getZ_tb_company());
                        tbNameInput.setText(infoBean.getZ_name());
                        tbPhoneInput.setText(infoBean.getZ_tel());
                        tbPriceInput.setText(infoBean.getZ_price());
                        // The field province is not set here, so it stays "" and buildRequestMap
                        // falls back to the loaded bid's province and city unless the picker is
                        // used.
                        chooseAddressText.setText(infoBean.getZ_province() + infoBean.getZ_city());
                        tbAddressInput.setText(infoBean.getZ_address());
                        tbRemarkInput.setText(infoBean.getZ_content());

                        bidTypeText.setText("招标单位：" + infoBean.getZ_tender_company());
                        goodNameText.setText("商品名称：" + infoBean.getZ_goods_nm());
                        goodNumText.setText("数量：" + infoBean.getZ_num() + infoBean.getZ_unit_nm());
                        addressText.setText("收货地址：" + infoBean.getZ_zb_province() + infoBean.getZ_zb_city() + infoBean.getZ_zb_address());
                        zqText.setText("账期：" + infoBean.getZ_zq() + "天");
                        if (StringUtil.subtract(StringUtil.toDouble(deposit), Double.valueOf(0.0)).doubleValue() == 0.0) {
                            depositText.setVisibility(View.GONE);
                        } else {
                            depositText.setVisibility(View.VISIBLE);
                            depositText.setText("保证金：" + deposit + "元");
                        }
                        bidTimeText.setText("招标时间：" + infoBean.getZ_begin_date() + "至" + infoBean.getZ_end_date());
                        goodFromText.setText("联系人：" + infoBean.getZ_zb_name());
                        phoneText.setText("联系电话：" + infoBean.getZ_zb_tel());
                        if (TextUtils.isEmpty(infoBean.getZ_zb_price()) || infoBean.getZ_zb_price().equals("0")) {
                            goodPriceText.setVisibility(View.GONE);
                        } else {
                            goodPriceText.setText("参考价格：" + infoBean.getZ_zb_price() + "元/" + infoBean.getZ_unit_nm());
                        }
                        priceUnitText.setText("元/" + infoBean.getZ_unit_nm());

                        // Status is applied first and the step state second, so the price input's
                        // final enabled state is decided by updateRangeState.
                        updateStatusView();
                        updateRangeState(infoBean.getZ_range());

                        // The file list must be non-null; only the first file's name is shown.
                        List<TbInfoBean.InfoBean.TbFileBean> tbFileBeans = infoBean.getTb_file();
                        if (tbFileBeans.size() > 0) {
                            fileNameText.setText(tbFileBeans.get(0).getZ_name());
                        }
                    }
                }
                break;
            case "saveMytenderTbInfo":
                //    我要投标-发布投标
                AllOperationBean allOperationBean = new Gson().fromJson(successMsg, AllOperationBean.class);
                if (allOperationBean.getFlag().equals("true")) {
                    // A successful save with enough deposit shows the server message and finishes
                    // with result 1; otherwise DepositActivity opens under request code 3 with the
                    // required deposit and current balance.
                    if (checkDepositEnough()) {
                        String message = allOperationBean.getMessage();
                        showResultDialog(message, 1);
                    } else {
                        //保证金不足 需要缴纳保证金
                        Intent intent = new Intent(this, DepositActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "add_deposit");
                        bundle.putString("deposit", deposit);
                        bundle.putString("z_balance", balance);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);

                    }


                }
                break;
            case "deleteMytenderTbInfo":
                // 我的投标-删除投标
                AllOperationBean allOperationBean1 = new Gson().fromJson(successMsg, AllOperationBean.class);
                String message = allOperationBean1.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // The server message is shown whatever the flag; only a successful delete finishes
                // with result 2.
                if (allOperationBean1.getFlag().equals("true")) {
                    setResult(2);
                    finish();
                }
                break;
            case "updateMytenderTbInfo":
                // 我的投标 更新投标
                AllOperationBean allOperationBeans = new Gson().fromJson(successMsg, AllOperationBean.class);
                String message2 = allOperationBeans.getMessage();
                Toast.makeText(context, message2, Toast.LENGTH_SHORT).show();
                if (allOperationBeans.getFlag().equals("true")) {
                    // A successful update shows a dialog that finishes with result 2.
                    showResultDialog(message2, 2);
                }
                break;
            case "getMyDepositBalance":
                // 我的保证金余额，用户投标时判断
                Log.e(logTag, "success: " + successMsg);
                BondBalanceBean info = new Gson().fromJson(successMsg, BondBalanceBean.class);

                // 判断是否是空对象
                if (info == null) {
                    return;
                }

                if (info.getFlag().equals("true")) {
                    balance = info.getInfo().getZ_balance();
                    bondText.setText(balance);
                    checkDepositEnough();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the deposit page finishes this screen with result 1 whatever result code
        // that page set.
        if (requestCode == 3) {
            //从充值页回来 自定义码 3
            setResult(1);
            finish();
        } else if (requestCode == 3940) {
            //  选择文件页返回
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            Log.i("-----", uri.toString() + "  \n " + uri.getPath() + " \n " + uri.getAuthority());

            // A file scheme already carries the path; other schemes such as content are resolved
            // through FileUtil, with separate helpers above and at API level 19.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                // Local file path
                filePath = uri.getPath();
            } else {
                // 其他 scheme（如 content）通过工具类解析路径
                if (Build.VERSION.SDK_INT > 19) {
                    filePath = FileUtil.getPathFromUri(this, uri);
                } else {
                    filePath = FileUtil.getPathFromUriBelowKitkat(this, uri);
                }
            }

            // The path must be non-null here; the check uses a lowercased copy, while the stored
            // and displayed path keeps its original case.
            if (!isAllowedFileType(filePath.toLowerCase())) {
                Toast.makeText(this, "暂不支持文件类型", Toast.LENGTH_SHORT).show();
                return;
            }

            fileNameText.setText(filePath);
            selectedFiles.add(filePath);

        }

    }

    private boolean isAllowedFileType(String filePath) {
        // Only a type of "video" switches to the video list; both modes of this screen use the
        // document list.
        if ("video".equals(type)) {
            for (String extension : videoExtensions) {
                if (filePath.endsWith(extension)) {
                    return true;
                }
            }
        } else {
            for (String extension : documentExtensions) {
                if (filePath.endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 拼接请求参数
     *
     * @return
     */
    private HashMap<String, RequestBody> buildRequestMap() {
        // sAdress is read but the region is sent from the province and city fields instead.
        String sName = tbOrgInput.getText().toString().trim();
        String sLinkMan = tbNameInput.getText().toString().trim();
        String sPhone = tbPhoneInput.getText().toString().trim();
        String sPrice = tbPriceInput.getText().toString().trim();
        String sAdress = chooseAddressText.getText().toString().trim();
        String sAddressDetail = tbAddressInput.getText().toString().trim();
        String sExample = tbRemarkInput.getText().toString().trim();
        RequestBody requestBody;

        HashMap<String, Object> rootMap = new HashMap<>();
        rootMap.put("z_tb_company", sName);
        rootMap.put("z_name", sLinkMan);
        rootMap.put("z_tel", sPhone);
        rootMap.put("z_price", sPrice);
        // A non-empty province, from registration or the picker, wins; otherwise the loaded bid's
        // values are used, which requires infoBean to be set.
        if (!TextUtils.isEmpty(province)) {
            rootMap.put("z_province", province);
            rootMap.put("z_city", city);
        } else {
            rootMap.put("z_province", infoBean.getZ_province());
            rootMap.put("z_city", infoBean.getZ_city());
        }
        rootMap.put("z_address", sAddressDetail);
        rootMap.put("z_content", sExample);
        rootMap.put("z_zb_id", zbId);
        // Editing adds the stored bid's identifiers and overwrites the z_zb_id put above with the
        // stored bid's own value.
        if (type.equals("look_throw")) {
            // 编辑投标
            rootMap.put("id_key", infoBean.getId_key());
            rootMap.put("z_tb_id", infoBean.getZ_tb_id());
            rootMap.put("z_zc_nm", infoBean.getZ_zc_nm());
            rootMap.put("z_staff_id", infoBean.getZ_staff_id());
            rootMap.put("z_staff_nm", infoBean.getZ_staff_nm());
            rootMap.put("z_zb_id", infoBean.getZ_zb_id());
            rootMap.put("z_zc_id", infoBean.getZ_zc_id());
            rootMap.put("z_status", infoBean.getZ_status());
            rootMap.put("z_org_id", infoBean.getZ_org_id());
            rootMap.put("z_create_tm", infoBean.getZ_create_tm());
            rootMap.put("z_org_nm", infoBean.getZ_org_nm());
        }

        HashMap<String, RequestBody> params = new HashMap<>();
        Gson gson = new Gson();
        // The whole form travels as one JSON string in a text/plain part named "data".
        String jsonString = gson.toJson(rootMap);
        requestBody = createTextBody(jsonString);
        params.put("data", requestBody);
        return params;
    }

    private RequestBody createTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    private List<MultipartBody.Part> buildFileParts(List<String> selectedFiles) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            for (String filePath : selectedFiles) {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                MultipartBody.Part sourceIcon = MultipartBody.Part.createFormData("files", URLEncoder.encode(filePath.substring(filePath.lastIndexOf('/') + 1), "UTF-8"), requestFile);
                parts.add(sourceIcon);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parts;
    }

    /**
     * The remark is optional; every other field, including the region label, must be non-blank
     * after trimming.
     */
    private boolean checkInputsComplete() {
        String sName = tbOrgInput.getText().toString().trim();
        String sLinkMan = tbNameInput.getText().toString().trim();
        String sPhone = tbPhoneInput.getText().toString().trim();
        String sPrice = tbPriceInput.getText().toString().trim();
        String sAdress = chooseAddressText.getText().toString().trim();
        String sAddressDetail = tbAddressInput.getText().toString().trim();
        String sExample = tbRemarkInput.getText().toString().trim();
        if (TextUtils.isEmpty(sName) || TextUtils.isEmpty(sLinkMan) || TextUtils.isEmpty(sPhone)
                || TextUtils.isEmpty(sPrice) || TextUtils.isEmpty(sAdress) || TextUtils.isEmpty(sAddressDetail)) {
            Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void updateStatusView() {
        String zStatus = infoBean.getZ_status();   // 投标状态：1 已中标，2 已弃标
        String zzbStatus = infoBean.getZ_zb_status();  // 招标状态：1、3 已结束

        // Precedence is won, then abandoned, then tender ended, then open; the abandoned state
        // keeps the button enabled so its click can show the contact-admin toast.
        if (zStatus.equals("1")) {
            releaseButton.setBackgroundResource(R.drawable.bid_red);
            releaseButton.setText("已中标");
            releaseButton.setTextColor(Color.parseColor("#EE2C2C"));
            releaseButton.setEnabled(false);
            deleteView.setVisibility(View.GONE);
            disableInputs();
        } else if (zStatus.equals("2")) {
            releaseButton.setBackgroundResource(R.drawable.bid_gray);
            releaseButton.setText("已弃标");
            releaseButton.setTextColor(Color.parseColor("#9C9C9C"));
            deleteView.setVisibility(View.GONE);
            rankingText.setText("已弃标");
            rankingImage.setVisibility(View.GONE);
            disableInputs();
        } else if (zzbStatus.equals("1") || zzbStatus.equals("3")) {
            releaseButton.setBackgroundResource(R.drawable.bid_gray);
            releaseButton.setText("已结束");
            releaseButton.setTextColor(Color.parseColor("#9C9C9C"));
            releaseButton.setEnabled(false);
            deleteView.setVisibility(View.GONE);
            disableInputs();
        } else {
            // 未中标 有次数、无次数
            updateReleaseButton();
        }
    }


    /**
     * 需要把所有输入控件设为不可用
     */
    private void disableInputs() {
        tbOrgInput.setEnabled(false);
        tbNameInput.setEnabled(false);
        tbPhoneInput.setEnabled(false);
        tbPriceInput.setEnabled(false);
        chooseAddressText.setEnabled(false);
        tbAddressInput.setEnabled(false);
        tbRemarkInput.setEnabled(false);
        fileButton.setEnabled(false);
        subView.setEnabled(false);
        addView.setEnabled(false);
    }

    /**
     * Empty or "0" maxBidNo gives a plain enabled "确认"; a non-zero remaining count such as "2"
     * gives an enabled "确认(剩余2次)"; remaining "0" keeps the count text but disables the button. The
     * deposit warning is then refreshed.
     */
    private void updateReleaseButton() {
        if (TextUtils.isEmpty(maxBidNo) || maxBidNo.equals("0")) {
            releaseButton.setText("确认");
            releaseButton.setEnabled(true);
        } else if (!TextUtils.isEmpty(restBidNo) && !restBidNo.equals("0")) {
            releaseButton.setText("确认(剩余" + restBidNo + "次)");
            releaseButton.setEnabled(true);
        } else {
            releaseButton.setText("确认(剩余" + restBidNo + "次)");
            releaseButton.setEnabled(false);
        }
        checkDepositEnough();
    }

    /**
     * With range "0" the steppers are hidden and the price is typed freely. With a step, the input
     * is locked whenever refPrice or zbPrice is set, so the price can change only by whole steps;
     * with neither set it stays editable.
     */
    private void updateRangeState(String range) {
        if (range.equals("0")) {
            // 是否可输
            subLayout.setVisibility(View.INVISIBLE);  // 是否显示
            addLayout.setVisibility(View.INVISIBLE);
            tbPriceInput.setEnabled(true);
        } else {
            subView.setEnabled(true);
            addView.setEnabled(true);
            if (!TextUtils.isEmpty(refPrice) && !refPrice.equals("0")) {
                tbPriceInput.setEnabled(false);
            } else if (!TextUtils.isEmpty(zbPrice) && !zbPrice.equals("0")) {
                tbPriceInput.setEnabled(false);
            } else {
                tbPriceInput.setEnabled(true);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by an outside touch, so the user must confirm, which sets the
     * result code and finishes.
     */
    private void showResultDialog(String message, int code) {
        //  弹框
        TipDialog tipDialog = new TipDialog(context, message);
        tipDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                setResult(code);
                finish();
            }
        });
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Shared by both stepper buttons; ACTION_DOWN records the start and ACTION_UP or ACTION_CANCEL
     * resets it to zero.
     */
    float downX, downY, currentX, currentY;
    long downTime, eventTime;
    /**
     * Created during activity construction on the main thread, so the stepper threads change the
     * price field only through these messages: 1 decreases, 2 increases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String beforeSub = tbPriceInput.getText().toString().trim();
                    decreasePrice(beforeSub);
                    break;
                case 2:
                    String beforeAdd = tbPriceInput.getText().toString().trim();
                    increasePrice(beforeAdd);
                    break;
            }
        }
    };
    boolean longPressed = false;

    /**
     * ACTION_DOWN applies one step at once. ACTION_MOVE first clears repeating, then restarts it
     * if the finger is still a long press; for example, down at (10,10) at 1000 ms and a move to
     * (15,12) at 1250 ms gives offsets 5 and 2 after 250 ms, so a thread starts, while a later
     * move to (50,10) stops it. Returning true consumes every event on both buttons.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        super.onTouchEvent(event);
        if (view.getId() == R.id.rv_sub) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当按下时记录的点击位置
                    downX = event.getX();
                    downY = event.getY();
                    // 当按下时记录的点击时间
                    downTime = event.getDownTime();
                    longPressed = false;
                    String beforeSub = tbPriceInput.getText().toString().trim();
                    decreasePrice(beforeSub);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //滑动时停止滑动线程
                    if (decreaseThread != null) {
                        repeating = false;
                    }
                    //手指滑动的过程中记录当前时间
                    eventTime = event.getEventTime();
                    currentX = event.getX();
                    currentY = event.getY();
                    //判断是否为长按
                    boolean status = isLongPressGesture(downX, downY, currentX, currentY, downTime, eventTime, 200);
                    longPressed = status;

                    if (status) {
                        repeating = true;
                        // A new thread starts only when none is alive, so repeated MOVE events do
                        // not stack several threads.
                        if (decreaseThread == null || !decreaseThread.isAlive()) {
                            decreaseThread = new DecreaseThread();
                            decreaseThread.start();
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    downX = 0.0f;
                    downY = 0.0f;
                    currentX = 0.0f;
                    currentY = 0.0f;
                    downTime = 0;
                    eventTime = 0;
                    if (decreaseThread != null) {
                        repeating = false;
                    }
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当按下时记录的点击位置
                    downX = event.getX();
                    downY = event.getY();
                    // 当按下时记录的点击时间
                    downTime = event.getDownTime();
                    longPressed = false;
                    String beforeAdd = tbPriceInput.getText().toString().trim();
                    increasePrice(beforeAdd);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //滑动时停止滑动线程
                    if (increaseThread != null) {
                        repeating = false;
                    }
                    //手指滑动的过程中记录当前时间
                    eventTime = event.getEventTime();
                    currentX = event.getX();
                    currentY = event.getY();
                    //判断是否为长按
                    boolean status = isLongPressGesture(downX, downY, currentX, currentY, downTime, eventTime, 200);
                    longPressed = status;

                    if (status) {
                        repeating = true;
                        if (increaseThread == null || !increaseThread.isAlive()) {
                            increaseThread = new IncreaseThread();
                            increaseThread.start();
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    downX = 0.0f;
                    downY = 0.0f;
                    currentX = 0.0f;
                    currentY = 0.0f;
                    downTime = 0;
                    eventTime = 0;
                    if (increaseThread != null) {
                        repeating = false;
                    }
                    break;
            }
        }
        return true;
    }


    /**
     * 判断是否是长按事件
     *
     * @param downX    按下时的X值
     * @param downY    按下时的Y值
     * @param currentX 当前的X值
     * @param currentY 当前的Y值
     * @param downTime 按下时的时间
     * @param moveTime 当前的时间
     * @param minTime  最小时间差
     * @return 是否是长按事件
     */
    private boolean isLongPressGesture(float downX, float downY, float currentX, float currentY, long downTime, long moveTime, long minTime) {
        float offSetX = Math.abs(currentX - downX);
        float offSetY = Math.abs(currentY - downY);
        if (offSetX <= 30 && offSetY <= 30 && moveTime - downTime >= minTime) {
            return true;
        }
        return false;
    }

    /**
     * 长按加号增加投标价格
     */
    class IncreaseThread extends Thread {
        @Override
        public void run() {
            while (repeating) {
                try {
                    //控制增加的速率
                    Thread.sleep(20);
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }


    /**
     * 长按减号减少投标价格
     */
    class DecreaseThread extends Thread {
        @Override
        public void run() {
            while (repeating) {
                try {
                    //降低减的速率
                    Thread.sleep(20);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * 判断保证金是否足够
     *
     * @return
     */
    private boolean checkDepositEnough() {
        // 比较余额和保证金
        Double sBalance = StringUtil.toDouble(balance);
        Double sDeposit = StringUtil.toDouble(deposit);
        if (sBalance >= sDeposit) {
            explainText.setVisibility(View.GONE);
            return true;
        } else {
            explainText.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 更新确认按钮文字
     */
    private void updateConfirmLabel() {
        if (maxBidNo.equals("0")) {
            releaseButton.setText("确认");
        } else {
            releaseButton.setText("确认(剩余" + restBidNo + "次)");
        }
    }

    /**
     * 增加
     *
     * @param origin
     */
    private void increasePrice(String origin) {
        if ((TextUtils.isEmpty(refPrice) || refPrice.equals("0")) && (TextUtils.isEmpty(zbPrice) || zbPrice.equals("0"))) {
            Toast.makeText(context, "请手动输入价格", Toast.LENGTH_SHORT).show();
            return;
        }
        double bPrice = StringUtil.toDouble(origin);
        double jc = StringUtil.toDouble(bidRange);
        double calc = StringUtil.add(bPrice, jc);

        if (bidType.equals("0")) {
            //大于投标价-增加
            tbPriceInput.setText(calc + "");
        } else if (calc > StringUtil.toDouble(zbPrice)) {
            tbPriceInput.setText(zbPrice);
            String hint = TextUtils.isEmpty(zbPrice) || zbPrice.equals("0") ? "不能超出招标方最高价格" : "不能超出上次投标价格";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            if (null != increaseThread) {
                repeating = false;
            }
        } else {
            tbPriceInput.setText(calc + "");
        }

    }

    /**
     * 减少
     *
     * @param origin
     */
    private void decreasePrice(String origin) {
        if ((TextUtils.isEmpty(refPrice) || refPrice.equals("0")) && (TextUtils.isEmpty(zbPrice) || zbPrice.equals("0"))) {
            Toast.makeText(context, "请手动输入价格", Toast.LENGTH_SHORT).show();
            return;
        }

        Double bPrice = StringUtil.toDouble(origin);
        Double jc = StringUtil.toDouble(bidRange);
        double calc = StringUtil.subtract(bPrice, jc);

        if (bidType.equals("1")) {
            //小于投标价-减少
            if (calc <= 0.0) {
                Toast.makeText(context, "价格不能小于0元", Toast.LENGTH_SHORT).show();
            } else {
                tbPriceInput.setText(calc + "");
            }
        } else if (calc < StringUtil.toDouble(zbPrice)) {
            tbPriceInput.setText(zbPrice);
            String hint = TextUtils.isEmpty(zbPrice) || zbPrice.equals("0") ? "不能低于招标方最低价格" : "不能低于上次投标价格";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            if (null != decreaseThread) {
                repeating = false;
            }
        } else {
            tbPriceInput.setText(calc + "");
        }
    }

    /**
     * BigDecimal.valueOf turns each double into its shortest decimal string, so the remainder is
     * exact for values like 0.1. For price "23" and step "5" the remainder is 3, floor(23/5)=4,
     * and the toast suggests 20 and 25. The neighbours are cut to integers before display.
     */
    private void showMultipleHint(String price) {
        if (bidRange.equals("0")) return;

        Double origin = StringUtil.toDouble(price);
        Double multipleNum = StringUtil.toDouble(bidRange);
        if (BigDecimal.valueOf(origin).remainder(BigDecimal.valueOf(multipleNum)).signum() != 0) {
            //不是整数倍
            double v = Math.floor(origin / multipleNum);
            double bHint = v * multipleNum;
            double aHint = StringUtil.add(v, 1.0) * multipleNum;
            Integer bHintInt = new Double(bHint).intValue();
            Integer aHintInt = new Double(aHint).intValue();
            Toast.makeText(context, "请输入" + bidRange + "的整倍数,如" + bHintInt + "、" + aHintInt, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 步长整数倍
     *
     * @param price
     */
    private boolean checkMultipleOfRange(String price) {
        if (bidRange.equals("0")) return true;

        Double origin = StringUtil.toDouble(price);
        Double multipleNum = StringUtil.toDouble(bidRange);
        if (BigDecimal.valueOf(origin).remainder(BigDecimal.valueOf(multipleNum)).signum() != 0) {
            //不是整数倍
            double v = Math.floor(origin / multipleNum);
            double bHint = v * multipleNum;
            double aHint = StringUtil.add(v, 1.0) * multipleNum;
            Integer bHintInt = new Double(bHint).intValue();
            Integer aHintInt = new Double(aHint).intValue();
            Toast.makeText(context, "请输入" + bidRange + "的整倍数,如" + bHintInt + "、" + aHintInt, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * 是否超过招标报价
     *
     * @return
     */
    private boolean checkNotAboveBid(String price) {
        if (!TextUtils.isEmpty(zbPrice) && !zbPrice.equals("0")) {
            double v = StringUtil.subtract(StringUtil.toDouble(price), StringUtil.toDouble(zbPrice));
            if (bidType.equals("1")) {
                if (v > 0) {
                    Toast.makeText(context, "投标价格不能高于招标价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else {
                if (v < 0) {
                    Toast.makeText(context, "投标价格不能低于招标价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否超过上次投标价格
     *
     * @param price
     * @return
     */
    private boolean checkBidPriceLimit(String price) {
        double v = StringUtil.subtract(StringUtil.toDouble(price), StringUtil.toDouble(zbPrice));
        if (bidType.equals("1")) {
            if (v > 0) {
                Toast.makeText(context, "投标价格不能高于上次投标价格", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (v < 0) {
                Toast.makeText(context, "投标价格不能低于上次投标价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets any running stepper thread leave its loop after its current
        // sleep.
        repeating = false;
    }
}
