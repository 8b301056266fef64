/*
 * Shows one auction item. On start it asks for the user's deposit balance; once that reply parses,
 * it asks for the item details. The details fill the title, images, HTML description, status line,
 * countdown and action button. Each request goes through presenter.onSuccess with a tag string,
 * and showResult switches on that tag. The button label, set by updateBidButton and checkDeposit,
 * is what onBidButtonClick reads to choose between bidding, editing a bid and paying a deposit,
 * after a dialog that each user agrees to once per item. The favourite toggle is kept locally and
 * sent in onPause only when it differs from the server mark saved in preferences.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AuctionDetailsBean;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.AuctionImageAdapter;
import com.ixrilia.slaughter.client.ads.util.CustomDigitalClockView;
import com.ixrilia.slaughter.client.ads.util.DeviceUtil;
import com.ixrilia.slaughter.client.ads.util.ImageLoader2;
import com.ixrilia.slaughter.client.ads.util.PictureRecyclerView;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.widget.dialog.AgreementDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞拍项详情
 */
public class AuctionDetailsActivity extends BaseActivity implements Contract.View2 {

    private Context context = this;
    private CustomDigitalClockView clockView;//倒计时View
    private TextView tvEndTime, tvPriceRank, tvAll;
    private WebView webView;
    private RelativeLayout telLayout, collectionLayout, priceRankLayout;
    private List<AuctionDetailsBean.InfoBean.ZtbTopBidRecordsBean> bidRecords = new ArrayList<>();
    private ImageView backView, bigImageView, collectionImage;
    private RecyclerView pictureRecyclerView, bidRecordsRecyclerView;
    private AuctionImageAdapter pictureAdapter;
    /**
     * auctionType is the "type" extra; the value "winning_detail" switches the screen to the
     * finished-deal view with no action button. depositBalance holds the balance as text and
     * becomes "0" when the balance reply's flag is not "true".
     */
    private String auctionType, userId,depositBalance,depositId;//竞拍类型
    private TextView titleView, bidCountView;
    /**
     * Local favourite state. applyCollectionMark sets it from the server mark, the favourite
     * layout flips it, and onPause compares it with the saved mark.
     */
    private boolean isCollected = false;

    /**
     * Assigned by the Dagger injection in initData; every request in this class is issued through
     * it.
     */
    ResultCallback presenter;
    private Button auctionButton;
    private SharedPreferences preferences;
    private AuctionDetailsBean.InfoBean infoBean;
    /**
     * Main image URL with the sid query appended. It starts empty, so tapping the big image before
     * details arrive opens PictureActivity with an empty url.
     */
    private String bigImageUrl = "";
    /**
     * Item id from the "id_key" extra. It is used in every details request, in the favourite
     * parameters and in the agreement key.
     */
    private String idKey;//竞拍项id
    /**
     * Minute-precision pattern that startCountdown uses to read z_end_date; a string in any other
     * shape throws ParseException there.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injects the presenter field through the Dagger component, giving PresenterModule this
        // activity in both arguments.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        // The stored user id defaults to an empty string when absent; it is sent with every
        // balance request.
        preferences=getSharedPreferences("sp",Context.MODE_PRIVATE);
        userId=preferences.getString("USER_ID","");
        backView = (ImageView) findViewById(R.id.iv_back);
        bigImageView = (ImageView) findViewById(R.id.iv_big_image);
        clockView = (CustomDigitalClockView) findViewById(R.id.tv_clock_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        bidCountView = (TextView) findViewById(R.id.tv_many);
        priceRankLayout = (RelativeLayout) findViewById(R.id.rv_price_rank);
        tvPriceRank = (TextView) findViewById(R.id.tv_price_rank);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvAll = (TextView) findViewById(R.id.tv_all);
        webView = (WebView) findViewById(R.id.wv);
        pictureRecyclerView = (RecyclerView) findViewById(R.id.mrv);
        bidRecordsRecyclerView = (RecyclerView) findViewById(R.id.mrv_bid_records);
        telLayout = (RelativeLayout) findViewById(R.id.rv_tel);
        collectionImage = (ImageView) findViewById(R.id.iv_collection);
        collectionLayout = (RelativeLayout) findViewById(R.id.rv_collection);
        auctionButton = (Button) findViewById(R.id.bt_auction);
        pictureAdapter = new AuctionImageAdapter(context, R.layout.item_picture);
        pictureRecyclerView.setAdapter(pictureAdapter);
        PictureRecyclerView linearLayoutManager = new PictureRecyclerView(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setVerticalScrollEnabled(false);
        pictureRecyclerView.setLayoutManager(linearLayoutManager);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a bundle with a "type" string, since equals is called on
        // it right below.
        auctionType = extras.getString("type");
        idKey = extras.getString("id_key");
        if(auctionType.equals("winning_detail")){
            auctionButton.setVisibility(View.GONE);
        }else {
            auctionButton.setVisibility(View.VISIBLE);
        }
        // Starts the request chain: the "getMyDepositBalance" case in showResult is what issues
        // the details request.
        presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN,userId),"getMyDepositBalance");

        // A logged-in user whose cached info type is "8" never sees the action button, whatever
        // the type extra said. With no cached info the method simply ends here.
        if(!TextUtils.isEmpty(God.TOKEN)) {
            if (God.sInfoBean == null) return;
            String type = God.sInfoBean.getType();
            if ("8".equals(type)) {
                auctionButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //拨打电话
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean == null) return;
                // The dial screen opens with the item's phone number filled in. Taps before
                // details arrive do nothing, because infoBean is still null.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + infoBean.getZ_tel()));
                startActivity(intent);
            }
        });

        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the icon and the flag change here. No request is sent until onPause
                // compares isCollected with the saved server mark.
                if (!isCollected) {
                    isCollected = true;
                    collectionImage.setImageResource(R.drawable.shoucang2);
                } else {
                    isCollected = false;
                    collectionImage.setImageResource(R.drawable.shoucang);
                }
            }
        });
        //点击缩略图变大的图
        bigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size viewer with the sid-bearing URL built in showResult.
                Intent intent = new Intent(AuctionDetailsActivity.this, PictureActivity.class);
                intent.putExtra("url", bigImageUrl);
                startActivity(intent);
            }
        });

        //点击recyclerView缩略图变大的图
        pictureAdapter.setOnItemClickListener(new AuctionImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String bigImgUrl) {
                Intent intent = new Intent(AuctionDetailsActivity.this, PictureActivity.class);
                intent.putExtra("url", bigImgUrl);
                startActivity(intent);
            }
        });


        //参拍项按钮点击
        auctionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hasAgreed returns whether this user has already agreed for this auction; the
                // dialog is shown only when it returns false.
                if (!hasAgreed()) {
                    // First click for this user and item: the dialog must be agreed to before the
                    // click is handled.
                    AgreementDialog dialog = new AgreementDialog(context);
                    dialog.setOnAgreedListener(new AgreementDialog.OnAgreedListener() {
                        @Override
                        public void onAgreed() {

                            String usrid = currentUsrid();
                            SharedPreferences.Editor editor = preferences.edit();
                            // The agreement key is the user id followed by the item id. For
                            // example, user "u7" and item "42" give "u742", the same key hasAgreed
                            // reads.
                            String sign = usrid + idKey;
                            // commit writes synchronously, so the flag is stored before the bid
                            // screen opens. The latest key is also kept under "sign".
                            editor.putBoolean(sign, true).putString("sign", sign).commit();
                            // Operation info is uploaded only on first agreement. After that the
                            // click proceeds exactly as for a user who had already agreed.
                            uploadOptInfo();
                            onBidButtonClick();
                        }
                    });
                    dialog.show();
                    // A tap outside closes the dialog; only the onAgreed path stores the flag, so
                    // an unagreed dialog shows again on the next click.
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    onBidButtonClick();
                }
            }
        });
    }

    @Override
    public void showResult(String result, String requstType) {
        Log.e(logTag, "success: " + result);
        // requstType is the tag passed to presenter.onSuccess, so each case must match the string
        // used where that request is issued.
        switch (requstType) {
            case "getMyDepositBalance":
                Log.e(logTag,"success: "+result);
                // A null parse result stops here, so the details request is never sent and the
                // screen stays empty.
                BondBalanceBean bondBalanceBean=new Gson().fromJson(result,BondBalanceBean.class);
                if(bondBalanceBean==null)return;
                // Details are requested after every non-null balance reply. The flag check below
                // only picks the balance text, so a failed balance lookup still loads the item,
                // with the balance taken as "0".
                presenter.onSuccess(getModel().queryMytenderJpInfo(God.TOKEN,idKey),"queryMytenderJpInfo");
                if(bondBalanceBean.getFlag().equals("true")){
                    depositBalance =bondBalanceBean.getInfo().getZ_balance();
                }else {
                    depositBalance ="0";
                }

                break;

            case "queryMytenderJpInfo":
                AuctionDetailsBean auctionDetailsBean = new Gson().fromJson(result, AuctionDetailsBean.class);
                if(auctionDetailsBean==null)return;
                if (auctionDetailsBean.getFlag().equals("true")) {
                    infoBean = auctionDetailsBean.getInfo();
                    if (infoBean != null) {
                        // The finished-deal view sets only the end text. The status views,
                        // countdown and button are left as they were.
                        if (auctionType.equals("winning_detail")) {//判断竞拍状态
                            showEndedAuction(infoBean);
                        } else {
                            updateStatusView(infoBean);
                            updateBidButton(infoBean);
                        }
                        String mainUrl = infoBean.getZ_main_url();
                        String sid = infoBean.getSid();
                        // For example, main url "a.jpg" and sid "s1" give "a.jpg?sid=s1". The same
                        // sid is passed to the picture adapter for the other images.
                        bigImageUrl = mainUrl + "?sid=" + sid;
                        ImageLoader2.load(context, bigImageUrl, bigImageView);
                        titleView.setText(infoBean.getZ_title());
                        bidCountView.setText(infoBean.getZ_bid_count()+"次出价");


                        // Replaces the text above when the count is empty; a null count would
                        // otherwise read "null次出价".
                        if (TextUtils.isEmpty(infoBean.getZ_bid_count())) {
                            bidCountView.setText("0次出价");
                        }
                        // The ranking row is shown only when a rank string is present.
                        if (TextUtils.isEmpty(infoBean.getZ_price_rank())) {
                            priceRankLayout.setVisibility(View.GONE);
                        } else {
                            priceRankLayout.setVisibility(View.VISIBLE);
                            tvPriceRank.setText(infoBean.getZ_price_rank());
                        }
                        tvAll.setText(StringUtil.formatText(infoBean.getJp_info()));

                        // The HTML body is loaded with a null base URL, so relative links inside
                        // it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, infoBean.getZ_content(), "text/html; charset=UTF-8", "UTF-8", null);
                        pictureAdapter.setSid(sid);
                        pictureAdapter.setItems(infoBean.getZb_file());
                        // Runs last, so the favourite icon and the "collection" preference follow
                        // the newest details reply. This also overwrites any local toggle not yet
                        // sent.
                        applyCollectionMark();
                    }
                }
                break;

        }

    }

    @Override
    public void showError(String error, String requstType) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // "collection" holds the server mark saved by applyCollectionMark; a request is sent only
        // when the local toggle differs from it, so toggling twice sends nothing.
        boolean isCollect = preferences.getBoolean("collection", false);
        if (isCollect != isCollected) {
            if (isCollected) {
                // Mark "1" adds the favourite and "0" removes it. showResult has no case for the
                // "setRecordMark" tag.
                presenter.onFailure(getModel().setRecordMark(God.TOKEN, buildRecordParams("1")), "setRecordMark");
            } else {
                presenter.onFailure(getModel().setRecordMark(God.TOKEN, buildRecordParams("0")), "setRecordMark");
            }
        }
    }

    /**
     * Shared parameter map. buildRecordParams overwrites the same three keys on each call and
     * returns this same instance.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * 收藏参数
     */
    private Map<String, String> buildRecordParams(String mark) {
        paramMap.put("z_type", "jingpai");
        paramMap.put("z_record_id", idKey);
        paramMap.put("z_mark", mark);
        return paramMap;
    }

    /**
     * 展示已成交状态竞拍项
     */
    private void showEndedAuction(final AuctionDetailsBean.InfoBean infoBean) {
        tvEndTime.setText("已成交 " + infoBean.getZ_end_date() + "结束");
    }

    /**
     * 更新竞拍状态（未开始、已成交、进行中、已结束、流拍）
     *
     * @param infoBean 竞拍项信息
     */
    private void updateStatusView(final AuctionDetailsBean.InfoBean infoBean) {
        String status = infoBean.getZ_status();
        String auditMark = infoBean.getZ_audit_mark();
        // Only audit mark "1" changes the status views. Any other mark leaves the text and clock
        // as the layout set them.
        if (auditMark.equals("1")) {//1:审核通过
            if (status.equals("0")) {//未开始
                tvEndTime.setVisibility(View.VISIBLE);
                clockView.setVisibility(View.GONE);
                tvEndTime.setText("未开始 " + infoBean.getZ_begin_date() + "开始");
            } else if (status.equals("1")) {//已成交
                tvEndTime.setVisibility(View.VISIBLE);
                clockView.setVisibility(View.GONE);
                tvEndTime.setText("已成交 " + infoBean.getZ_end_date() + "结束");
            } else if (status.equals("2")) {//进行中
                tvEndTime.setVisibility(View.GONE);
                clockView.setVisibility(View.VISIBLE);
                // Only the in-progress status shows the clock; every other status hides it and
                // shows a dated text instead.
                startCountdown(infoBean);
            } else if (status.equals("3")) {//已结束
                tvEndTime.setVisibility(View.VISIBLE);
                clockView.setVisibility(View.GONE);
                tvEndTime.setText("已结束 " + infoBean.getZ_end_date() + "结束");
            } else if (status.equals("4")) {//已流拍
                tvEndTime.setVisibility(View.VISIBLE);
                clockView.setVisibility(View.GONE);
                tvEndTime.setText("已流拍 " + infoBean.getZ_end_date() + "结束");
            }
        }
    }

    /**
     * 更新按钮信息
     */
    private void updateBidButton(AuctionDetailsBean.InfoBean infoBean) {

        String status = infoBean.getZ_status();
        String auditMark = infoBean.getZ_audit_mark();
        String bidId = infoBean.getZ_bid_id();
        // The item's owner never gets the button; this is checked before audit mark and status.
        // z_staff_id must be non-null here.
        if(infoBean.getZ_staff_id().equals(currentUsrid())){
            auctionButton.setVisibility(View.GONE);
            return;
        }
        if (auditMark.equals("1")) {//审核通过1
            if (status.equals("0")) {//未开始0
                auctionButton.setText("未开始");
                auctionButton.setEnabled(false);
                auctionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
            } else if (status.equals("1") || status.equals("3")) {//已成交1、已结束3
                auctionButton.setText("已结束");
                auctionButton.setEnabled(false);
                auctionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
            } else if (status.equals("2")) {//进行中2
                // When the balance is below the required deposit, checkDeposit relabels the button
                // and this method returns early. The enabled state and background then stay as
                // they were.
                boolean isPaidDeposit=checkDeposit(infoBean.getDeposit_info());
                if(!isPaidDeposit){
                    return;
                }
                String restBidNumber = infoBean.getZ_rest_bid_no();
                String maxBidNo = infoBean.getZ_max_bid_no();
                // An empty or "0" max bid count means no limit is shown. The label then has no
                // remaining count and depends only on whether the user already has a bid id.
                if (TextUtils.isEmpty(maxBidNo) || maxBidNo.equals("0")) {
                    if(TextUtils.isEmpty(bidId)){
                        auctionButton.setText("竞拍");
                        auctionButton.setEnabled(true);
                        auctionButton.setBackgroundResource(R.drawable.bg_rouid_red);
                    }else {
                        auctionButton.setText("编辑");
                        auctionButton.setEnabled(true);
                        auctionButton.setBackgroundResource(R.drawable.bg_rouid_bule);
                    }

                } else {
                    // Limited bids with none left: rest "0" gives the label "竞拍(剩余0次)" and a
                    // disabled button.
                    if (TextUtils.isEmpty(restBidNumber) || restBidNumber.equals("0")) {
                        auctionButton.setText("竞拍(剩余" + restBidNumber + "次)");
                        auctionButton.setEnabled(false);
                        auctionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
                    } else {
                        // With bids left, for example max "3" and rest "2": no bid id gives an
                        // enabled "竞拍(剩余2次)", and an existing bid gives "编辑(剩余2次)".
                        if(TextUtils.isEmpty(bidId)){
                            auctionButton.setText("竞拍(剩余" + restBidNumber + "次)");
                            auctionButton.setEnabled(true);
                            auctionButton.setBackgroundResource(R.drawable.bg_rouid_red);
                        }else {
                            auctionButton.setText("编辑(剩余" + restBidNumber + "次)");
                            auctionButton.setEnabled(true);
                            auctionButton.setBackgroundResource(R.drawable.bg_rouid_bule);
                        }
                    }
                }
            } else if (status.equals("4")) {//已流拍
                auctionButton.setText("已流拍");
                auctionButton.setEnabled(false);
                auctionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
            }
        } else if (auditMark.equals("0") || auditMark.equals("2") || auditMark.equals("9")) {//审核中
            auctionButton.setText("未开始");
            auctionButton.setEnabled(false);
            auctionButton.setBackgroundResource(R.drawable.bg_rouid_gray);
        }
    }

    /**
     * 根据收藏标识设置收藏状态并保存
     */
    private void applyCollectionMark() {
        SharedPreferences.Editor editor = preferences.edit();
        String ztbMark = infoBean.getZtb_mark();
        // The server mark is saved under the single key "collection", which onPause compares with
        // the local toggle.
        if (ztbMark.equals("1")) {//已收藏
            collectionImage.setImageResource(R.drawable.shoucang2);
            isCollected = true;
            editor.putBoolean("collection", true);
        } else {
            collectionImage.setImageResource(R.drawable.shoucang);
            isCollected = false;
            editor.putBoolean("collection", false);
        }
        editor.commit();
    }

    /**
     * 根据标识判断用户是否已在该竞拍项上同意过提示框
     */
    private boolean hasAgreed() {
        // Same key format the agreement listener writes, user id then item id. The result is false
        // when the key was never stored.
        String iskey = currentUsrid() + idKey;
        //取出数据
        return preferences.getBoolean(iskey, false);
    }

    /**
     * 上传用户操作信息
     */
    private void uploadOptInfo() {
        String mBrand = android.os.Build.BRAND;
        String mModel = android.os.Build.MODEL;
        Map<String, String> map = new HashMap<>();
        // Location fields are sent empty. The item id, device IP, MAC and "brand-model" string are
        // sent together as one JSON string.
        map.put("z_zb_id", infoBean.getId_key());
        map.put("z_user_ip", DeviceUtil.getIpAddress());
        map.put("z_user_mac", DeviceUtil.getMacAddress());
        map.put("z_user_longitude", "");
        map.put("z_user_latitude", "");
        map.put("z_phone_model", mBrand + "-" + mModel);
        String mapJson = new Gson().toJson(map);
        presenter.onSuccess(getModel().saveOptInfo(God.TOKEN, mapJson), "saveOptInfo");
    }

    /**
     * 检查是否缴纳了保证金
     */
    private boolean checkDeposit(AuctionDetailsBean.InfoBean.DepositInfoBean depositInfoBean) {
        Double balance = StringUtil.toDouble(depositBalance);
       Double deposit = StringUtil.toDouble(infoBean.getZ_deposit_money());
        if (balance >= deposit) {//已缴纳保证金
            return true;
        }else {
            // Changing the label is enough to reroute the next click, since onBidButtonClick
            // matches this exact text and opens DepositActivity.
            auctionButton.setText("缴纳保证金");
            return false;
        }

    }

    /**
     * 处理竞拍按钮
     */
    private void onBidButtonClick() {
        // Routing is by label text, so any change to the labels set in updateBidButton or
        // checkDeposit must be mirrored here. Request codes 1, 2 and 3 tell onActivityResult which
        // screen returned.
        String btnText = auctionButton.getText().toString();
        if (btnText.contains("竞拍")) {//竞拍
            Intent intent = new Intent(this, AutionOfferActivity.class);
            intent.putExtra("auction_type", "jp");
            intent.putExtra("auction_add", infoBean);
            intent.putExtra("zb_id",idKey);
            startActivityForResult(intent, 1);
        } else if (btnText.contains("编辑")&&!btnText.equals("编辑保证金")) {//编辑
            Intent intent = new Intent(this, AutionOfferActivity.class);
            intent.putExtra("auction_type", "edit");
            intent.putExtra("auction_add", infoBean);
            intent.putExtra("zb_id", idKey);
            intent.putExtra("z_bid_id", infoBean.getZ_bid_id());
            startActivityForResult(intent, 2);
        }else if (btnText.equals("缴纳保证金")) {//缴纳保证金
            Intent intent = new Intent(this, DepositActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("type","add_deposit");
            bundle.putString("deposit",infoBean.getZ_deposit_money());
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        }else if(btnText.equals("编辑保证金")){
            Intent intent = new Intent(this, DepositActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("type","edit_deposit");
            bundle.putString("deposit",infoBean.getZ_deposit_money());
            bundle.putString("deposit_id",depositId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to the request code means the child screen finished its job. A new
        // bid closes this screen; an edited bid reloads the details.
        if (1 == requestCode && resultCode == 1) {
            finish();
        }else if(2 == requestCode&&resultCode==2){
            presenter.onSuccess(getModel().queryMytenderJpInfo(God.TOKEN, idKey), "queryMytenderJpInfo");
        }else if(3==requestCode) {
            // Any return from the deposit screen, even a cancel, refreshes the balance. That reply
            // in turn reloads the details and relabels the button.
            presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN,userId),"getMyDepositBalance");
        }
    }

    @Override
    protected void onBarThirdClick() {

    }

    @Override
    protected void onBarFourthClick() {

    }

    /**
     * 开始倒计时
     */
    private void startCountdown(final AuctionDetailsBean.InfoBean infoBean) {
        String z_end_date = infoBean.getZ_end_date();
        long mCountdownEndTime = 0;
        try {
            // z_end_date must match "yyyy-MM-dd HH:mm". On a mismatch the stack trace is printed,
            // and neither the end time nor the finish listener is set.
            mCountdownEndTime = dateFormat.parse(z_end_date).getTime();
            clockView.setEndTime(mCountdownEndTime);
            clockView.setClockListener(new CustomDigitalClockView.OnClockFinishListener() {
                @Override
                public void onClockFinish() {
                    // When the countdown ends, the details are fetched again, so updateStatusView
                    // and updateBidButton rerun with the server's new status.
                    tvEndTime.setText("已结束 " + infoBean.getZ_end_date() + "结束");
                    presenter.onSuccess(getModel().queryMytenderJpInfo(God.TOKEN, idKey), "queryMytenderJpInfo");
                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
