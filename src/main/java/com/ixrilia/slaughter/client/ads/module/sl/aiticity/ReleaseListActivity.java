/*
 * Shows the signed-in user's own published tender notices as a paged, filterable list and lets
 * them open, edit or withdraw a notice or view its bid records. The filter values (keyword,
 * category, sort, region, dates, price range) live in fields. Every filter change calls onRefresh,
 * which resets to page 1, builds the query map and hands the model request to the presenter under
 * the tag "queryMyPublishZbList". Replies come back through showResult, which replaces or appends
 * rows depending on startPage. Load-more raises startPage, and showError lowers it again when that
 * page fails.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.MyPublishZbBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.widget.DividerItemDecoration;
import com.ixrilia.slaughter.client.ads.widget.dialog.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.CategoryPopup;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.FilterDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.TimePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own pull-to-refresh listener, presenter view (showResult/showError) and
 * load-more listener, so all three routes end in the same query methods below.
 */
public class ReleaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Contract.View2, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    /**
     * Row binding lives in the anonymous subclass built in initWidgets, and showResult fills it
     * one page at a time.
     */
    private BaseQuickAdapter<MyPublishZbBean.InfosBean, BaseViewHolder> adapter;
    /**
     * Set by the Dagger injection in initData, so it must not be used before that call. Each call
     * passes a model request plus a tag string, and showResult and showError test that same tag.
     */
    ResultCallback presenter;
    private SwipeRefreshLayout refreshLayout;
    private Context context = this;
    private ImageView backButton;
    private TextView releaseButton;
    /**
     * Anchor below which the category, region and time popups are placed.
     */
    private View anchorView;
    private ImageView searchButton;
    private EditText searchInput;
    /**
     * Empty means no title filter. Only search() changes it, and it is sent as z_title.
     */
    private String keyword = "";
    private RelativeLayout regionLayout;
    private TextView regionText;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private RelativeLayout moreLayout;
    private String category = "3,4,5";               //分类 3-原料；4-物流；5-药品；3,4,5表示全部
    /**
     * Starts at "1" and is replaced by whatever sort the filter dialog returns, and the dialog is
     * also opened with this value.
     */
    private String sort = "1";                       //排序
    private String regionName = "";                  //区域 （城市名称）
    private String beginDate = "";                   //招标开始时间
    private String endDate = "";                     //招标结束时间
    private String priceMin = "";                    //筛选最小金额
    private String priceMax = "";                    //筛选最大金额

    /**
     * One map is reused for every request, so each call to buildQueryParams overwrites all keys in
     * place.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Rows of the most recently received page only, not the whole list.
     */
    private List<MyPublishZbBean.InfosBean> infos;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection has to come first because the next line already calls presenter.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
        // First load, using the default filters held in the fields.
        presenter.onSuccess(getModel().getMyPublishZbList(God.TOKEN, buildQueryParams()), "queryMyPublishZbList");
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        releaseButton = (TextView) findViewById(R.id.tv_release);
        anchorView = findViewById(R.id.v);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchInput = (EditText) findViewById(R.id.ev_search);
        regionLayout = (RelativeLayout) findViewById(R.id.rv_region);
        regionText = (TextView) findViewById(R.id.tv_region);
        timeLayout = (RelativeLayout) findViewById(R.id.rv_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        typeLayout = (RelativeLayout) findViewById(R.id.rv_type);
        typeText = (TextView) findViewById(R.id.tv_type);

        moreLayout = (RelativeLayout) findViewById(R.id.rv_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        // Binds one published notice per row. Each click handler captures that row's item, so it
        // acts on the notice shown in that row.
        adapter = new BaseQuickAdapter<MyPublishZbBean.InfosBean, BaseViewHolder>(R.layout.item_my_release) {
            @Override
            protected void convert(BaseViewHolder holder, final MyPublishZbBean.InfosBean item) {
                // The title is written to two views, the first with four full-width spaces in
                // front of it.
                holder.setText(R.id.tv_release_name, "　　　　" + item.getZ_title());
                holder.setText(R.id.tv_release_name_two, item.getZ_title());
                holder.setText(R.id.tv_release_adree, item.getZ_city());
                holder.setText(R.id.tv_type, item.getZ_dtrade_type());
                // Begin and end dates are joined into one range string with "至" between them.
                holder.setText(R.id.tv_release_time, item.getZ_begin_date() + "至" + item.getZ_end_date());
                Button status = holder.getView(R.id.bt_release_status);
                String z_status = item.getZ_status();
                // The audit mark picks the label. For "1" the label and background come from
                // z_status; "0", "2" and "9" each have a fixed label and colour. For any other
                // mark no branch runs and the button is not updated in this call.
                String z_audit_mark = item.getZ_audit_mark();
                //未开启招标：0-未开始；
                //已开启招标：招标状态（Z_STATUS='1'-已开标； '2'-进行中； '3'-已结束；'4' 已流标）
                if (z_audit_mark.equals("1")) {
                    status.setTextColor(Color.parseColor("#ffffff"));
                    if (z_status.equals("0")) {
                        status.setText("未开始");
                        status.setBackgroundResource(R.drawable.bid_small_radius_oig);
                    } else if (z_status.equals("1")) {
                        status.setText("已开标");
                        status.setBackgroundResource(R.drawable.bid_small_radius_red);
                    } else if (z_status.equals("2")) {
                        status.setText("进行中");
                        status.setBackgroundResource(R.drawable.bid_small_radius_green);
                    } else if (z_status.equals("3")) {
                        status.setText("已结束");
                        status.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    } else if (z_status.equals("4")) {
                        status.setText("已流标");
                        status.setBackgroundResource(R.drawable.bid_small_radius_gray);
                    }
                } else if (z_audit_mark.equals("0")) {
                    status.setText("未提交");
                    status.setTextColor(Color.parseColor("#B9D3EE"));
                    status.setBackgroundResource(R.drawable.bid_small_radius_wtj);
                } else if (z_audit_mark.equals("2")) {
                    status.setText("已回退");
                    status.setTextColor(Color.parseColor("#BDB76B"));
                    status.setBackgroundResource(R.drawable.bid_small_radius_yht);
                } else if (z_audit_mark.equals("9")) {
                    status.setText("已提交");
                    status.setTextColor(Color.parseColor("#436EEE"));
                    status.setBackgroundResource(R.drawable.bid_small_line_radius_bule);
                }
                // For a known audit mark exactly one option is visible: "0" or "2" shows edit, "9"
                // shows withdraw, "1" shows bid records. Any other mark leaves the visibilities as
                // they were.
                View editOpetion = holder.getView(R.id.fv_release);
                View refertOpetion = holder.getView(R.id.fv_release_ftj);
                View tbRecordOpetion = holder.getView(R.id.fv_release_tb);
                if (z_audit_mark.equals("0") || z_audit_mark.equals("2")) {
                    editOpetion.setVisibility(View.VISIBLE);
                    refertOpetion.setVisibility(View.GONE);
                    tbRecordOpetion.setVisibility(View.GONE);
                } else if (z_audit_mark.equals("9")) {
                    editOpetion.setVisibility(View.GONE);
                    refertOpetion.setVisibility(View.VISIBLE);
                    tbRecordOpetion.setVisibility(View.GONE);
                } else if (z_audit_mark.equals("1")) {
                    editOpetion.setVisibility(View.GONE);
                    refertOpetion.setVisibility(View.GONE);
                    tbRecordOpetion.setVisibility(View.VISIBLE);
                }
                // Tapping the row opens the detail screen with type "my_release_detail" and the
                // notice's id_key.
                holder.getView(R.id.rv_release).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "my_release_detail");
                        bundle.putString("id_key", item.getId_key());
                       navigateTo(TenderDetailsActivity.class, bundle);
                    }
                });
                // Edit reopens the release screen in "edit_release" mode. Request code 2 makes
                // onActivityResult reload the list on return.
                editOpetion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReleaseListActivity.this, TenderNoticeReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "edit_release");
                        bundle.putString("id_key", item.getId_key());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);

                    }
                });
                // Opens the bid record list for this notice's id_key.
                tbRecordOpetion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id_key", item.getId_key());
                        navigateTo(TbRecordListActivity.class, bundle);
                    }
                });
                // Withdrawal only runs after the user confirms. It sends the notice's id_key with
                // z_tag "0".
                refertOpetion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "是否确定反提交");
                        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("id_key", item.getId_key());
                                map.put("z_tag", "0");
                                // The reply arrives in showResult under "referMytenderZbInfo",
                                // which shows its message and reloads on success.
                                presenter.onSuccess(getModel().referMytenderZbInfo(God.TOKEN, map), "referMytenderZbInfo");
                            }
                        });
                        confirmDialog.show();
                    }
                });
            }
        };
        adapter.setEnableLoadMore(false);
        // The activity is registered as the load-more listener, so reaching the list end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyboard is hidden first using the focused view's window token, then the
                    // search runs.
                    search();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReleaseListActivity.this, TenderNoticeReleaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "add_release");
                intent.putExtras(bundle);
                // Request code 1 marks a new release, and onActivityResult reloads the list for
                // it.
                startActivityForResult(intent, 1);
            }
        });
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the chosen label to a category code, for example "物流" to "4". Any label
                // other than the three named ones resets to "3,4,5", meaning all categories, while
                // the label itself is still shown.
                new CategoryPopup(ReleaseListActivity.this, anchorView).setListener(new CategoryPopup.CategoryListener() {
                    @Override
                    public void onCategorySelected(String category) {
                        typeText.setText(category);
                        if ("原料".equals(category)) {
                            ReleaseListActivity.this.category = "3";
                        } else if ("物流".equals(category)) {
                            ReleaseListActivity.this.category = "4";
                        } else if ("药品".equals(category)) {
                            ReleaseListActivity.this.category = "5";
                        } else {
                            ReleaseListActivity.this.category = "3,4,5";
                        }
                        // Each filter change restarts from page 1 through onRefresh, so the list
                        // never mixes pages from different filters.
                        onRefresh();
                    }
                });
            }
        });
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddressPickerDialog(ReleaseListActivity.this, anchorView).setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onSelected(String name) {
                        // "全部" clears the region filter and restores the placeholder label "区域".
                        // Any other name is both sent as z_city and shown.
                        if (name.equals("全部")) {
                            regionName = "";
                            regionText.setText("区域");
                        } else {
                            regionName = name;
                            regionText.setText(name);
                        }
                        onRefresh();
                    }
                });
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePopup(ReleaseListActivity.this, anchorView).setListener(new TimePopup.TimeListener() {
                    @Override
                    public void onTimeSelected(String timeUi, String start, String end) {
                        // timeUi is only the displayed label. start and end are what
                        // buildQueryParams sends as z_begin_dt and z_end_dt.
                        timeText.setText(timeUi);
                        //招标开始时间/结束时间
                        beginDate = start;
                        endDate = end;
                        onRefresh();
                    }
                });
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded with the current sort so it opens on the active choice.
                final FilterDialog dialog = new FilterDialog(context, "", sort);
                dialog.setOnFilterConfirmListener(new FilterDialog.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(String minPrice, String maxPrice, String isSale, String sorted) {
                        // priceMin and priceMax are stored and sent by buildQueryParams as the price
                        // bounds.
                        priceMin = minPrice;
                        priceMax = maxPrice;
                        // The isSale argument is not stored. Only the price bounds and sort change
                        // the query.
                        sort = sorted;
                        onRefresh();
                    }
                });
                // The dialog window gets fresh layout params with a Y offset and top gravity so it
                // opens near the top instead of centred. Touching outside closes it.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.y = 270; // 新位置Y坐标
                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                window.setGravity(Gravity.TOP);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    /**
     * Whitespace-only or empty input clears the keyword. Otherwise the trimmed text is used, so "
     * beef  " searches "beef". Either way the list reloads from page 1.
     */
    private void search() {
        String name = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            keyword = "";
        } else {
            keyword = name;
        }
        onRefresh();
    }

    /**
     * Copies the current filter fields into the shared map and returns that same map. startPage
     * and pageSize are not declared in this class, so they come from BaseActivity.
     */
    private Map<String, String> buildQueryParams() {
        /**
         page = 当前第几页
         size = 每页多少行
         z_title = 标题
         category = 分类
         z_sort = 排序方式
         z_city = 城市
         z_begin_dt = 开始时间
         z_end_dt = 截止时间
         z_price_min = 最小价格
         z_price_max = 最大价格
         */
        params.put("page", "" + startPage);
        // All ten keys are written on every call, so an empty field is sent as an empty string
        // rather than left over from an earlier query.
        params.put("size", "" + pageSize);
        params.put("z_title", keyword);
        params.put("category", category);
        params.put("z_sort", sort);
        params.put("z_city", regionName);
        params.put("z_begin_dt", beginDate);
        params.put("z_end_dt", endDate);
        params.put("z_price_min", priceMin);
        params.put("z_price_max", priceMax);
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_list;
    }

    @Override
    public void showResult(String result, String type) {
        // The tag given with each presenter call decides how the raw JSON reply is parsed.
        switch (type) {
            case "queryMyPublishZbList":
                MyPublishZbBean myPublishZbBean = new Gson().fromJson(result, MyPublishZbBean.class);
                // Rows change only when the reply's flag is the string "true". The refresh spinner
                // stops in either case.
                if (myPublishZbBean.getFlag().equals("true")) {
                    infos = myPublishZbBean.getInfos();
                    // Page 1, as set by onRefresh, replaces all rows; any later page is appended
                    // after the existing ones.
                    if (startPage == 1) {
                        adapter.setNewData(infos);
                    } else {
                        adapter.addData(infos);
                    }
                    // A page shorter than 10 rows ends load-more. For example, 7 rows on page 3
                    // stops further requests, while 10 rows lets the adapter ask for page 4.
                    if (infos.size() < 10) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                refreshLayout.setRefreshing(false);
                break;
            case "referMytenderZbInfo":
                AllOperationBean allOperationBean = new Gson().fromJson(result, AllOperationBean.class);
                // The server message is shown whatever the outcome, but the list reloads only when
                // the flag is "true".
                Toast.makeText(context, allOperationBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (allOperationBean.getFlag().equals("true")) {
                    onRefresh();

                }
                break;
        }

    }

    @Override
    public void showError(String error, String tag) {
        // Errors stop the spinner; a failed load-more steps startPage back and is marked failed.
        refreshLayout.setRefreshing(false);
        // Page 1 failures only stop the spinner. If page 3 fails, startPage drops back to 2, so
        // the next load-more asks for page 3 again.
        if ("queryMyPublishZbList".equals(tag) && startPage > 1) {
            startPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before building the query makes showResult replace the rows instead of
        // appending.
        startPage = 1;
        presenter.onSuccess(getModel().getMyPublishZbList(God.TOKEN, buildQueryParams()), "queryMyPublishZbList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the new-release (1) and edit (2) screens trigger a reload on return, whatever
        // resultCode they report.
        if (2 == requestCode) {
            onRefresh();
        } else if (1 == requestCode) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment comes before the query is built, so the request carries the next page
        // number.
        startPage++;
        presenter.onSuccess(getModel().getMyPublishZbList(God.TOKEN, buildQueryParams()), "queryMyPublishZbList");
    }
}
