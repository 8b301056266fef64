/*
 * Base for the app's activities: onCreate restores the saved login, inflates activity_base, puts
 * the subclass layout into its content stub, then calls the subclass hooks in a fixed order. The
 * content, no-data and reload panes share one slot: each show method makes its pane visible, hides
 * the other two and records loadState. Title bar clicks and intent extras reach subclasses through
 * overridable hooks, and status bar colouring goes through a lazily created ImmersionBar.
 * onSaveInstanceState and onCreate pass the login and token through the same two bundle keys.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.net.ApiService;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;
import com.ixrilia.slaughter.client.ads.ui.CommonBar;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.widget.ActivityManager2;

import java.util.HashMap;
import java.util.Map;

/**
 * activity基类
 * 自带 contentview  noDataview   reloadview
 * 标题栏  状态栏  键盘隐藏 等方法
 */

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {


    /**
     * Set only once the no-data pane is first inflated; subclasses can use it to change the
     * message.
     */
    protected TextView noDataText;

    protected LinearLayout rightActionLayout;

    protected CommonBar commonBar;

    protected ViewGroup noDataView;

    /**
     * 状态栏
     */
    protected com.gyf.barlibrary.ImmersionBar barConfig;

    /**
     * Both strings are computed once when the activity object is built, so they keep their value
     * for as long as that instance lives.
     */
    protected String firstDayOfMonth = DateUtil.getFirstDayOfMonth();

    protected String today = DateUtil.getTodayString();
    /**
     * -1 before any pane is shown and after the reload pane is shown; 2 after the content or the
     * no-data pane is shown.
     */
    protected int loadState = -1;


    protected View contentView;

    protected View reloadView;

    /**
     * For a subclass named MainActivity this gives "MainActivityLog"; buildParams logs under it.
     */
    protected String logTag = this.getClass().getSimpleName() + "Log";


    protected int startPage = 1;
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static login is refilled only when it came back null, so a live value is never
        // overwritten; the keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null && God.sLogin == null) {
            God.sLogin = (Login) savedInstanceState.getSerializable("snUserInfo");
            God.TOKEN= savedInstanceState.getString("snUserToken");
        }
        setContentView(R.layout.activity_base);
        if (useStatusBar()) {
            ActivityManager2.getInstance().addActivity(this);
        }
        // Extras are handled and the views inflated before initData, so initData can use both;
        // listeners are attached last, after the widgets exist.
        handleIntentExtras();
        initViews();
        initData(savedInstanceState);
        initWidgets();
        initListeners();
    }


    //获取onCreate传进来的参数
    private void handleIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            handleExtras(bundle);
        }
    }

    private void initViews() {
        // With -1, commonBar, rightActionLayout and contentView stay null, and several methods
        // below skip their work in that case.
        if (getLayoutId() == -1) { //单纯初始化基本功能，布局由个类自定义实现。
            return;
        }
        commonBar = (CommonBar) findViewById(R.id.base_bar);
        rightActionLayout = (LinearLayout) findViewById(R.id.action_bar_ll_right);
        ViewStub stub = (ViewStub) findViewById(R.id.stub_content);
        // The stub must get its layout before inflate, which replaces the stub with the subclass
        // layout and returns that layout's root.
        stub.setLayoutResource(getLayoutId());
        contentView = stub.inflate();
    }

    protected void finishActivity() {
        finish();
    }


    /**
     * 设置状态栏颜色
     *
     * @param barColor
     */
    protected void setStatusBarColor(int barColor) {
        // barConfig is created on the first call and reused on later calls.
        if (barConfig == null) {
            barConfig = com.gyf.barlibrary.ImmersionBar.with(this);
        }
        // commonBar may be null here when getLayoutId returned -1, so the bar colour is only set
        // when it exists.
        barConfig
                .fitsSystemWindows(true)
                .statusBarColor(barColor)
                .init();
        if (commonBar != null) {
            commonBar.setBarBgColor(barColor);
        }
    }


    /**
     * backInvisible is passed straight to CommonBar.setBackImgVisible, and the bar and status bar
     * are coloured app_style. Click id 0 finishes the activity, ids 1 to 3 go to the three bar
     * hooks, and any other id is ignored.
     */
    protected void setTitleBar(String titleMsg, int backInvisible) {
        if (commonBar == null) return;
        commonBar.setTitleText(titleMsg);
        commonBar.setBackImgVisible(backInvisible);
        setStatusBarColor(R.color.app_style);
        commonBar.setOnClickListener(new CommonBar.OnBarClickListener() {
            @Override
            public void onBarClick(int resId) {
                switch (resId) {
                    case 0:
                        finishActivity();
                        break;

                    case 1:
                        onBarSecondClick();
                        break;

                    case 2:
                        onBarThirdClick();
                        break;
                    case 3:
                        onBarFourthClick();
                        break;

                }
            }
        });

    }

    protected void setBarVisibility(int visibility) {
        commonBar.setVisibility(visibility);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state bound to this activity.
        com.gyf.barlibrary.ImmersionBar.with(this).destroy();

    }


    protected void initStatusBar() {
        if (barConfig == null) {
            barConfig = com.gyf.barlibrary.ImmersionBar.with(this);
        }
        // Makes the status bar transparent and registers commonBar with ImmersionBar as the title
        // bar.
        com.gyf.barlibrary.ImmersionBar.with(this).titleBar(commonBar, false).transparentStatusBar().init();
    }


    protected void showReloadView() {
        loadState = -1;
        // An inflated ViewStub leaves the hierarchy, so a later findViewById for it returns null;
        // the stub is looked up only on the first call and the result is cached in reloadView.
        if (reloadView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_reload);
            if (stub != null) {
                View inflatedView = stub.inflate();
                reloadView = inflatedView.findViewById(R.id.reload_layout);
                // Clicking the reload pane calls onReloadClick, which is empty here for subclasses
                // to override.
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReloadClick();
                    }
                });
            }
        }
        if (reloadView != null) {
            reloadView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

    }

    protected void onReloadClick() {
    }

    protected void showContentView() {
        loadState = 2;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
    }

    protected void showNoDataView() {
        loadState = 2;
        // Inflated lazily in the same way as the reload pane, with the message TextView kept in
        // noDataText.
        if (noDataView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_nodata);
            View inflatedView = stub.inflate();
            noDataView = (ViewGroup) inflatedView.findViewById(R.id.no_data);
            noDataText = (TextView) inflatedView.findViewById(R.id.tv_nodata);

        }

        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }

    }

    /**
     * Navigate to another {Activity} extras
     */
    public void navigateTo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * Handle intent extra info
     *
     * @param bundle
     */
    protected void handleExtras(Bundle bundle) {

    }


    /**
     * 保存登录状态
     *
     * @param bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the static login and token so that onCreate can restore them if the activity is
        // rebuilt without them.
        bundle.putSerializable("snUserInfo", God.sLogin);
        bundle.putString("snUserToken", God.TOKEN);

    }


    protected boolean useStatusBar() {
        // Subclasses return false to stay out of ActivityManager2.
        return true;
    }

    /**
     * Return -1 to skip the content stub and the base title bar lookups.
     */
    protected abstract int getLayoutId();


    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initWidgets();

    protected abstract void initListeners();


    protected void onBarSecondClick() {
    }

    protected void onBarThirdClick() {
    }

    protected void onBarFourthClick() {
    }


    protected void navigateTo(Class clz) {
        startActivity(new Intent(this, clz));
    }


    protected ApiService getModel() {
        return RetrofitManager.getService(this);
    }

    protected ApiService getApiService() {
        // Same call as getModel.
        return getModel();
    }


    //获取登录账号
    protected Map<String, String> buildParams() {

        // A new map is built on each call. It requires God.sLogin to hold at least one info entry,
        // takes the user id from the first entry, and logs the map under logTag.
        Map<String, String> params=new HashMap<>();
        params.put("sUrid", God.sLogin.getInfo().get(0).getUsrid());
        params.put("s_phone_type", "android");
        ToastUtils.logDebug(logTag, params.toString());

        return params;
    }

    // 当前用户id：有B端用户信息时取其id，否则取登录时保存的用户id
    protected String currentUsrid() {
        // If the USER_ID key is also absent from the "sp" preferences, the result is an empty
        // string.
        return God.sInfoBean != null ? God.sInfoBean.getUsrid()
                : getSharedPreferences("sp", MODE_PRIVATE).getString("USER_ID", "");
    }

    //隐藏键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token closes the keyboard whichever view holds focus, and
            // nothing happens when the input service is unavailable.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


}
