/*
 * Shows a paged list of the user's favorited tender records in a RecyclerView, with
 * pull-to-refresh, load-more, a search box and filters. The category, region, time and price
 * filters and the search box each set one field and then call onRefresh. onRefresh resets the page
 * to 1 and sends a request built by buildQueryParams through the injected presenter under the tag
 * "myFavoriteList". showResult parses that response with Gson and either replaces or appends the
 * adapter data depending on startPage, while showError undoes a failed page advance. startPage and
 * pageSize are inherited from BaseActivity, and every request refills the same shared params map
 * from the current field values.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbListBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.CategoryPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the pull-to-refresh listener, the load-more listener and the view that receives request
 * results, so onRefresh, onLoadMoreRequested, showResult and showError all share startPage and the
 * filter fields below.
 */
public class MyCollectionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {


    private Context context = this;
    private ImageView backView, searchView;
    private RecyclerView recyclerView;
    private RelativeLayout regionLayout, timeLayout, typeLayout, moreLayout;
    private TextView regionText, timeText, typeText;
    /**
     * Holds only the most recent page parsed in showResult, not the whole list; the adapter keeps
     * the accumulated rows.
     */
    private List<MyTenderZbListBean.InfosBean> beans;
    private BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder> adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The filter fields start empty or at defaults and buildQueryParams sends them as they are;
     * category defaults to all three codes "3,4,5", and no code in this class changes sortOrder.
     */
    private String keyword = "";
    private String sortOrder = "1";
    private String category = "3,4,5";
    private String city = "";
    private String beginDate = "";
    private String endDate = "";
    private String priceMin = "";
    private String priceMax = "";
    /**
     * Read from God.sInfoBean in initData and sent as z_staff_id with every request.
     */
    private String userId;
    /**
     * The category, region and time popups are all anchored to this view.
     */
    private View anchorView;
    /**
     * Reused across requests; buildQueryParams puts the same ten keys each time, so every value is
     * overwritten and no key from an earlier filter is left behind.
     */
    private Map<String, String> params = new HashMap<>();
    private EditText searchEdit;

    /**
     * Filled by the Dagger injection in initData; it must be injected before any request, because
     * onRefresh and onLoadMoreRequested both call it.
     */
    @Inject
    ResultCallback presenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder().presenterModule(new
                PresenterModule(this, this)).build() //请求外部依赖
                .inject(this);  //完成注入
        // userId must be set before buildQueryParams runs, since the first request sends it as
        // z_staff_id.
        userId = God.sInfoBean.getUsrid();
        // Initial load; startPage is not reset here, so it uses whatever value the base class
        // holds, and the tag must match the case in showResult for the response to be handled.
        presenter.onSuccess(getModel().myFavoriteList(God.TOKEN, buildQueryParams()), "myFavoriteList");
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backView = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        anchorView = findViewById(R.id.v);
        searchView = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.ev_search);
        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        typeLayout = (RelativeLayout) findViewById(R.id.rv_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        adapter = new BaseQuickAdapter<MyTenderZbListBean.InfosBean, BaseViewHolder>(R.layout
                .item_tender_fragment_adapter) {
            @Override
            protected void convert(BaseViewHolder holder, final MyTenderZbListBean.InfosBean bean) {
                // The first title view gets four full-width spaces (U+3000) before the title,
                // while tv_bid_name_two shows the title without padding.
                holder.setText(R.id.tv_bid_name, "\u3000\u3000\u3000\u3000" + bean.getZ_title());
                holder.setText(R.id.tv_bid_name_two, bean.getZ_title());
                holder.setText(R.id.tv_bid_adree, bean.getZ_city());
                holder.setText(R.id.tv_type, bean.getZ_dtrade_type());
                // Shows the date range as the begin date, the character 至, then the end date.
                holder.setText(R.id.tv_time, bean.getZ_begin_date() + "至" +
                        bean.getZ_end_date());
                Button btBidStatus = holder.getView(R.id.bt_bid_status);

                String z_status = bean.getZ_status();//开标结果 0,未开始 1，已开标，2进行中，3,已结束，4，已流标
                String z_audit_mark = bean.getZ_audit_mark();//审批状态:0，未提交，2，已回退，9，已提交，1 时按开标结果显示
                // The audit mark is checked first, and only an audit mark of "1" falls through to
                // the z_status branches. For any audit mark or status value not listed, no branch
                // runs and the button's text and background are left as they were.
                if (z_audit_mark.equals("1")) {
                    if (z_status.equals("0")) {
                        btBidStatus.setText("未开始");
                        btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_oig);
                    } else if (z_status.equals("1")) {
                        btBidStatus.setText("已开标");
                        btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_red);
                    } else if (z_status.equals("2")) {
                        btBidStatus.setText("进行中");
                        btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_green);

                    } else if (z_status.equals("3")) {
                        btBidStatus.setText("已结束");
                        btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_gray);

                    } else if (z_status.equals("4")) {
                        btBidStatus.setText("已流标");
                        btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }

                } else if (z_audit_mark.equals("0")) {
                    btBidStatus.setText("未提交");
                    btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_wtj);

                } else if (z_audit_mark.equals("2")) {
                    btBidStatus.setText("已回退");
                    btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_yht);

                } else if (z_audit_mark.equals("9")) {
                    btBidStatus.setText("已提交");
                    btBidStatus.setBackgroundResource(R.drawable.bid_small_radius_bule);
                }


                ImageView fv = holder.getView(R.id.iv_phone);
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) fv.getLayoutParams();
                // 取电话图标当前的布局参数
                if (!TextUtils.isEmpty(bean.getZ_price_rank())) {
                    linearParams.bottomMargin = 100;
                } else {
                    linearParams.bottomMargin = 50;
                }

                fv.setLayoutParams(linearParams); // 使设置好的布局参数生效
                // The listener captures this row's final bean, so it opens the detail screen for
                // this row's record id.
                holder.getView(R.id.rv_root).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "all_list_detail");
                        bundle.putString("id_key", bean.getZ_record_id());
                        navigateTo(TenderDetailsActivity.class, bundle);
                    }
                });

                // Opens the dialer with the number filled in rather than placing a call; this
                // listener is on R.id.fv, while the margin above is set on R.id.iv_phone.
                holder.getView(R.id.fv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent tel = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + bean.getZ_tel()));
                        startActivity(tel);
                    }
                });
            }
        };
        // Load-more starts off; setting the load-more listener turns it on.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter.setOnLoadMoreListener(this, recyclerView);
        //设置软键盘搜索按钮点击事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MyCollectionListActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //类别
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label chosen in the popup is shown as it is and mapped to a code: 原料 to "3",
                // 物流 to "4", 药品 to "5", and any other label to "3,4,5".
                new CategoryPopup(MyCollectionListActivity.this, anchorView).setListener(new CategoryPopup.CategoryListener() {
                    @Override
                    public void onCategorySelected(String string) {
                        typeText.setText(string);
                        if ("原料".equals(string)) {
                            category = "3";
                        } else if ("物流".equals(string)) {
                            category = "4";
                        } else if ("药品".equals(string)) {
                            category = "5";
                        } else {
                            category = "3,4,5";
                        }
                        onRefresh();
                    }
                });

            }
        });
        // 地区
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the literal 全部 clears city, so an empty z_city is sent and the label
                // goes back to 区域; any other address is sent and shown as given.
                new AddressPickerDialog(MyCollectionListActivity.this, anchorView)
                        .setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                            @Override
                            public void onSelected(String address) {
                                if (address.equals("全部")) {
                                    city = "";
                                    regionText.setText("区域");
                                } else {
                                    city = address;
                                    regionText.setText(address);
                                }
                                onRefresh();
                            }
                        });
            }
        });
        // 时间
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup supplies a display label plus the lower and upper date bounds, which
                // become z_begin_dt and z_end_dt on the refresh.
                new TimePopup(MyCollectionListActivity.this, anchorView).setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String time, String botTime, String topTime) {
                        timeText.setText(time);
                        beginDate = botTime;
                        endDate = topTime;
                        onRefresh();
                    }
                });

            }
        });
        // 筛选
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two price bounds from the confirm callback are stored; the callback
                // parameters shadow the fields, so the qualified this is needed to assign them.
                FilterDialog dialog = new FilterDialog(context, "");
                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String priceMin, String priceMax, String dept, String candType) {
                        MyCollectionListActivity.this.priceMin = priceMin;
                        MyCollectionListActivity.this.priceMax = priceMax;
                        onRefresh();
                    }
                });
                // The window attributes are replaced with fresh params whose y is 270, and after
                // show the gravity is set to TOP, so the dialog sits 270 pixels down from the top
                // edge; touching outside dismisses it.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                wl.y = 270;
                window.setAttributes(wl);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                window.setGravity(Gravity.NO_GRAVITY | Gravity.TOP);
            }
        });
        //搜索
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }


    /**
     * Trims the box text, so whitespace-only input clears the keyword; every search restarts at
     * page 1 through onRefresh.
     */
    private void search() {
        String words = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            keyword = "";
        } else {
            keyword = words;
        }
        onRefresh();
    }

    /**
     * Puts every filter field and the current page into the shared map and returns that same
     * instance. Example: after choosing 物流 and loading one more page, with startPage 2, the map
     * holds category "4" and page "2", with size taken from pageSize.
     */
    private Map<String, String> buildQueryParams() {
        params.put("z_staff_id", userId);
        params.put("z_type", "zhaobiao");
        params.put("page", startPage + "");
        params.put("size", pageSize + "");
        params.put("z_title", keyword);//关键字
        params.put("category", category);//服务类别
        params.put("z_sort", sortOrder);//排序
        params.put("z_city", city);//城市
        params.put("z_begin_dt", beginDate);//开始时间
        params.put("z_end_dt", endDate);//结束时间
        // Price bounds come from the filter dialog.
        params.put("z_price_min", priceMin);//最小价格
        params.put("z_price_max", priceMax);//最大价格
        return params;
    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "myFavoriteList":
                // Logs the raw response body at error level under the tag CollectionList.
                Log.e("CollectionList", "success: " + result);
                MyTenderZbListBean bean = new Gson().fromJson(result, MyTenderZbListBean.class);
                // When flag is not "true", the adapter data is left untouched, but the spinner is
                // still stopped below.
                if (bean.getFlag().equals("true")) {
                    beans = bean.getInfos();
                    // Page 1, reached after a refresh or a filter change, replaces the list; any
                    // later page is appended to it.
                    if (startPage == 1) {
                        adapter.setNewData(beans);
                    } else {
                        adapter.addData(beans);
                    }

                    // Fewer than 10 rows is treated as the last page, and loadMoreEnd(false) stops
                    // further load-more requests. With 10 or more rows, loadMoreComplete lets the
                    // next scroll to the end call onLoadMoreRequested again. Example: a page of 7
                    // rows ends loading, while a page of 10 asks for another.
                    if (beans.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }

                }
                refreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void showError(String value, String tag) {
        // Errors stop the refresh spinner; a failed load-more steps the page counter back.
        refreshLayout.setRefreshing(false);
        // A failed first page leaves startPage at 1. Example: if loading page 3 fails, startPage
        // drops back to 2 and loadMoreFail lets the user retry, which advances it to 3 again.
        if (startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showResult replace the list with setNewData instead of
        // appending.
        startPage = 1;
        presenter.onSuccess(getModel().myFavoriteList(God.TOKEN, buildQueryParams()), "myFavoriteList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 triggers a reload whatever the resultCode; other request codes are
        // ignored here.
        if (requestCode == 2) {
            onRefresh();

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request is built, so buildQueryParams sends the next
        // page; showError steps it back if the request fails.
        startPage++;
        presenter.onSuccess(getModel().myFavoriteList(God.TOKEN, buildQueryParams()), "myFavoriteList");
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initWidgets, such as swipe_target and
        // swipeToLoadLayout.
        return R.layout.activity_bid_recommend_list;
    }


}
