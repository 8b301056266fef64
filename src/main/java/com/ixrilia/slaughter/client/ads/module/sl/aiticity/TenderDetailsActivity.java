/*
 * Shows one tender's details and sets the bid button from server state. initWidgets binds the
 * views, hides the bid button for some page types and user types, and requests the user's deposit
 * balance. When that balance arrives, showResult stores it and requests the tender detail. The
 * detail response fills the views, the status badge, the action button and the collection
 * baseline. onThrowClicked picks a screen from the button's current text, after a one-time
 * agreement per user and tender; onActivityResult reloads data when those screens return, and
 * onPause sends a changed collection toggle to the server.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbInfoBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.FileListAdapter;
import com.ixrilia.slaughter.client.ads.util.NetworkUtils;
import com.ixrilia.slaughter.client.ads.util.NumberUtils;
import com.ixrilia.slaughter.client.ads.widget.dialog.AgreementDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：招标信息详情页
 */
public class TenderDetailsActivity extends BaseActivity implements Contract.View2 {
    /**
     * Injected in initData. Every request goes through it with a tag string, and showResult
     * switches on the same tag strings.
     */
    ResultCallback presenter;
    /**
     * Tender id from the id_key extra. It is part of the agreement key and is sent with the detail
     * and collection requests.
     */
    private String recordId;
    /**
     * Null until a detail response with flag true and a non-null info arrives. The click handlers
     * and onThrowClicked read the tender fields from here.
     */
    private MyTenderZbInfoBean.InfoBean tenderInfo;

    private ImageView backView;
    private Context context = this;
    private Button actionButton;
    private TextView titleView;
    private Button statusButton;
    private TextView areaView;
    private TextView publishTimeView;
    private WebView webView;
    private TextView bidTypeView;
    private TextView goodNameView;
    private TextView goodNumView;
    private TextView termView;
    private TextView priceView;
    private TextView depositView;
    private TextView bidTimeView;
    private TextView contactNameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView explainView;
    private RelativeLayout telLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout downloadLayout;
    private FileListAdapter fileAdapter;
    private RecyclerView fileListView;

    private SharedPreferences prefs;
    private String userId;
    /**
     * Toggled locally on each tap. onPause compares it with the baseline that showCollectState
     * stored.
     */
    private boolean isCollected = false;

    private ImageView collectionIcon;

    /**
     * The chosen file's URL and name are kept in fields so that onRequestPermissionsResult can
     * open the file picked before the permission prompt appeared.
     */
    private String fileUrl = "";
    private String fileName;
    /**
     * Page type from the type extra. It decides whether the bid button starts hidden and whether
     * showResult applies the winning or the audit status logic.
     */
    private String pageType;
    /**
     * Balance text from the deposit response, or "0" when that response's flag is not true.
     * checkDeposit compares it with depositMoney.
     */
    private String balance = "";
    /**
     * Deposit the tender requires, refreshed on each detail response. It is passed on to
     * DepositActivity.
     */
    private String depositMoney = "";
    private String depositId;
    /**
     * One map reused by every collection request; buildParams overwrites the same three keys each
     * time.
     */
    private Map<String,String> params = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // initWidgets and the listeners call presenter, so this injection has to have run before
        // them.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_details;
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        // The sp file holds the user id, the per-tender agreement flags and the collection
        // baseline.
        prefs = getSharedPreferences("sp", MODE_PRIVATE);
        userId = prefs.getString("USER_ID", "");
        backView = findViewById(R.id.iv_back);
        actionButton = findViewById(R.id.bt_throw);
        titleView = findViewById(R.id.tv_bid_name);
        statusButton = findViewById(R.id.bt_bid_status);
        areaView = findViewById(R.id.tv_bid_adree);
        publishTimeView = findViewById(R.id.tv_fb_time);
        webView = findViewById(R.id.wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setDefaultTextEncodingName("UTF -8");
        bidTypeView = findViewById(R.id.tv_bid_type);
        goodNameView = findViewById(R.id.tv_good_name);
        goodNumView = findViewById(R.id.tv_good_num);
        termView = findViewById(R.id.tv_zq);
        priceView = findViewById(R.id.tv_good_price);
        depositView = findViewById(R.id.tv_bid_deposit);
        bidTimeView = findViewById(R.id.tv_bid_time);
        contactNameView = findViewById(R.id.tv_good_from);
        phoneView = findViewById(R.id.tv_phone);
        addressView = findViewById(R.id.tv_adress);
        explainView = findViewById(R.id.tv_explain);
        telLayout = findViewById(R.id.rv_tel);
        downloadLayout = findViewById(R.id.rv_download);
        collectionIcon = findViewById(R.id.iv_collection);
        collectionLayout = findViewById(R.id.rv_collection);
        fileListView = findViewById(R.id.mrv);
        fileAdapter = new FileListAdapter(this, R.layout.item_file);
        fileListView.setAdapter(fileAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        fileListView.setLayoutManager(layoutManager);

        Bundle bundle = getIntent().getExtras();
        pageType = bundle.getString("type");
        recordId = bundle.getString("id_key");   // 招标主页id


        // Hides the bid button for these page types. Later code only changes its text and enabled
        // state, except for the own-tender case, so this hide stays in effect.
        if (pageType.equals("my_release_detail") || pageType.equals("my_tb_detail")
                || pageType.equals("winning_detail")){        // 我参与的投标，我的招标的页面，隐藏底部的按钮
            actionButton.setVisibility(View.GONE);
        }else {
            actionButton.setVisibility(View.VISIBLE);
        }

        // Sent before the login check, so the balance is requested even without a token. Its
        // response triggers the detail request, so this call is what loads all of the page
        // content.
        presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN,userId),"getMyDepositBalance");       //我的保证金的
        if (!TextUtils.isEmpty(God.TOKEN)){             // 用户登录成功
            // This early return only skips the user-type check below; the balance request has
            // already been sent.
            if(God.sInfoBean == null){                  // B端用户信息实体为空的时候
                return;
            }
             String B_user_type = God.sInfoBean.getType();             // 请求回来的b端用户身份
             if ("8".equals(B_user_type)){                  //屠宰场的用户身份，隐藏投标按钮
                actionButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initListeners() {
        // 关闭
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 投标
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog appears only until this user accepts it once for this tender. After
              // that, taps go straight to onThrowClicked.
              if (!hasAgreed()) {
                    AgreementDialog dialog = new AgreementDialog(context);
                    dialog.setOnAgreedListener(new AgreementDialog.OnAgreedListener() {
                        @Override
                        public void onAgreed() {
                            // The key is the user id followed by the tender id, e.g. "12" + "345"
                            // gives "12345"; it must match the key built in hasAgreed.
                            String usrid = currentUsrid();
                            SharedPreferences.Editor edit = prefs.edit();
                            String signStr = usrid + recordId;
                            edit.putBoolean(signStr, true);
                            edit.putString("sign", signStr);
                            edit.commit();

                            // The footprint is posted only on this first acceptance, before the
                            // bid action runs.
                            submitRecord();      // 提交阅读足迹
                            onThrowClicked();
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);

                }else{
                    onThrowClicked();
                }
            }
        });

        // 电话
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tenderInfo stays null until the detail response arrives; taps before then do
                // nothing.
                if (tenderInfo == null) return;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tenderInfo.getZ_tel()));
                startActivity(intent);
            }
        });

        // 下载
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tenderInfo == null) return;
                String file_url = tenderInfo.getZtb_file_url();
                List<MyTenderZbInfoBean.InfoBean.ZbFileBean> zb_file = tenderInfo.getZb_file();
                // This row opens only the first attached file; the file list handles taps on the
                // others.
                if (zb_file.size() > 0){           // 有文件才可以下载
                    String z_pic_url = zb_file.get(0).getZ_pic_url();
                    fileName = zb_file.get(0).getZ_name();
                    // A value containing http is used as is. A relative value such as files/a.pdf
                    // is appended to the base from getZtb_file_url.
                    if (z_pic_url.contains("http")){                // 服务器返回的路径已经是完整的链接
                        fileUrl = z_pic_url;
                    }else {
                        fileUrl = file_url + z_pic_url;
                    }
                    // Without storage permission, the prompt is shown with request code 1, and the
                    // file opens later from onRequestPermissionsResult using the fileUrl and
                    // fileName set just above.
                    if (ContextCompat.checkSelfPermission(TenderDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TenderDetailsActivity.this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 1);

                    } else {
                        FileDisplayActivity.start(TenderDetailsActivity.this, fileUrl,fileName);
                    }
                }else {
                    Toast.makeText(TenderDetailsActivity.this, "没有文件可以下载", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // item 点击
        fileAdapter.setOnItemClickListener(new FileListAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(View view, String z_pic_url, String z_name) {
                // Items reach the adapter only from showResult, after tenderInfo is assigned. That
                // is what this handler relies on when it reads tenderInfo.
                String file_url = tenderInfo.getZtb_file_url();
                fileName = z_name;
                if (z_pic_url.contains("http")){
                    fileUrl = z_pic_url;
                }else {
                    fileUrl = file_url + z_pic_url;
                }
                if (ContextCompat.checkSelfPermission(TenderDetailsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TenderDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    FileDisplayActivity.start(TenderDetailsActivity.this, fileUrl,fileName);
                }
            }
        });

        // 收藏
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the local flag and the icon change here; the server is updated in onPause.
                if (!isCollected) {
                    isCollected = true;
                    collectionIcon.setImageResource(R.drawable.shoucang2);
                } else {
                    isCollected = false;
                    collectionIcon.setImageResource(R.drawable.shoucang);
                }

            }
        });
    }

    @Override
    public void showResult(String entity, String reqType) {
        // Each case matches the tag sent with a request. Any other tag, such as setRecordMark,
        // matches no case and does nothing.
        switch (reqType){
            case "getMyDepositBalance":       // 点击投标的判断保证金是否缴纳
                Log.e(logTag, "success: " + entity);
                BondBalanceBean bondBalanceBean = new Gson().fromJson(entity, BondBalanceBean.class);
                // The detail request goes out before the null check. A null balance body therefore
                // still loads the detail, and balance keeps its previous value.
                presenter.onSuccess(getModel().getMytenderZbInfo(God.TOKEN,recordId), "queryMytenderZbInfo");
                if (bondBalanceBean == null){
                    return;
                }

                // When the flag is not true, balance becomes "0", so checkDeposit treats any
                // positive required deposit as unpaid.
                if(bondBalanceBean.getFlag().equals("true")){
                    balance = bondBalanceBean.getInfo().getZ_balance();
                }else{
                    balance = "0";
                }

                break;
            case "queryMytenderZbInfo":
                Log.e(logTag, "success: " + entity);
                MyTenderZbInfoBean bean = new Gson().fromJson(entity, MyTenderZbInfoBean.class);
                if (bean.getFlag().equals("true")) {
                    tenderInfo = bean.getInfo();
                    if (tenderInfo == null) {
                        return;
                    }
                    // Set before updateThrowButton runs, because checkDeposit reads depositMoney.
                    depositMoney = tenderInfo.getZ_deposit_money();
                    titleView.setText("\u3000\u3000\u3000\u3000" + tenderInfo.getZ_title());       // 标题
                    // Winning pages only show won or not won and skip updateThrowButton;
                    // initWidgets already hid the button for this page type.
                    if (pageType.equals("winning_detail")){        // 查询中标的状态
                        updateWinningStatus(tenderInfo);
                    }else {
                        updateAuditStatus(tenderInfo);//  审核状态
                        updateThrowButton(tenderInfo);// 投标按钮状态
                    }
                    areaView.setText(tenderInfo.getZ_city());                       // 区域
                    publishTimeView.setText("发布时间：" + tenderInfo.getZ_create_tm());   // 发布时间
                    bidTypeView.setText("招标单位：" + tenderInfo.getZ_tender_company());   // 招标单位
                    goodNameView.setText("商品名称：" + tenderInfo.getZ_goods_nm());      // 商品名称
                    goodNumView.setText("数量：" + tenderInfo.getZ_num() + tenderInfo.getZ_unit_nm());     // 商品数量
                    termView.setText("账期：" + tenderInfo.getZ_zq() + "天");           // 账期

                    // A deposit that parses to zero hides the deposit row; any other value shows
                    // it with the raw text.
                    double deposit = NumberUtils.add(NumberUtils.toDouble(depositMoney), 0.0);
                    if (deposit == 0) {                                                // 保证金
                        depositView.setVisibility(View.GONE);
                    } else {
                        depositView.setVisibility(View.VISIBLE);
                        depositView.setText("保证金：" + depositMoney + "元");

                    }

                    bidTimeView.setText("招标时间：" + tenderInfo.getZ_begin_date() + "至" + tenderInfo.getZ_end_date());    // 招标时间
                    contactNameView.setText("联系人：" + tenderInfo.getZ_name());      // 联系人
                    phoneView.setText("联系电话：" + tenderInfo.getZ_tel());           // 电话
                    addressView.setText("收货地址：" + tenderInfo.getZ_province()
                            + tenderInfo.getZ_city() + tenderInfo.getZ_address());    // 地址


                    // The price row is hidden when the price is empty or exactly "0".
                    if (TextUtils.isEmpty(tenderInfo.getZ_price())||tenderInfo.getZ_price().equals("0")){         // 没有参考价格时隐藏
                        priceView.setVisibility(View.GONE);
                    }else{
                        priceView.setText("参考价格：" + tenderInfo.getZ_price() + "元/"+tenderInfo.getZ_unit_nm()); // 参考价格
                    }

                    // The tender body is HTML from the server, rendered with no base URL.
                    webView.loadDataWithBaseURL(null, tenderInfo.getZ_content(), "text/html; charset=UTF-8", "UTF-8", null);// 详情
                    fileAdapter.setItems(tenderInfo.getZb_file());                                  // 文件列表
                    // Records the server's collection mark as the baseline for onPause.
                    showCollectState();
                }
                break;
            case "saveOptInfo":
                Log.e(logTag, "success: " + entity);
                break;
        }
    }

    @Override
    public void showError(String error, String reqType) {

    }

    // 根据服务器返回的收藏标记设置收藏状态
    private void showCollectState() {
        // The single collection key is not per tender, so each detail load replaces it. onPause
        // compares isCollected against it: a server mark of 1 followed by one tap sends 0, while
        // two taps send nothing.
        SharedPreferences.Editor edit = prefs.edit();
        if (tenderInfo.getZtb_mark().equals("1")){       // 1：已收藏，0：未收藏
            collectionIcon.setImageResource(R.drawable.shoucang2);
            isCollected = true;
            edit.putBoolean("collection",true);
        }else {
            collectionIcon.setImageResource(R.drawable.shoucang);
            isCollected = false;
            edit.putBoolean("collection",false);
        }
        edit.commit();
    }

    // 根据审核的状态更改状态按钮
    @SuppressLint("SetTextI18n")
    private void updateAuditStatus(MyTenderZbInfoBean.InfoBean info) {
        // The audit mark is checked first, and only an approved mark "1" looks at z_status. For
        // example, mark 1 with status 2 shows 进行中 in green; codes not listed here leave the badge
        // unchanged.
        String z_status = info.getZ_status();
        String z_audit_mark = info.getZ_audit_mark();
        if (z_audit_mark.equals("1")){       // 1(审核状态):通过-显示 中标，未开始，进行中，已结束
            if (z_status.equals("0")){
                statusButton.setText("未开始");
                statusButton.setBackgroundResource(R.drawable.bid_small_radius_oig);
            }else if(z_status.equals("1")){
                statusButton.setText("已中标");
                statusButton.setBackgroundResource(R.drawable.bid_small_radius_red);
            }else if (z_status.equals("2")){
                statusButton.setText("进行中");
                statusButton.setBackgroundResource(R.drawable.bid_small_radius_green);
            }else if (z_status.equals("3")){
                statusButton.setText("已结束");
                statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
            } else if (z_status.equals("4")){
                statusButton.setText("已流标");
                statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);

            }
        }else if (z_audit_mark.equals("0")){
            statusButton.setText("未提交");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_wtj);
        } else if (z_audit_mark.equals("2")){
            statusButton.setText("已回退");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_yht);
        } else if (z_audit_mark.equals("9")){
            statusButton.setText("已提交");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_bule);
        }
    }

    // 根据招标的状态更改中标的按钮的状态
    @SuppressLint("SetTextI18n")
    private void updateWinningStatus(MyTenderZbInfoBean.InfoBean info){
        // Only statuses 0 and 1 change the badge; any other status leaves it as it was.
        String z_status = info.getZ_status();
        if (z_status.equals("0")){
            statusButton.setText("未中标");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
        }else if(z_status.equals("1")){
            statusButton.setText("已中标");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_red);
        }
    }

    // 中间的按钮的显示投标和编辑(  return  未开始，已结束）
    private void updateThrowButton(MyTenderZbInfoBean.InfoBean info){
        String z_status = info.getZ_status();//状态：0未开始，1、3已结束，2进行中，4已流标
        String z_audit_mark = info.getZ_audit_mark();// 审核状态:0:未提交,1:通过,2:退回,9:已提交
        String z_tb_id = info.getZ_tb_id();        // 投标记录id

        // The own-tender check runs first. It is the only place in this method that hides the
        // button.
        if (info.getZ_staff_id().equals(currentUsrid())){
            actionButton.setVisibility(View.GONE);        // 自己发布的招标，隐藏投标按钮
            return;
        }
        if (z_audit_mark.equals("1")){      // 通过
            if (z_status.equals("0")){       // 未开始
                actionButton.setText("未开始");
                actionButton.setEnabled(false);
                actionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
            } else if(z_status.equals("1") || z_status.equals("3")){
                actionButton.setText("已结束");
                actionButton.setEnabled(false);
                actionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
            } else if (z_status.equals("2")){
                // 验证缴纳保证金
                if (!checkDeposit(info.getDeposit_info())){
                    return;
                }

                String z_rest_bid_no = info.getZ_rest_bid_no();        // 剩余次数
                String z_max_bid_no = info.getZ_max_bid_no();        // 最大次数
                // With a maximum set, the remaining count is shown. For example, max 3 and rest 2
                // with no bid id gives an enabled red 投标(剩余2次); with a bid id it gives a blue
                // 编辑(剩余2次).
                if (!TextUtils.isEmpty(z_max_bid_no) && ! z_max_bid_no.equals("0")){           //最大次数存在,查看自己是否有投标记录
                    if (!TextUtils.isEmpty(z_rest_bid_no) && !z_rest_bid_no.equals("0")){    // 还有剩余次数
                        if (TextUtils.isEmpty(z_tb_id)){        // 投标没有记录，去投标
                            actionButton.setText("投标(剩余"+z_rest_bid_no+"次)");
                            actionButton.setEnabled(true);
                            actionButton.setBackgroundResource(R.drawable.bg_rouid_red);
                        }else {                                 // 投标有记录，去编辑
                            actionButton.setText("编辑(剩余"+z_rest_bid_no+"次)");
                            actionButton.setEnabled(true);
                            actionButton.setBackgroundResource(R.drawable.bg_rouid_bule);
                        }
                    } else {                                   // 没有剩余次数，不能投标
                        // An empty or zero remaining count shows the count, for example 投标(剩余0次),
                        // but disables the button.
                        actionButton.setText("投标(剩余"+z_rest_bid_no+"次)");
                        actionButton.setEnabled(false);
                        actionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
                    }
                }else {
                    // With no maximum, or a maximum of 0, the label has no count, and the choice
                    // depends only on whether a bid id exists.
                    if (TextUtils.isEmpty(z_tb_id)){        // 投标没有记录,但是最大次数字段为空，去投标
                        actionButton.setText("投标");
                        actionButton.setEnabled(true);
                        actionButton.setBackgroundResource(R.drawable.bg_rouid_red);
                    }else {                                 // 投标有记录，去编辑
                        actionButton.setText("编辑");
                        actionButton.setEnabled(true);
                        actionButton.setBackgroundResource(R.drawable.bg_rouid_bule);
                    }
                }
            } else if (z_status.equals("4")){
                actionButton.setText("已流标");
                actionButton.setEnabled(false);
                actionButton.setBackgroundResource(R.drawable.bg_rouid_gray);               // 灰色
            }
        }else if (z_audit_mark.equals("0")||z_audit_mark.equals("2")||z_audit_mark.equals("9")) {
            actionButton.setText("未开始");
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.bg_rouid_gray);            //灰色
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from a new bid; result 1 closes this page.
        if (1 == requestCode && resultCode == 1){      // 提交之后关闭页面
            finish();
        } else if (2 == requestCode && resultCode == 2){  // 编辑之后返回刷新页面的状态和次数
            // After an edit only the detail is reloaded; the stored balance is left as it is.
            presenter.onSuccess(getModel().getMytenderZbInfo(God.TOKEN,recordId), "queryMytenderZbInfo");
        }else if (3 == requestCode){            // 完成保证金之后返回刷新页面的状态和次数
            // Any result from the deposit screen reloads the balance. That reload triggers the
            // detail request, so checkDeposit runs again with the new balance.
            presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN,userId),"getMyDepositBalance");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends a request only when the toggle differs from the value stored by
        // showCollectState.
        if (prefs.getBoolean("collection",false) != isCollected){
            if (isCollected){
                // The mark is sent as 1 to add and 0 to remove, the same values showCollectState
                // reads from the server.
                presenter.onFailure(getModel().setRecordMark(God.TOKEN,buildParams("1")),"setRecordMark");     // 添加收藏
            }else {
                presenter.onFailure(getModel().setRecordMark(God.TOKEN,buildParams("0")),"setRecordMark");    // 取消收藏
            }
        }
    }

    /**
     * Fills the shared params map with the record type, tender id and mark. Because the same map
     * is returned each time, a later call overwrites an earlier one's values.
     */
    private Map<String,String> buildParams(String z_mark){
        params.put("z_type","zhaobiao");
        params.put("z_record_id",recordId);
        params.put("z_mark",z_mark);
        return params;
    }

    @Override
    protected void onBarThirdClick() {

    }

    @Override
    protected void onBarFourthClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is what both file handlers pass when asking for storage permission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                FileDisplayActivity.start(TenderDetailsActivity.this, fileUrl,fileName);
            }else {
                Toast.makeText(this, "你拒绝了权限申请，可能无法下载文件到本地哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 当前用户是否已同意过该招标的协议
    private boolean hasAgreed() {
        // The agreement flag is stored per user and per tender. It defaults to false, so a new
        // user or tender sees the dialog again.
        String usrid = currentUsrid();
        String signStr = usrid + recordId;
        return prefs.getBoolean(signStr, false);
    }

    // 投标
    private void onThrowClicked() {
        // The action is chosen from the label that updateThrowButton or checkDeposit set. Text
        // containing 投标 opens a new bid. Text containing 编辑, other than 编辑保证金, opens the existing
        // bid, as with 编辑(剩余2次). The two deposit labels open the deposit screen.
        String text = actionButton.getText().toString();
        if (text.contains("投标")) {
            Intent intent = new Intent(this, TenderThrowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "add_throw");
            bundle.putString("zb_id", tenderInfo.getId_key());
            bundle.putString("z_tender_company", tenderInfo.getZ_tender_company());  // 招标单位
            bundle.putString("z_goods_nm", tenderInfo.getZ_goods_nm());              // 商品名称
            bundle.putString("z_num", tenderInfo.getZ_num());                      // 数量
            bundle.putString("z_zq", tenderInfo.getZ_zq());                        // 账期
            bundle.putString("z_unit_nm", tenderInfo.getZ_unit_nm());                // 单位
            bundle.putString("z_price", tenderInfo.getZ_price());                    // 参考价格
            bundle.putString("z_deposit", tenderInfo.getZ_deposit_money());        // 保证金
            bundle.putString("z_begin_date", tenderInfo.getZ_begin_date());        // 招标开始时间
            bundle.putString("z_end_date", tenderInfo.getZ_end_date());            // 招标结束时间
            bundle.putString("z_name", tenderInfo.getZ_name());                    // 联系人
            bundle.putString("z_tel", tenderInfo.getZ_tel());
            bundle.putString("z_range", tenderInfo.getZ_range());
            bundle.putString("z_rest_bid_no", tenderInfo.getZ_rest_bid_no());        // 剩余投标次数
            bundle.putString("z_max_bid_no", tenderInfo.getZ_max_bid_no());         // 最大投标次数（可投标多少次）
            bundle.putString("z_zb_type",tenderInfo.getZ_type());
            bundle.putString("z_province", tenderInfo.getZ_province());
            bundle.putString("z_city", tenderInfo.getZ_city());
            bundle.putString("z_address", tenderInfo.getZ_address());                   // 收货地址

            intent.putExtras(bundle);
            // Request code 1 lets onActivityResult close this page after the bid is submitted.
            startActivityForResult(intent, 1);
        } else if (text.contains("编辑") && !text.equals("编辑保证金")) {        // 编辑
            Intent intent = new Intent(this, TenderThrowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "look_throw");
            bundle.putString("zb_id", tenderInfo.getId_key());      // 招标记录id
            bundle.putString("tb_id", tenderInfo.getZ_tb_id());     // 投标记录id
            bundle.putString("z_deposit",tenderInfo.getZ_deposit_money());      // 保证金
            bundle.putString("z_zb_type",tenderInfo.getZ_type());   // 招标类型
            intent.putExtras(bundle);
            // Request code 2 makes onActivityResult reload the detail after an edit.
            startActivityForResult(intent, 2);
        }else if(text.equals("缴纳保证金")){                         // 没有保证金跳转到添加保证金页面
            Intent intent = new Intent(this, DepositActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "add_deposit");
            bundle.putString("deposit",depositMoney);               // 招标要求的保证金
            intent.putExtras(bundle);
            // Request code 3 makes onActivityResult reload the balance after payment.
            startActivityForResult(intent, 3);
        } else if(text.equals("编辑保证金")){                         // 编辑保证金
            Intent intent = new Intent(this, DepositActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "edit_deposit");
            bundle.putString("deposit",depositMoney);               // 招标要求的保证金
            bundle.putString("deposit_id",depositId);               // 保证金的id
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);

        }
    }

    /**
     * Builds the read footprint from the tender id, the device's IP and MAC addresses, empty
     * coordinates and a brand-model string.
     */
    private void submitRecord() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        HashMap<String, String> params = new HashMap<>();
        params.put("z_zb_id", tenderInfo.getId_key());
        params.put("z_user_ip", NetworkUtils.getIpAddress());
        params.put("z_user_mac", NetworkUtils.getMacAddress());
        params.put("z_user_longitude", "");
        params.put("z_user_latitude", "");
        params.put("z_phone_model", brand + "-" + model);
        // The map is serialized to one JSON string and sent with tag saveOptInfo; showResult only
        // logs that response.
        String json = new Gson().toJson(params);
        presenter.onSuccess(getModel().saveOptInfo(God.TOKEN, json), "saveOptInfo");
    }

    private boolean checkDeposit(MyTenderZbInfoBean.InfoBean.DepositInfoBean deposit_info) {// 验证保证金
        // Compares the stored balance with the required deposit, and equal amounts count as
        // enough. For example, balance 800 against deposit 800 returns true, while 500 against 800
        // sets 缴纳保证金 and returns false.
        Double balanceD = NumberUtils.toDouble(balance);
        Double depositD = NumberUtils.toDouble(depositMoney);
        if (balanceD >= depositD){
            return true;                            // 账户余额不小于保证金
        }else {                                     //小于，去缴纳保证金
            actionButton.setText("缴纳保证金");
        }
        return false;
    }
}
