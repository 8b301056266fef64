/*
 * Hosts the app's main screen: a four-page pager kept in step with a custom tab bar, plus the
 * login-dependent loading, notice sorting and push handling around it. Once a token exists,
 * loadUserData sends three requests, each tagged with a flag string that showResult later switches
 * on to store the responses in the "sp" shared preferences. initPush sets the JPush alias and tags
 * and registers a local receiver. The receiver, or a login event, passes push JSON to
 * handlePushEntity, which may show a dialog that opens a detail screen. Shared state lives in
 * God.TOKEN, God.sInfoBean and the "sp" preferences.
 */
package com.ixrilia.slaughter.client.ads;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.IsLoginEntity;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.entity.UnitDisBean;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.module.jpush.JPushManager;
import com.ixrilia.slaughter.client.ads.module.jpush.PushMessage;
import com.ixrilia.slaughter.client.ads.module.jpush.PushUtils;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.activity.EditPassWordActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.auction.HomeFragment;
import com.ixrilia.slaughter.client.ads.module.tender.TenderFragment;
import com.ixrilia.slaughter.client.ads.module.tz.InvestFragment;
import com.ixrilia.slaughter.client.ads.ui.CustomTab;
import com.ixrilia.slaughter.client.ads.util.ApiClient;
import com.ixrilia.slaughter.client.ads.util.RealNameChecker;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.UpdateManager;
import com.ixrilia.slaughter.client.ads.widget.ActivityManager2;
import com.ixrilia.slaughter.client.ads.widget.MainViewPager;
import com.ixrilia.slaughter.client.ads.widget.MyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements Contract.View2 {

    /**
     * loadUserData passes each model call through this along with a flag string, and showResult
     * switches on the same flag strings.
     */
    ResultCallback requestManager;

    private MainViewPager viewPager;
    private ImageView consultIcon;
    private ImageView personalIcon;
    private CustomTab customTab;
    private TextView tvPersonalCenter;
    private TextView consultText;
    private SharedPreferences sharedPreferences;
    private String userId;
    /**
     * Uses the activity itself as the context for the update check, the password check and
     * starting detail screens.
     */
    private Context context = this;
    /**
     * Read from the launching intent's "flag" extra, with 0 as the default; only 3 changes the
     * starting page in initWidgets.
     */
    private int currentFlag = 0;
    /**
     * Together with the next five lists, this holds unread notices split by z_type and
     * z_notice_type; all six are reused and cleared on each queryNoticeInfoNotRead response.
     */
    private ArrayList<NoticeInfoNotReadBean.InfosBean> feedForceList = new ArrayList<>();
    private ArrayList<NoticeInfoNotReadBean.InfosBean> feedRemindList = new ArrayList<>();
    private ArrayList<NoticeInfoNotReadBean.InfosBean> bidForceList = new ArrayList<>();
    private ArrayList<NoticeInfoNotReadBean.InfosBean> bidRemindList = new ArrayList<>();
    private ArrayList<NoticeInfoNotReadBean.InfosBean> otherForceList = new ArrayList<>();
    private ArrayList<NoticeInfoNotReadBean.InfosBean> otherRemindList = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * is always more than 2000 ms later.
     */
    private long mExitTime;

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The PresenterModule receives this activity for both of its arguments.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        Intent intentFlag = getIntent();
        // Login info is reloaded only when the launching intent carries extras; a plain launch
        // skips it.
        if (intentFlag != null && getIntent().getExtras() != null) {
            ApiClient.getInstance().loadLoginInfo(this);
        }
        // Needed for onEvent and onLoginEvent to receive events; onDestroy removes this
        // registration.
        EventBus.getDefault().register(this);

        sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);
        // Falls back to an empty string when no id is stored; the value is used as the JPush alias
        // key and in the getUserInfo request.
        userId = sharedPreferences.getString("USER_ID", "");

        viewPager = findViewById(R.id.vp);
        customTab = findViewById(R.id.customTab);
        consultIcon = findViewById(R.id.iv_zx);
        personalIcon = findViewById(R.id.iv_grzx);
        tvPersonalCenter = findViewById(R.id.tv_grzx);
        consultText = findViewById(R.id.tv_zx);

        currentFlag = intentFlag.getIntExtra("flag", 0);

        Log.e(logTag, "initComponent444: num" + currentFlag);
        // Without a token nothing is loaded here; onLoginEvent loads the data later, once a
        // logged-in event arrives.
        if (!TextUtils.isEmpty(God.TOKEN)) {
            loadUserData();
        }

    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        initStatusBar();
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        // Flag 1, and any value other than 3, leaves the pager on its default page. Flag 3 selects
        // both the tab and page 3, the last of the adapter's four pages.
        if (currentFlag == 1) {

        } else if (currentFlag == 3) {
            customTab.setTab(3);
            viewPager.setCurrentItem(currentFlag);
        }

        // setJPushAlias uses the userId read in initData.
        initPush();
    }

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(new MyViewPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(logTag, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with pages changed by swiping.
                customTab.setTab(position);

                Log.e(logTag, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(logTag, "onPageScrollStateChanged: " + state);
            }
        });
        customTab.setTabSelectListener(new CustomTab.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // The condition is true whenever the account type is not "2" and the tapped tab is
                // 1. For example, type "3" tapping index 1 gets the toast and the pager does not
                // move. Type "2", or any other index, switches pages. God.sInfoBean must be
                // non-null at this point.
                if (((God.sInfoBean.getType().equals("2")) ? 0 : 1) == 1 && index == 1) {

                    Toast.makeText(getApplicationContext(), "账号类型不支持", Toast.LENGTH_SHORT).show();


                } else {
                    viewPager.setCurrentItem(index);

                }
            }
        }, false);
    }

    @Override
    public void showResult(String results, String requestFlag) {
        switch (requestFlag) {
            case "getUnitDic":
                // The dictionary is parsed and serialized again, and stored only when its flag is
                // "true". A failed response leaves any earlier stored dictionary in place.
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                UnitDisBean result = new Gson().fromJson(results, UnitDisBean.class);
                if (result.getFlag().equals("true")) {
                    String json = new Gson().toJson(result);
                    editor1.putString("getUnitDic", json);
                    editor1.commit();//存储一下获取的字典信息
                }
                break;
            case "getUserInfo":
                Log.e("getUserInfo==", results);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The user info response is stored as raw text, without parsing.
                editor.putString("updataUserBean", results);
                editor.commit();
                break;
            case "queryNoticeInfoNotRead":
                //消息列表
                feedForceList.clear();
                // Clearing first makes each response replace, not add to, the previous sort.
                feedRemindList.clear();
                bidForceList.clear();
                bidRemindList.clear();
                otherForceList.clear();
                otherRemindList.clear();
                Log.e("queryNotice==", results);

                NoticeInfoNotReadBean noticeInfoNotReadBean =
                        new Gson().fromJson(results, NoticeInfoNotReadBean.class);
                if ("true".equals(noticeInfoNotReadBean.getFlag())) {
                    List<NoticeInfoNotReadBean.InfosBean> infos =
                            noticeInfoNotReadBean.getInfos();
                    for (int i = 0; i < infos.size(); i++) {
                        NoticeInfoNotReadBean.InfosBean infosBean = infos.get(i);
                        String z_type = infosBean.getZ_type();
                        String z_notice_type = infosBean.getZ_notice_type();
                        // Each notice goes to one list by its pair of codes. For example, z_type
                        // "2" with z_notice_type "1" lands in bidForceList. Any pair outside 1–3
                        // by 1–2 is dropped.
                        if ("1".equals(z_type) &&
                                "1".equals(z_notice_type)) {
                            //饲料强制公告
                            feedForceList.add(infosBean);
                        } else if ("1".equals(z_type) &&
                                "2".equals(z_notice_type)) {
                            //饲料提醒公告
                            feedRemindList.add(infosBean);
                        } else if ("2".equals(z_type) &&
                                "1".equals(z_notice_type)) {
                            //标段强制公告
                            bidForceList.add(infosBean);
                        } else if ("2".equals(z_type) &&
                                "2".equals(z_notice_type)) {
                            //标段提醒公告
                            bidRemindList.add(infosBean);
                        } else if ("3".equals(z_type) &&
                                "1".equals(z_notice_type)) {
                            //其他强制公告
                            otherForceList.add(infosBean);
                        } else if ("3".equals(z_type) &&
                                "2".equals(z_notice_type)) {
                            //其他提醒公告
                            otherRemindList.add(infosBean);
                        }
                    }
                }

                // This runs even when the flag is not "true". In that case all six lists are empty
                // and are stored as empty JSON arrays, which overwrite earlier notices.
                Gson gson = new Gson();
                String feedForceJson = gson.toJson(feedForceList);
                String feedRemindJson = gson.toJson(feedRemindList);
                String bidForceJson = gson.toJson(bidForceList);
                String bidRemindJson = gson.toJson(bidRemindList);
                String otherForceJson = gson.toJson(otherForceList);
                String otherRemindJson = gson.toJson(otherRemindList);

                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("feed_force_list", feedForceJson);
                edit.putString("feed_remind_list", feedRemindJson);
                edit.putString("bid_force_list", bidForceJson);
                edit.putString("bid_remind_list", bidRemindJson);
                edit.putString("other_force_list", otherForceJson);
                edit.putString("other_remind_list", otherRemindJson);
                // commit writes synchronously, so the six keys are on disk together when this
                // returns.
                edit.commit();
                break;
        }
    }

    @Override
    public void showError(String errorStr, String requestFlag) {
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses never reach the superclass. exit decides between the warning toast and
        // quitting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);

        }

    }

    public void exit() {

        // This is a two-press window. A press at t=10000 shows the toast and records 10000. A
        // press at 11500 differs by 1500, which is not more than 2000, so the app exits. A press
        // at 12500 instead differs by 2500, so the toast is shown again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();

        } else {
            // After finishing every tracked activity, System.exit ends the whole process.
            ActivityManager2.getInstance().finishAll(this);
            System.exit(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        switch (baseEvent.getType()) {
            case "login":
                // A "login" event clears the activity stack before opening the login screen, so
                // the user cannot go back to screens that need a session.
                ActivityManager2.getInstance().clearStack();
                navigateTo(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IsLoginEntity event) {
        // After login, user data loads, and an empty string makes handlePushEntity read any push
        // carried in the launching intent's extras.
        if (event.isLoggedIn()) {
            loadUserData();
            handlePushEntity("");
        }
    }

    private void loadUserData() {
        // The request order is: unit dictionary, real-name and update checks, user info, and then
        // unread notices.
        requestManager.onSuccess(getModel().getUnitDic(God.TOKEN), "getUnitDic");
        RealNameChecker.getInstance().checkRealName(this);

        UpdateManager.getInstance().checkUpdate(context, this, false);
        requestManager.onSuccess(getModel().getUserInfo(God.TOKEN, userId), "getUserInfo");
        requestManager.onSuccess(getModel().queryNoticeInfoNotRead(God.TOKEN), "queryNoticeInfoNotRead");
    }

    public void initPush() {
        // The alias is sent with flag true and the tags with flag false. Each call increments the
        // shared JPushManager.sequence before sending, so the two requests get different sequence
        // numbers.
        setJPushAlias(true);
        setJPushTags(false);
        registerMessageReceiver();  // used for receive msg
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. While needModifyPassword stays true, accounts of any type
        // except "8" are sent back to EditPassWordActivity with type "y". Nothing happens without
        // a token or user info.
        if (!TextUtils.isEmpty(God.TOKEN)) {
            if (God.sInfoBean == null) return;
            String type = God.sInfoBean.getType();
            boolean c = StringUtil.needModifyPassword(context);
            if (!"8".equals(type)) {
                if (c) {
                    Intent intent1 = new Intent(this, EditPassWordActivity.class);
                    intent1.putExtra("type", "y");
                    startActivity(intent1);

                }
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls in handlePushEntity read the
        // newest extras, not the original launch extras.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initPush is removed here so it does not outlive the
        // activity.
        unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set Alias
     */
    private void setJPushAlias(boolean flag) {
        JPushManager.PushRequest msg = new JPushManager.PushRequest();
        // Type 2 is the alias request, and userId is its key; the caller's flag is passed through
        // unchanged.
        msg.type = 2;
        JPushManager.sequence++;
        msg.key = userId;
        msg.flag = flag;

        JPushManager.getInstance().send(getApplicationContext(), JPushManager.sequence, msg);

    }

    /**
     * Set Tags
     */
    private void setJPushTags(boolean flag) {
        JPushManager.PushRequest msg = new JPushManager.PushRequest();
        // The tag set holds the single tag "real"; type 1 marks this as the tags request.
        msg.tags = new LinkedHashSet<>();
        msg.tags.add("real");
        msg.flag = flag;
        msg.type = 1;
        JPushManager.sequence++;
        JPushManager.getInstance().send(getApplicationContext(), JPushManager.sequence, msg);
    }

    /**
     * Receive Push
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only this custom action is handled, and only when its "extras" string is
                // non-empty. Any exception thrown while parsing or showing the dialog is caught
                // and ignored.
                if ("com.ixrilia.slaughter.client.ads.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    if (!PushUtils.isEmpty(extras)) {
                        showMsg.append("extras" + " : " + extras + "\n");
                        handlePushEntity(extras);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void handlePushEntity(String s) {
        PushMessage pushEntity;
        String content = "";
        // With an empty argument, the payload comes from the current intent's
        // "cn.jpush.android.ALERT" extra, and the method returns if the intent has no extras. If
        // that key is absent, content is null and Gson returns null for it, so the null check
        // below skips it.
        if (TextUtils.isEmpty(s)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                content = bundle.getString("cn.jpush.android.ALERT");
            } else {
                return;
            }
        }
        pushEntity = new Gson().fromJson(s.equals("") ? content : s,
                PushMessage.class);

        Log.e("pushEntity", s);

        if (pushEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id_key", pushEntity.getId());
            // Type "0" opens TenderDetailsActivity with type "all_list_detail", and type "1" opens
            // AuctionDetailsActivity with type "auction". Both receive the push id under "id_key".
            // Any other type shows nothing.
            if ("0".equals(pushEntity.getType())) {//详情id  0代表竞价列表
                bundle.putString("type", "all_list_detail");
                showPushDialog(pushEntity.getContent(), bundle, TenderDetailsActivity.class);
            } else if ("1".equals(pushEntity.getType())) {
                bundle.putString("type", "auction");
                showPushDialog(pushEntity.getContent(), bundle, AuctionDetailsActivity.class);
            }
        }
    }

    private void showPushDialog(String content, Bundle bundle,
                                Class<?> ac) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // An empty message shows no dialog, so the target screen is never opened for that push.
        if (!TextUtils.isEmpty(content)) {
            builder.setTitle("最新消息")
                    .setMessage(content)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The dialog is dismissed before the target activity starts, and the
                            // target receives the bundle built in handlePushEntity.
                            startTargetActivity(bundle, ac);
                        }
                    })
                    .show();
        }
    }


    private void startTargetActivity(Bundle b, Class<?> ac) {
        // The intent is started from the activity context stored in the context field.
        Intent i = new Intent(context, ac);
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * fragment 适配器
     */
    class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The four cases must match getCount. The two HomeFragment classes come from different
            // packages, one for page 1 and one for page 3.
            switch (position) {
                case 0:
                    return new InvestFragment();
                case 1:
                    return new HomeFragment();
                case 2:
                    return new TenderFragment();
                case 3:
                    return new com.ixrilia.slaughter.client.ads.module.grpt.home.HomeFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Positions 0 to 3 are the only ones getItem builds; any other position returns null.
            return 4;
        }
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.ixrilia.slaughter.client.ads.MESSAGE_RECEIVED_ACTION");
        // Registering through LocalBroadcastManager means only broadcasts sent with that manager
        // inside this process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    private void unregisterReceiver() {
        // unregister receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

}
