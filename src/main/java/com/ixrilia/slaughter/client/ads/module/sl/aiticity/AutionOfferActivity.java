/*
 * Screen for placing, editing or viewing a bid on an auction lot, chosen by the "auction_type"
 * extra: "jp" starts a new bid from a parcelled lot, while "edit" and "look" load an existing bid
 * by id. Requests go out through apiCaller with a tag string, and showResult switches on that tag
 * to fill the form, lock it by bid status, or close the screen with a result code. Price and
 * quantity move in fixed steps. A tap applies one step at once, and a held press starts a worker
 * thread that posts repeated step messages to a main-thread Handler until the finger lifts or a
 * limit is reached. Submitting checks the form, asks for confirmation, then saves a new bid or
 * updates the loaded one.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixrilia.slaughter.client.ads.entity.AuctionDetailsBean;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.JPInfoBean;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.wheelview.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.TipDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞价竞标
 * 点击长按增加价格
 */
public class AutionOfferActivity extends BaseActivity implements View.OnTouchListener, Contract.View2 {


    private Context context = this;
    /**
     * Set from isLongPress on each MOVE and cleared on DOWN, UP and CANCEL; it decides whether a
     * repeat thread starts.
     */
    boolean longPressed = false;//判断长按
    float touchY;//触摸位置
    private ImageView backIcon;//返回按钮
    private TextView deleteIcon;//删除按钮
    private RelativeLayout rankingLayout;//排名layout
    private TextView rankingText;//排名
    private ImageView rankingIcon;//排名提示icon
    private TextView allText;//竞价详情
    /**
     * Press start and latest MOVE data, shared by all four step buttons; UP and CANCEL zero every
     * one of them.
     */
    long touchDownTime;//第一次点击时间
    long touchEventTime;//第二次的响应时间
    float touchDownX;//第一次触点x坐标
    float touchDownY;//第一次触点y坐标
    float touchX;//第二次触点x坐标
    private RelativeLayout subLayout;//减layout
    private RelativeLayout addLayout;//加
    private RelativeLayout numSubLayout;//数量减layout
    private RelativeLayout numAddLayout;//数量加
    private TextView bondTipText;//保证金文字提醒
    private TextView bondText;//保证金金额
    private EditText orgEdit;//竞标机构
    private EditText nameEdit;//联系人
    private EditText phoneEdit;//联系电话
    private EditText priceEdit;//投标价格
    private EditText numEdit;//投标数量
    private TextView priceUnitText;//价格单位
    private TextView addressText;//所在地区
    private EditText addressEdit;//详细地址
    private EditText explainEdit;//补充说明
    private Button releaseButton;//确认按钮
    /**
     * The latest repeat thread per button. Each thread loops only while it is still the one stored
     * in its field, so storing a new thread ends the old one's loop. Volatile lets the workers see
     * the UI thread's writes.
     */
    private volatile PriceSubThread priceSubThread;
    private volatile PriceAddThread priceAddThread;
    private volatile NumSubThread numSubThread;
    private volatile NumAddThread numAddThread;
    /**
     * Lot data passed as a parcel under "auction_add"; read only in "jp" and "edit" modes.
     */
    private AuctionDetailsBean.InfoBean auctionInfo;
    private String bidId;
    /**
     * Mode from the "auction_type" extra: "jp" for a new bid, "edit" and "look" for an existing
     * bid. Besides the branches in initWidgets, it picks the save or update request and decides
     * whether id_key is sent.
     */
    private String auctionType;
    /**
     * Lot id from the "zb_id" extra, sent as z_zb_id with every submitted bid.
     */
    private String zbId;
    private String initPrice = "";//起拍价格
    /**
     * Price of the loaded bid, empty in "jp" mode. The minus button and the non-"jp" submit check
     * compare against it, and when it is not "0" it can lock the price field in applyRange.
     */
    private String lastPrice = "";//最新一次投标价格
    private String priceStep = "";//步幅
    /**
     * "0" or empty means no limit on bids: the confirm text then omits a remaining count and the
     * dialog omits the warning that a bid is used up.
     */
    private String maxBidNo = "";//最大拍卖次数
    private String restBidNo = "";//剩余拍卖次数
    private String depositMoney;//保证金金额
    /**
     * Default quantity floor, replaced by the least number of the lot or the bid; an empty or "0"
     * value makes both quantity buttons ask for manual input.
     */
    private String minNum = "50";//最小拍卖数量
    private String totalNum;//拍卖数量
    private String bidNum;//投标数量
    /**
     * Quantity moves by one unit per step.
     */
    private String numStep = "1";//数量步幅
    private String balance;//保证金余额
    /**
     * The loaded bid, set only by the queryBidInfo reply; it stays null in "jp" mode and until
     * that reply arrives.
     */
    private JPInfoBean.InfoBean bidInfo;
    /**
     * Location sent with a bid: first from the registration info, then from a loaded bid, with
     * province and city also overwritten by the address picker.
     */
    private String province;
    private String city;
    private String address;
    private String area;
    private String companyName;
    private String legalPerson;
    private String providerTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aution_offer;
    }

    @Override
    protected void initWidgets() {
        // The shared title bar is hidden, and this layout's own back and delete icons are used.
        setBarVisibility(View.GONE);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        deleteIcon = (TextView) findViewById(R.id.iv_del);
        rankingLayout = (RelativeLayout) findViewById(R.id.rv_ranking);
        rankingText = (TextView) findViewById(R.id.tv_ranking);
        rankingIcon = (ImageView) findViewById(R.id.iv_ranking);
        allText = (TextView) findViewById(R.id.tv_all);
        subLayout = (RelativeLayout) findViewById(R.id.rv_sub);
        addLayout = (RelativeLayout) findViewById(R.id.rv_add);
        numSubLayout = (RelativeLayout) findViewById(R.id.rv_num_sub);
        numAddLayout = (RelativeLayout) findViewById(R.id.rv_num_add);
        bondTipText = (TextView) findViewById(R.id.tv_explain);
        orgEdit = (EditText) findViewById(R.id.ev_tb_org);
        nameEdit = (EditText) findViewById(R.id.ev_tb_name);
        bondText = (TextView) findViewById(R.id.tv_bond);
        phoneEdit = (EditText) findViewById(R.id.ev_tb_phone);
        priceEdit = (EditText) findViewById(R.id.ev_tb_price);
        numEdit = (EditText) findViewById(R.id.ev_tb_num);
        priceUnitText = (TextView) findViewById(R.id.tv_price_unit);
        addressText = (TextView) findViewById(R.id.tv_choose_address);
        addressEdit = (EditText) findViewById(R.id.ev_tb_adress);
        explainEdit = (EditText) findViewById(R.id.ev_tb_explame);
        releaseButton = (Button) findViewById(R.id.bt_release);
        // The extras decide the mode; the bid id is read only in "edit" and "look" modes.
        Intent intent = getIntent();
        auctionType = intent.getStringExtra("auction_type");
        zbId = intent.getStringExtra("zb_id");
        // Registration details held in God.sInfoBean prefill company, contact, phone and location;
        // without them these inputs start empty and the location fields stay null.
        Login.InfoBean.RegInfoBean regInfo = God.sInfoBean != null ? God.sInfoBean.getRegInfo() : null;
        if (regInfo != null) {
            companyName = regInfo.getCommpay_nm();
            legalPerson = regInfo.getFaren();
            providerTel = regInfo.getProvider_tel();
            orgEdit.setText(companyName);
            nameEdit.setText(legalPerson);
            phoneEdit.setText(providerTel);
            province = regInfo.getProv();
            city = regInfo.getCity();
            area = regInfo.getArea();
            address = regInfo.getAddress();
        }

        // "jp": a new bid on the parcelled lot. No bid exists yet, so the abandon icon and the
        // ranking row are hidden, and the start price, least number and deposit come from the lot.
        if ("jp".equals(auctionType)) {//竞价
            deleteIcon.setVisibility(View.GONE);
            auctionInfo = intent.getParcelableExtra("auction_add");
            maxBidNo = auctionInfo.getZ_max_bid_no();
            String z_unit_nm = auctionInfo.getZ_unit_nm();
            allText.setText(StringUtil.formatInfo(auctionInfo.getJp_info()));//竞拍详情
            priceEdit.setText(auctionInfo.getZ_price());//起拍价&最低价格
            // The lot's least number becomes both the quantity floor and the starting quantity.
            minNum = auctionInfo.getZ_least_num();//起拍数量
            numEdit.setText(minNum);
            rankingLayout.setVisibility(View.GONE);//排名隐藏
            depositMoney = auctionInfo.getZ_deposit_money();
            initPrice = auctionInfo.getZ_price();//起拍价&最低价格
            totalNum = auctionInfo.getZ_num();//拍卖数量
            priceUnitText.setText("元/" + z_unit_nm);//价格单位
            if (!TextUtils.isEmpty(initPrice) && !initPrice.equals("0")) {
                priceEdit.setText(initPrice);
            }
            // Only in this mode does the label include the registered district; the bid reply
            // later sets it to province plus city.
            if (regInfo != null) {
                addressText.setText(province + city + area);
                addressEdit.setText(regInfo.getAddress());
            }
            priceStep = auctionInfo.getZ_range();//价格幅度
            // With a start price other than "0", a non-"0" step locks the price field so only the
            // buttons move it; a step of "0" hides the buttons and leaves the field editable.
            applyRange(priceStep);

        } else if ("edit".equals(auctionType)) {//编辑
            // "edit": lot details show at once from the parcel, and the bid itself is then
            // fetched; its reply overwrites price, step, limits and status.
            deleteIcon.setVisibility(View.VISIBLE);
            auctionInfo = intent.getParcelableExtra("auction_add");
            maxBidNo = auctionInfo.getZ_max_bid_no();
            //拍卖信息
            allText.setText(StringUtil.formatInfo(auctionInfo.getJp_info()));//竞拍详情
            priceEdit.setText(auctionInfo.getZ_price());
            rankingLayout.setVisibility(View.VISIBLE);
            bidId = intent.getStringExtra("z_bid_id");
            // The reply is handled in showResult under the same tag, which fills bidInfo. Until it
            // arrives, bidInfo is null: the quantity check stops a confirm (the default minimum
            // exceeds the unset total) and abandoning shows the id toast.
            apiCaller.onSuccess(getModel().getBidInfo(God.TOKEN, bidId), "queryBidInfo");

        } else if ("look".equals(auctionType)) {//查看
            // "look": nothing comes from a parcel, so the form fills only when the bid reply
            // arrives, and that reply decides through applyBidStatus whether the form stays
            // editable.
            deleteIcon.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.VISIBLE);
            bidId = intent.getStringExtra("z_bid_id");
            apiCaller.onSuccess(getModel().getBidInfo(God.TOKEN, bidId), "queryBidInfo");
        }
        // The deposit balance is requested in every mode; its reply shows the balance and toggles
        // the deposit tip.
        String usrid = currentUsrid();
        //获取保证金余额
        apiCaller.onSuccess(getModel().getMyDepositBalance(God.TOKEN, usrid), "getMyDepositBalance");
    }

    @Override
    protected void initListeners() {
        // Leaves without setting a result.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutionOfferActivity.this.finish();
            }
        });
        // Hides the keyboard before the picker opens at the bottom over the form.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtils.hideKeyboard(AutionOfferActivity.this);
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(AutionOfferActivity.this);
                // The picker opens on a fixed default region, not on the current selection.
                addressPickerDialog.setAddress("福建", "厦门", "思明区");
                addressPickerDialog.showAtLocation(addressText, Gravity.BOTTOM, 0, 0);
                addressPickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String p, String c, String a) {
                        // Only province and city are kept for the request; the picked district
                        // appears in the label alone.
                        province = p;
                        city = c;
                        addressText.setText(p + c + a);
                    }
                });
            }
        });
        //提交确认
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text acts as its state. "确认…" submits, "已弃拍" only explains, and other
                // texts such as "已成交" or "已结束" do nothing. The text is set in applyBidStatus and
                // refreshConfirmButton, so changing those strings changes this branch.
                String content = releaseButton.getText().toString();
                // Checks run in order: required fields, then the price rule for the mode, then the
                // quantity range. Any failure stops before the dialog.
                if (content.contains("确认")) {
                    if (!validateForm()) {
                        Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String currentPrice = priceEdit.getText().toString().trim();
                    String currentNum = numEdit.getText().toString().trim();

                    String showMes = "";
                    // "jp" checks the price against the lot's start price; the other modes check
                    // it against the loaded bid's price.
                    if (auctionType.equals("jp")) {  //竞拍
                        if (!validateStartPrice(currentPrice)) {
                            return;
                        }
                        if (!validateNumRange(currentNum)) {
                            return;
                        }
                        // For example maxBidNo "3" adds the warning that one of the limited bids
                        // is used up, while "0" means no limit.
                        if (maxBidNo.equals("0")) {
                            showMes = "您的竞拍价格是" + currentPrice + "元，请再次核对您的竞拍价格，是否立即参与竞拍";
                        } else {
                            showMes = "本次操作会消耗一次竞拍次数，您的竞拍价格是" + currentPrice + "元，请再次核对您的竞拍价格，是否立即参与竞拍";
                        }
                    } else { //投标
                        if (!validatePriceNotBelowLast(currentPrice)) {
                            return;
                        }
                        if (!validateNumRange(currentNum)) {
                            return;
                        }
                        // Only when z_valid is "1" and maxBidNo is not "0" does the text warn that
                        // a bid is used up; otherwise it matches the unlimited case.
                        if (bidInfo.getZ_valid().equals("1")) {
                            if (maxBidNo.equals("0")) {
                                showMes = "您的竞拍价格是" + currentPrice + "元，请再次核对您的竞拍价格，是否确定编辑";
                            } else {
                                showMes = "本次操作会消耗一次竞拍次数，您的竞拍价格是" + currentPrice + "元，请再次核对您的竞拍价格，是否确定编辑";
                            }
                        } else {
                            showMes = "您的竞拍价格是" + currentPrice + "元，请再次核对您的竞拍价格，是否确定编辑";
                        }
                    }
                    // Nothing is sent until the dialog's onConfirm runs.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, "", showMes);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // A new bid is saved; in the other modes the existing bid is updated,
                            // and buildBidJson adds its id_key for "edit" and "look".
                            if (auctionType.equals("jp")) { //竞拍
                                apiCaller.onSuccess(getModel().saveMytenderBidInfo(God.TOKEN, buildBidJson()), "saveMytenderBidInfo");
                            } else {
                                apiCaller.onSuccess(getModel().updateMytenderBidInfo(God.TOKEN, buildBidJson()), "updateMytenderBidInfo");
                            }
                        }
                    });
                    confirmDialog.show();
                } else if (content.contains("已弃拍")) {
                    Toast.makeText(context, "请联系管理员重新激活竞拍", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The ranking row only shows a hint that a higher price ranks higher.
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "价格越高，排名越靠前", Toast.LENGTH_SHORT).show();
            }
        });
        //弃拍
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Abandoning needs the id_key of the loaded bid. This icon is hidden in "jp" mode,
                // where bidInfo is never loaded; before the bid arrives the id toast shows.
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "弃拍会被认为恶意竞拍并且押金不退回，是否确定弃拍");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (bidInfo != null && !TextUtils.isEmpty(bidInfo.getId_key())) {
                            apiCaller.onSuccess(getModel().abandonBidInfo(God.TOKEN, bidInfo.getId_key()), "abandonBidInfo");
                        } else {
                            Toast.makeText(context, "id_key不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                confirmDialog.show();
            }
        });
        //长按更改现价
        subLayout.setOnTouchListener(this);
        // All four step buttons route to onTouch, which tells them apart by view id.
        addLayout.setOnTouchListener(this);
        numSubLayout.setOnTouchListener(this);
        numAddLayout.setOnTouchListener(this);
    }

    /**
     * Collects the form into a string map and serializes it with Gson; the same body serves both
     * the save and the update request.
     */
    private String buildBidJson() {

        String price = priceEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // This local hides the address field, so z_address carries the detail text box, while
        // province and city come from the fields.
        String address = addressEdit.getText().toString().trim();
        String explain = explainEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String num = numEdit.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("z_zb_id", zbId);
        map.put("z_price", price);
        map.put("z_name", name);
        map.put("z_tel", phone);
        map.put("z_province", province);
        map.put("z_city", city);
        map.put("z_address", address);
        map.put("z_tb_company", orgEdit.getText().toString().trim());
        map.put("z_content", explain);
        map.put("z_bid_num", num);
        // id_key ties the request to the loaded bid; "jp" sends none because a new bid has no id
        // yet.
        if (auctionType.equals("edit") || auctionType.equals("look")) {
            map.put("id_key", bidInfo.getId_key());
        }
        return new Gson().toJson(map);
    }

    /**
     * 网络请求
     */
    ResultCallback apiCaller;

    /**
     * Builds the Dagger component with this activity as both PresenterModule arguments and injects
     * it into this activity.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        //初始化mvp
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

    }

    /**
     * Created on the thread that builds the activity, so its messages run on the main thread. The
     * repeat threads post here because only that thread may change the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each code reads the current field text and does one step, so the limits in the step
            // methods apply to every repeat.
            switch (msg.what) {
                case 1: //递减
                    decreasePrice(priceEdit.getText().toString().trim());
                    break;
                case 2: //递增
                    increasePrice(priceEdit.getText().toString().trim());
                    break;
                case 3: //数量递减
                    decreaseNum(numEdit.getText().toString().trim());
                    break;
                case 4: //数量增加
                    increaseNum(numEdit.getText().toString().trim());
                    break;
            }
        }
    };

    /**
     * DOWN does one step at once, a MOVE that still counts as a long press starts repeating, and
     * UP or CANCEL stops it. The four branches differ only in view id, step method and thread
     * field.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        super.onTouchEvent(event);
        if (view.getId() == R.id.rv_sub) {
            switch (event.getAction()) {
                // Records where and when the press began for the long-press test, then applies a
                // single step.
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = event.getDownTime();
                    longPressed = false;
                    decreasePrice(priceEdit.getText().toString().trim());
                    break;
                // Stops the repeat through the shared flag. A thread that is sleeping still posts
                // one more step before it sees the flag and exits.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    touchDownX = 0;
                    touchDownY = 0;
                    touchX = 0;
                    touchY = 0;
                    touchDownTime = 0;
                    touchEventTime = 0;
                    if (priceSubThread != null) {
                        repeating = false;
                    }
                    break;
                // Each MOVE first stops any running repeat, then restarts it if the press still
                // counts as long. The new thread replaces the field, so an older thread that wakes
                // sees it is no longer current and exits.
                case MotionEvent.ACTION_MOVE:
                    if (priceSubThread != null) {
                        repeating = false;
                    }
                    touchEventTime = event.getEventTime();
                    touchX = event.getX();
                    touchY = event.getY();
                    // The 200 ms threshold is tested only when a MOVE arrives; a press that
                    // produces no MOVE events gets just its single step.
                    longPressed = isLongPress(touchDownX, touchDownY, touchX, touchY, touchDownTime, touchEventTime, 200);
                    if (longPressed) {
                        priceSubThread = new PriceSubThread();
                        repeating = true;
                        priceSubThread.start();
                    }
                    break;
            }
        } else if (view.getId() == R.id.rv_add) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = event.getDownTime();
                    longPressed = false;
                    increasePrice(priceEdit.getText().toString().trim());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    touchDownX = 0;
                    touchDownY = 0;
                    touchX = 0;
                    touchY = 0;
                    touchDownTime = 0;
                    touchEventTime = 0;
                    if (priceAddThread != null) {
                        repeating = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (priceAddThread != null) {
                        repeating = false;
                    }
                    touchEventTime = event.getEventTime();
                    touchX = event.getX();
                    touchY = event.getY();
                    longPressed = isLongPress(touchDownX, touchDownY, touchX, touchY, touchDownTime, touchEventTime, 200);
                    if (longPressed) {
                        priceAddThread = new PriceAddThread();
                        repeating = true;
                        priceAddThread.start();
                    }
                    break;
            }
        } else if (view.getId() == R.id.rv_num_sub) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = event.getDownTime();
                    longPressed = false;
                    decreaseNum(numEdit.getText().toString().trim());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    touchDownX = 0;
                    touchDownY = 0;
                    touchX = 0;
                    touchY = 0;
                    touchDownTime = 0;
                    touchEventTime = 0;
                    if (numSubThread != null) {
                        repeating = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (numSubThread != null) {
                        repeating = false;
                    }
                    touchEventTime = event.getEventTime();
                    touchX = event.getX();
                    touchY = event.getY();
                    longPressed = isLongPress(touchDownX, touchDownY, touchX, touchY, touchDownTime, touchEventTime, 200);
                    if (longPressed) {
                        numSubThread = new NumSubThread();
                        repeating = true;
                        numSubThread.start();
                    }
                    break;
            }
        } else if (view.getId() == R.id.rv_num_add) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = event.getDownTime();
                    longPressed = false;
                    increaseNum(numEdit.getText().toString().trim());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    touchDownX = 0;
                    touchDownY = 0;
                    touchX = 0;
                    touchY = 0;
                    touchDownTime = 0;
                    touchEventTime = 0;
                    if (numAddThread != null) {
                        repeating = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (numAddThread != null) {
                        repeating = false;
                    }
                    touchEventTime = event.getEventTime();
                    touchX = event.getX();
                    touchY = event.getY();
                    longPressed = isLongPress(touchDownX, touchDownY, touchX, touchY, touchDownTime, touchEventTime, 200);
                    if (longPressed) {
                        numAddThread = new NumAddThread();
                        repeating = true;
                        numAddThread.start();
                    }
                    break;
            }
        }
        // Returning true consumes the DOWN, so this view keeps receiving the MOVE and UP events
        // the method depends on.
        return true;
    }

    //长按时是否持续增减
    private volatile boolean repeating;

    /**
     * 请求结果
     *
     * @param cResult 返回字符串
     * @param tag     请求的标识
     */
    @Override
    public void showResult(String cResult, String tag) {
        Gson mGson;
        // Tags match the strings passed with each apiCaller request.
        switch (tag) {
            case "getMyDepositBalance":
                Log.e(logTag, "success: " + cResult);
                mGson = new Gson();
                BondBalanceBean balanceBean = mGson.fromJson(cResult, BondBalanceBean.class);
                // A null parse result or a flag other than "true" leaves the balance label and tip
                // unchanged.
                if (balanceBean == null) return;
                if (balanceBean.getFlag().equals("true")) {
                    balance = balanceBean.getInfo().getZ_balance();
                    bondText.setText(balance);
                    // Rechecks the deposit tip against the new balance.
                    checkBalance();
                }
                break;
            //JP
            case "queryBidInfo":
                // Fills the whole form from the loaded bid, overwriting anything prefilled from
                // the registration info or the lot parcel.
                Log.e(logTag, "success: " + cResult);
                mGson = new Gson();
                JPInfoBean jpBean = mGson.fromJson(cResult, JPInfoBean.class);
                if (jpBean.getFlag().equals("true")) {
                    bidInfo = jpBean.getInfo();
                    //投标 竞价
                    priceStep = bidInfo.getZ_range();//投标幅度
                    // From here the bid's own price is what the minus button and the submit check
                    // compare against.
                    lastPrice = bidInfo.getZ_price();//最新一次投标价格
                    totalNum = bidInfo.getZ_num();//总数
                    String jpInfo = bidInfo.getJp_info();
                    String maxBidTime = bidInfo.getZ_max_bid_no();//最大拍卖次数
                    String maxBidNum = bidInfo.getZ_rest_bid_no();//剩余拍卖次数
                    // refreshConfirmButton needs both the limit and the remaining count, and it
                    // runs inside applyBidStatus while the bid is still open.
                    maxBidNo = maxBidTime;
                    restBidNo = maxBidNum;
                    minNum = bidInfo.getZ_least_num();
                    bidNum = bidInfo.getZ_bid_num();//投标数量
                    //赋值
                    province = bidInfo.getZ_province();
                    city = bidInfo.getZ_city();
                    address = bidInfo.getZ_address();
                    priceEdit.setText(lastPrice);
                    allText.setText(StringUtil.formatInfo(jpInfo));
                    // A z_valid other than "1" shows the pending-deposit text instead of a rank.
                    if (bidInfo.getZ_valid().equals("1")) {
                        rankingText.setText(bidInfo.getZ_price_rank());//排名
                        rankingIcon.setVisibility(View.VISIBLE);
                    } else {
                        rankingText.setText("保证金缴纳待审核");
                        rankingIcon.setVisibility(View.GONE);
                    }
                    priceUnitText.setText("元/" + bidInfo.getZ_unit_nm());//价格单位
                    addressText.setText(province + city);
                    // A saved quantity wins; without one the field starts at the least number.
                    if (!TextUtils.isEmpty(bidNum)) {//投标数量不为空
                        numEdit.setText(bidNum);
                    } else {//新投标或编辑
                        numEdit.setText(minNum);
                    }
                    orgEdit.setText(bidInfo.getZ_tb_company());
                    nameEdit.setText(bidInfo.getZ_name());
                    phoneEdit.setText(bidInfo.getZ_tel());
                    addressText.setText(province + city);
                    addressEdit.setText(address);
                    explainEdit.setText(bidInfo.getZ_content());
                    // Runs before applyRange. applyBidStatus may lock the form, and applyRange can then
                    // turn the price field back on when the step is "0".
                    applyBidStatus();
                    applyRange(priceStep);
                }
                break;
            case "saveMytenderBidInfo":
                Log.e(logTag, "success: " + cResult);
                mGson = new Gson();
                AllOperationBean operationBean = mGson.fromJson(cResult, AllOperationBean.class);
                // On success a tip dialog closes the screen with result 1; on failure the reply's
                // message is shown and the form stays open.
                if (operationBean.getFlag().equals("true")) {
                    showResultDialog(operationBean.getMessage(), 1);
                } else {
                    StringUtil.showToast(context, operationBean.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case "updateMytenderBidInfo":
                Log.e(logTag, "success: " + cResult);
                mGson = new Gson();
                AllOperationBean allOperationBean = mGson.fromJson(cResult, AllOperationBean.class);
                // Same as saving, except the screen closes with result 2.
                if (allOperationBean.getFlag().equals("true")) {     //编辑提交成功
                    showResultDialog(allOperationBean.getMessage(), 2);
                } else {
                    StringUtil.showToast(context, allOperationBean.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case "abandonBidInfo":        //弃拍提交
                mGson = new Gson();
                AllOperationBean abandonBean = mGson.fromJson(cResult, AllOperationBean.class);
                Toast.makeText(context, abandonBean.getMessage(), Toast.LENGTH_SHORT).show();
                // Success closes at once with result 2, the same code as an update, without a
                // dialog.
                if (abandonBean.getFlag().equals("true")) {
                    setResult(2);
                    finish();
                } else {
                    StringUtil.showToast(context, abandonBean.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Errors reported here are not shown; the form stays as it was.
     */
    @Override
    public void showError(String errorMsg, String method) {
    }

    @Override
    protected void onDestroy() {
        // Stops the repeat loops and drops step messages already queued before the views go away.
        repeating = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 是否可以编辑
     */
    private void applyBidStatus() {

        // A closed deal ("1") or abandoned bid ("2") takes precedence over the tender state, and a
        // tender status of "1" or "3" ends bidding. Any other combination leaves the form open and
        // refreshes the confirm text.
        String z_status = bidInfo.getZ_status();//该标合标状态
        String z_zb_status = bidInfo.getZ_zb_status();//招标状态

        if (z_status.equals("1")) {  //1已成交

            releaseButton.setBackgroundResource(R.drawable.bid_red);
            releaseButton.setText("已成交");
            releaseButton.setTextColor(Color.parseColor("#EE2C2C"));
            releaseButton.setEnabled(false);
            deleteIcon.setVisibility(View.GONE);
            disableEditing();
        } else if (z_status.equals("2")) {  //弃拍
            releaseButton.setBackgroundResource(R.drawable.bid_gray);
            releaseButton.setText("已弃拍");
            releaseButton.setTextColor(Color.parseColor("#9C9C9C"));
            deleteIcon.setVisibility(View.GONE);
            rankingText.setText("已弃拍");
            rankingIcon.setVisibility(View.GONE);
            disableEditing();
        } else if (z_zb_status.equals("1") || z_zb_status.equals("3")) {  //招标已结束
            releaseButton.setBackgroundResource(R.drawable.bid_gray);
            releaseButton.setText("已结束");
            releaseButton.setTextColor(Color.parseColor("#9C9C9C"));
            releaseButton.setEnabled(false);
            deleteIcon.setVisibility(View.GONE);
            disableEditing();
        } else {
            refreshConfirmButton();
        }
    }

    /**
     * 设置不能编辑
     */
    private void disableEditing() {
        // Turns off every input and detaches the step buttons' touch listeners; the confirm button
        // and abandon icon are set by the caller.
        orgEdit.setEnabled(false);
        nameEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        priceEdit.setEnabled(false);
        addressText.setEnabled(false);
        addressEdit.setEnabled(false);
        explainEdit.setEnabled(false);
        numEdit.setEnabled(false);
        subLayout.setOnTouchListener(null);
        addLayout.setOnTouchListener(null);
        numAddLayout.setOnTouchListener(null);
        numSubLayout.setOnTouchListener(null);
    }


    /**
     * 刷新按钮文字
     */
    private void refreshConfirmButton() {
        // With a bid limit, the text shows the remaining count and is enabled only if that count
        // is non-empty and not "0". Limit "5" with "2" left gives "确认(剩余2次)" enabled; with "0"
        // left it gives the same text with 0, disabled.
        if (!TextUtils.isEmpty(maxBidNo) && !maxBidNo.equals("0")) {
            if (!TextUtils.isEmpty(restBidNo) && !restBidNo.equals("0")) {
                releaseButton.setText("确认(剩余" + restBidNo + "次)");
                releaseButton.setEnabled(true);
            } else {
                releaseButton.setText("确认(剩余" + restBidNo + "次)");
                releaseButton.setEnabled(false);
            }
        } else { //竞拍可以不限次数
            releaseButton.setText("确认");
            releaseButton.setEnabled(true);
        }
        // Also refreshes the deposit tip from the balance known so far.
        checkBalance();
    }

    /**
     * 根据步幅设置价格输入框和加减按钮
     */
    private void applyRange(String range) {
        // Step "0" means free pricing: the step buttons are hidden and the price is typed by hand.
        // Otherwise the field is locked when a start price or last price other than "0" gives the
        // buttons a base. It stays editable when neither exists, matching the manual-input prompt
        // of the step methods.
        if (range.equals("0")) {    //普通
            addLayout.setVisibility(View.INVISIBLE);
            subLayout.setVisibility(View.INVISIBLE);
            priceEdit.setEnabled(true);
        } else {        //有起步幅度
            if (!TextUtils.isEmpty(initPrice) && !initPrice.equals("0")) {//有起步价
                priceEdit.setEnabled(false);
            } else if (!TextUtils.isEmpty(lastPrice) && !lastPrice.equals("0")) {//普通投标
                priceEdit.setEnabled(false);
            } else {//普通竞价时
                priceEdit.setEnabled(true);
            }
        }
    }

    /**
     * 检查余额
     */
    private boolean checkBalance() {
        // Shows the deposit tip when the balance is below the deposit; equal amounts count as
        // enough.
        Double balanceDouble = StringUtil.toDouble(balance);
        Double depositDouble = StringUtil.toDouble(depositMoney);
        boolean canPost = balanceDouble >= depositDouble;
        if (canPost) {
            bondTipText.setVisibility(View.GONE);
            return true;
        } else {
            bondTipText.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 增加价格
     */
    private void increasePrice(String increase) {
        // Needs a base price: if both the last price and the start price are empty or "0", it asks
        // for manual entry and leaves the field alone.
        if (TextUtils.isEmpty(lastPrice) || lastPrice.equals("0")) {
            if (TextUtils.isEmpty(initPrice) || initPrice.equals("0")) {
                StringUtil.showToast(context, "请手动输入价格", Toast.LENGTH_SHORT);
                return;
            }
        }
        // Combines the current text with priceStep through StringUtil.add. The double is written
        // back with "" + result, which always prints a decimal part, e.g. 105.0; there is no upper
        // price limit.
        double result = StringUtil.add(StringUtil.toDouble(increase).doubleValue(), StringUtil.toDouble(priceStep).doubleValue());
        priceEdit.setText("" + result);
    }

    /**
     * 减小价格
     */
    private void decreasePrice(String str) {
        // Same base-price rule as increasePrice.
        if (TextUtils.isEmpty(lastPrice) || lastPrice.equals("0")) {
            if (TextUtils.isEmpty(initPrice) || initPrice.equals("0")) {
                StringUtil.showToast(context, "请手动输入价格", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The stepped value is compared with lastPrice, not the start price; falling below it
        // shows a tip and stops a running minus repeat.
        double result = StringUtil.calculate(StringUtil.toDouble(str), StringUtil.toDouble(priceStep));
        if (result < StringUtil.toDouble(lastPrice)) {
            String tip = "";
            // The tip text depends only on whether lastPrice is empty.
            if (!TextUtils.isEmpty(lastPrice)) {
                tip = "不能低于上次投标价格";
            } else {
                tip = "不能低于拍卖最低价格";
            }
            StringUtil.showToast(context, tip, Toast.LENGTH_SHORT);
            if (priceSubThread != null) {
                repeating = false;
            }
        } else {
            priceEdit.setText("" + result);
        }
    }

    /**
     * 竞价数量递增
     */
    private void increaseNum(String numStr) {
        // Needs a least number other than "0"; numStep is fixed at "1".
        if (TextUtils.isEmpty(minNum) || minNum.equals("0")) {
            StringUtil.showToast(context, "请手动输入数量", Toast.LENGTH_SHORT);
            return;
        }
        double result = StringUtil.add(StringUtil.toDouble(numStr).doubleValue(), StringUtil.toDouble(numStep).doubleValue());
        // Stepping past totalNum shows a tip and stops a running plus repeat, leaving the field at
        // its last value.
        if (result > StringUtil.toDouble(totalNum)) {
            StringUtil.showToast(context, "不能大于竞拍总数", Toast.LENGTH_SHORT);
            if (numAddThread != null) {
                repeating = false;
            }
        } else {
            // Written back truncated to an int, so stepped quantities show no decimal part.
            int i = new Double(result).intValue();
            numEdit.setText("" + i);
        }
    }

    /**
     * 竞价数量递减
     */
    private void decreaseNum(String numStr) {
        if (TextUtils.isEmpty(minNum) || minNum.equals("0")) {
            StringUtil.showToast(context, "请手动输入数量", Toast.LENGTH_SHORT);
            return;
        }
        double result = StringUtil.calculate(StringUtil.toDouble(numStr), StringUtil.toDouble(numStep));
        // The least number is the floor; falling below it stops a running minus repeat.
        if (result < StringUtil.toDouble(minNum)) {
            StringUtil.showToast(context, "不能低于起拍数量", Toast.LENGTH_SHORT);
            if (numSubThread != null) {
                repeating = false;
            }
        } else {
            int i = new Double(result).intValue();
            numEdit.setText("" + i);
        }
    }

    /**
     * 根据触屏事件,判断是否为长按触发
     *
     * @param eventDownX
     * @param eventDownY
     * @param eventMoveX
     * @param eventMoveY
     * @param eventDownTime 触屏down的时间
     * @param eventMoveTime 触屏move的时间
     * @param LongPressTime 触发为长按事件时间
     */
    private boolean isLongPress(float eventDownX, float eventDownY, float eventMoveX, float eventMoveY,
                                long eventDownTime, long eventMoveTime, long LongPressTime) {
        // Long press means the finger stayed within 30 pixels on each axis and at least
        // LongPressTime ms have passed. Moving 12 px right and 5 px down after 250 ms with a 200
        // ms limit gives true; 31 px on either axis gives false at any time.
        float dx = Math.abs(eventMoveX - eventDownX);
        float dy = Math.abs(eventMoveY - eventDownY);
        if (dx <= 30 && dy <= 30) {
            if (eventMoveTime - eventDownTime >= LongPressTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Contact name, location label, detail address and phone must be non-empty; company, price and
     * quantity are not checked here.
     */
    private boolean validateForm() {
        String connectName = nameEdit.getText().toString().trim();
        String addreess = addressText.getText().toString().trim();
        String addreessDetail = addressEdit.getText().toString().trim();
        String connectPhone = phoneEdit.getText().toString().trim();
        boolean isNull = TextUtils.isEmpty(connectName) || TextUtils.isEmpty(addreess)
                || TextUtils.isEmpty(addreessDetail) || TextUtils.isEmpty(connectPhone);
        if (!isNull) {
            return true;
        }
        Toast.makeText(context, "请把信息输入完整", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * When StringUtil.calculate of the entered price and lastPrice is below zero, shows the
     * not-below-last-price toast and blocks the submit; only non-"jp" submits call it.
     */
    private boolean validatePriceNotBelowLast(String price) {
        boolean isLow = StringUtil.calculate(StringUtil.toDouble(price), StringUtil.toDouble(lastPrice)) < 0;

        if (isLow) {
            Toast.makeText(context, "不能低于上次竞拍价格", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Two bounds through the same helper, the least number first and then the lot total; either
     * failure shows a toast and blocks the submit.
     */
    private boolean validateNumRange(String num) {
        boolean isLessThanMin = StringUtil.calculate(StringUtil.toDouble(num), StringUtil.toDouble(minNum)) < 0;
        if (isLessThanMin) {
            Toast.makeText(context, "不能低于起拍数量", Toast.LENGTH_LONG).show();
            return false;
        }
        boolean isLargerThanTotal = StringUtil.calculate(StringUtil.toDouble(num), StringUtil.toDouble(totalNum)) > 0;
        if (isLargerThanTotal) {
            Toast.makeText(context, "不能大于拍卖总数", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Skipped when the start price is empty or "0", so a lot without one accepts any price at this
     * step.
     */
    private boolean validateStartPrice(String price) {
        if (!TextUtils.isEmpty(initPrice) && !initPrice.equals("0")) {
            boolean lowThenStartPrice = StringUtil.calculate(StringUtil.toDouble(price), StringUtil.toDouble(initPrice)) < 0;
            if (lowThenStartPrice) {
                Toast.makeText(context, "竞拍价格不能低于起拍价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Repeat loop for the price minus button: roughly every 20 ms it posts message 1, and it stops
     * once repeating is false or another thread has taken its field.
     */
    class PriceSubThread extends Thread {
        public void run() {
            while (repeating && priceSubThread == this) {
                try {
                    Thread.sleep(20);// 定义两个改变的间隔时间
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Same loop, posting message 2 for the price plus button.
     */
    class PriceAddThread extends Thread {
        public void run() {
            while (repeating && priceAddThread == this) {
                try {
                    Thread.sleep(20);// 定义两个改变的间隔时间
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Same loop, posting message 3 for the quantity minus button.
     */
    class NumSubThread extends Thread {
        public void run() {
            while (repeating && numSubThread == this) {
                try {
                    Thread.sleep(20);// 定义两个改变的间隔时间
                    handler.sendEmptyMessage(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Same loop, posting message 4 for the quantity plus button.
     */
    class NumAddThread extends Thread {
        public void run() {
            while (repeating && numAddThread == this) {
                try {
                    Thread.sleep(20);// 定义两个改变的间隔时间
                    handler.sendEmptyMessage(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    //显示结果对话框
    private void showResultDialog(String message, final int resultCode) {
        // The result code is set, and the screen closes, only when the tip is confirmed; touching
        // outside cannot dismiss it.
        final TipDialog tip = new TipDialog(context, message);
        tip.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                setResult(resultCode);
                finish();
            }
        });
        tip.show();
        tip.setCanceledOnTouchOutside(false);
    }
}
