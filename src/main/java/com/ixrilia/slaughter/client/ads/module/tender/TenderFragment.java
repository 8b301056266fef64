package com.ixrilia.slaughter.client.ads.module.tender;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.ItemIcon;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbListBean;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.entity.UserUnreadCountBean;
import com.ixrilia.slaughter.client.ads.entity.operationBean;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.TenderZbListAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDealActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MessageCenterActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.RecommendListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SelectAdressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivity;
import com.ixrilia.slaughter.client.ads.ui.NoticeDialog;
import com.ixrilia.slaughter.client.ads.util.ItemIconFactory;
import com.ixrilia.slaughter.client.ads.util.MenuResources;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.GridViewForS;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TenderFragment extends BaseFragment implements Contract.View2 {

    @Inject
    ResultCallback presenter;
    private GridViewForS iconGrid;
    private TextView cityText;
    private SharedPreferences bidPrefs;
    private RecyclerView recyclerView;// 招标公告
    private TenderZbListAdapter adapter;
    private int page = 1;
    private int pageSize = 2;
    private List<MyTenderZbListBean.InfosBean> tenderList = new ArrayList<>();
    private TextView bidAllText;
    private TextView searchText;
    private ImageView searchIcon;
    private SharedPreferences spPrefs;
    private FloatingActionButton floatButton;
    private ValueAnimator floatAnimator;
    private List<NoticeInfoNotReadBean.InfosBean> forceList = new ArrayList<>();
    private List<NoticeInfoNotReadBean.InfosBean> remindList = new ArrayList<>();
    private Gson gson;
    private String currentIdKey = "";
    // 提醒展示 force || remind
    private String noticeMode = "force";
    // 请求招标列表参数
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    protected void initContent(View v) {
        DaggerDataComponent.builder().appModule(new AppModule(this, getActivity())).build().inject(this);
        iconGrid = (GridViewForS) v.findViewById(R.id.gv_bottom);
        cityText = (TextView) v.findViewById(R.id.tv_adress);
        recyclerView = (RecyclerView) v.findViewById(R.id.swipe_target);
        bidAllText = (TextView) v.findViewById(R.id.tv_bid_all);
        searchText = (TextView) v.findViewById(R.id.ev_search);
        searchIcon = (ImageView) v.findViewById(R.id.iv_search);
        floatButton = (FloatingActionButton) v.findViewById(R.id.fa);

        adapter = new TenderZbListAdapter(getActivity(), R.layout.item_tender_fragment_adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        // 获取我的招标列表
        presenter.request(getModel().getMyTenderZbList(God.TOKEN, buildRequestParams()),
                "queryMytenderZbList");
        // 查询未读信息数量
        presenter.request(getModel().queryUserUnreadMessagesCount(God.TOKEN),
                "queryUserUnreadMessagesCount");
    }

    @Override
    protected void initData() {
        setTitleBar("招标", 8);
        titleBar.setRightImg(R.drawable.message);
        bidPrefs = getActivity().getSharedPreferences("bid", Context
                .MODE_PRIVATE);
        spPrefs = getActivity().getSharedPreferences("sp", Context
                .MODE_PRIVATE);
        // 选择地址城市
        String bidCity = bidPrefs.getString("city", "");
        if (TextUtils.isEmpty(bidCity))
            cityText.setText("厦门");
        else cityText.setText(bidCity);

        float floatY = floatButton.getTranslationY();
        floatAnimator = ObjectAnimator.ofFloat(floatButton, "translationY",
                floatY, 100, floatY);
        floatAnimator.setDuration(1000);
        floatAnimator.setRepeatCount(1);

        String forceStr = spPrefs.getString("bid_force_list", "");
        String remindStr = spPrefs.getString("bid_remind_list", "");
        forceList = StringUtil.parseNoticeList(forceStr);
        remindList = StringUtil.parseNoticeList(remindStr);

        if (remindList.size() > 0) {
            floatButton.setImageResource(R.drawable.ad_float);
            floatButton.show();
            floatAnimator.start();
        }

        if (forceList.size() > 0) {
            noticeMode = "force";
            showNoticeDialog(forceList);
        }
    }

    @Override
    protected void initListeners() {
        iconGrid.setAdapter(new BaseRecyclerAdapter<ItemIcon>(getActivity
                (), R.layout
                .item_grpt_gv, ItemIconFactory.createIcons
                (MenuResources.bidNoticeNames, MenuResources.bidNoticeIcons)) {
            @Override
            public void convert(ViewHolder holder, ItemIcon
                    itemIcon, int position) {
                holder.setText(R.id.tv, itemIcon.getName());
                holder.setImageResource(R.id.img, itemIcon.getRes());
            }
        });
        iconGrid.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int
                                            position, long id) {
                switch (position) {
                    case 0:// 招标公告
                        Bundle bundle = new Bundle();
                        bundle.putString("z_title", "");
                        bundle.putString("area", "");
                        navigateTo(TenderNoticeActivity.class, bundle);
                        break;
                    case 1:// 中标公告
                        navigateTo(WinningAnnouncementActivity.class);
                        break;
                    case 2:// 拍卖
                        navigateTo(AuctionActivity.class);
                        break;
                    case 3:// 成交信息
                        navigateTo(AuctionDealActivity.class);
                        break;
                }
            }
        });
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(),
                                SelectAdressActivity.class),
                        888);
            }
        });

        adapter.setOnItemClickListener(new TenderZbListAdapter.OnTenderItemClickListener() {
            @Override
            public void onItemClick(View v, String id_key) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "all_list_detail");
                bundle.putString("id_key", id_key);
                navigateTo(TenderDetailsActivity.class, bundle);
            }

            @Override
            public void onItemPositionClick(View v, int position) {
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        tenderList.get(position).getZ_tel()));
                startActivity(phone);
            }
        });

        bidAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(RecommendListActivity.class);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchText.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView
                                                  v, int actionId, KeyEvent
                                                  event) {
                if (actionId == EditorInfo
                        .IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMode = "remind";
                showNoticeDialog(remindList);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888) {
            bidPrefs = getActivity().getSharedPreferences("bid", Context
                    .MODE_PRIVATE);
            String bidCity = bidPrefs.getString("city", "");
            if (TextUtils.isEmpty(bidCity))
                cityText.setText("厦门");
            else cityText.setText(bidCity);
        } else if (requestCode == 999) {
            presenter.request(getModel().queryUserUnreadMessagesCount(God.TOKEN),
                    "queryUserUnreadMessagesCount");
        }
    }

    private Map<String, String> buildRequestParams() {
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + pageSize);
        requestParams.put("z_sort", "1");
        return requestParams;
    }

    @Override
    public void showResult(String data, String tag) {
        switch (tag) {
            case "queryMytenderZbList":
                Log.e("TenderFragment", "success: " + data);
                MyTenderZbListBean tenderZbListBean = new Gson().fromJson(data,
                        MyTenderZbListBean.class);
                if (tenderZbListBean.getFlag().equals("true")) {
                    tenderList = tenderZbListBean.getInfos();
                    adapter.setItems(tenderList);
                }
                break;
            case "queryUserUnreadMessagesCount":
                Log.e("UserUnreadCountBean==", data);
                UserUnreadCountBean unreadCountBean = new Gson().fromJson
                        (data, UserUnreadCountBean.class);
                if (unreadCountBean != null) {
                    if ("true".equals(unreadCountBean.getFlag())) {
                        if (unreadCountBean.getInfo() == null) {
                            return;
                        }
                        double comparison = StringUtil.compare(StringUtil.toDouble
                                (unreadCountBean
                                        .getInfo().getUnread_messages_count()), 0.0);
                        if (comparison > 0) {
                            titleBar.setRightRedVisibility(View.VISIBLE);
                        } else {
                            titleBar.setRightRedVisibility(View.GONE);
                        }
                    } else {
                        titleBar.setRightRedVisibility(View.GONE);
                    }
                }
                break;
            case "saveNoticeRead":
                Log.e("saveNoticeRead==", data);
                SharedPreferences.Editor editor = spPrefs.edit();
                operationBean operationBean = new Gson().fromJson(data,
                        operationBean.class);
                if ("true".equals(operationBean.getFlag()) && noticeMode
                        .equals("force")) {
                    gson = new Gson();
                    editor.putString("bid_force_list", gson.toJson(forceList));
                    editor.commit();
                    if (forceList.size() > 0) {
                        showNoticeDialog(forceList);
                    }
                } else if ("true".equals(operationBean.getFlag()) && noticeMode
                        .equals("remind")) {
                    gson = new Gson();
                    editor.putString("bid_remind_list", gson.toJson(remindList));
                    editor.commit();
                    if (remindList.size() > 0) {
                        showNoticeDialog(remindList);
                    } else {
                        floatButton.hide();
                    }
                }
                break;
        }
    }

    @Override
    public void showError(String error, String tag) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scgl;
    }

    /*查询招标公告*/
    private void search() {
        String keyword = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getContext(), "请输入关键字", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("z_title", keyword);
            bundle.putString("area", cityText.getText().toString().trim());
            navigateTo(TenderNoticeActivity.class, bundle);
        }
    }

    @Override
    protected void onBarThirdClick() {
        super.onBarThirdClick();
        startActivityForResult(new Intent(getActivity(), MessageCenterActivity
                .class), 999);
    }

    /**
     * 弹出提醒框
     */
    private void showNoticeDialog(List<NoticeInfoNotReadBean.InfosBean> list) {
        NoticeInfoNotReadBean.InfosBean bean = list.get(0);
        NoticeDialog dialog = new NoticeDialog(getActivity(), bean, true);
        dialog.setListener(new NoticeDialog.NoticeDialogListener() {
            @Override
            public void onNeverRemind(String id_key, NoticeDialog dialog) {// 不
                // 再提醒（保存为已阅读）
                currentIdKey = id_key;
                Map<String, String> requestBean = new HashMap<>();
                requestBean.put("id_key", id_key);
                dialog.dismiss();
                if (noticeMode.equals("force")) {
                    removeCurrentNotice(forceList);
                } else {
                    removeCurrentNotice(remindList);
                }
                presenter.request(getModel().saveNoticeRead(God.TOKEN, requestBean),
                        "saveNoticeRead");
            }

            @Override
            public void onRemindLater(String id_key, NoticeDialog dialog) {// 下次
                SharedPreferences.Editor editor = spPrefs.edit();
                currentIdKey = id_key;
                dialog.dismiss();
                gson = new Gson();
                if (noticeMode.equals("force")) {
                    removeCurrentNotice(forceList);
                    editor.putString("bid_force_list", gson.toJson(forceList));
                    editor.commit();
                    if (forceList.size() > 0) {
                        showNoticeDialog(forceList);
                    }
                } else {
                    removeCurrentNotice(remindList);
                    editor.putString("bid_remind_list", gson.toJson
                            (remindList));
                    editor.commit();
                    if (remindList.size() > 0) {
                        showNoticeDialog(remindList);
                    } else {
                        floatButton.hide();
                    }
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    private void removeCurrentNotice(List<NoticeInfoNotReadBean.InfosBean>
                                             source) {
        for (int i = 0; i < source.size(); i++) {
            NoticeInfoNotReadBean.InfosBean noticeBean = source.get(i);
            if (currentIdKey.equals(noticeBean.getId_key())) {
                source.remove(i);
            }
        }
    }
}
