/*
 * Lists feed products grouped by type so the user can tick the ones to order. onReloadClick, which
 * initListeners also calls, requests the brand list tagged "getBrand"; showResult parses it into
 * brandData and brandList, and groupBrands splits the items into the inherited groupItems and
 * childItems lists by type name. Each tick flips the item's check flag and rebuilds checkedItems
 * from brandList. The title bar's right button packs the address and the checked items into JSON
 * for SlOrderChoseActivity, and a "commitFinish" event closes this screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.GroupItem;
import com.ixrilia.slaughter.client.ads.entity.sl.GetBrand;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.paging.PagedExpandableList;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 饲料订单：按类型分组选择商品
 */

public class SlOrderActivity extends PagedExpandableList<GroupItem,GetBrand.InfoBean> implements Contract.View2{


    @Inject ResultCallback presenter;
    @Override public void showResult(String result, String type) {
        Log.d(logTag, "success: "+result);
        switch (type){
            case  "getBrand":
                // brandData is kept for its address list and showprice value, brandList for the
                // check state of every item.
                brandData = new Gson().fromJson(result, GetBrand.class);
                brandList  = brandData.getInfo();
                groupBrands(brandList);
                break;
        }
    }
    @Override public void showError(String error, String type)
    {
        // Any failed request swaps the list for the reload view.
        showReloadView();
    }

    @Override protected void bindGroup(ViewHolder vh, GroupItem group, int groupPosition, int childPosition, boolean isExpanded) {
        vh.setText(R.id.tv_left, group.getHeadName());
        Log.e(logTag, "groupGetView: "+group.getHeadName());
    }

    @Override
    protected void bindChild(ViewHolder vh, final GetBrand.InfoBean item, int groupPosition, int childPosition) {
        vh.setText(R.id.tv_name, item.getBrand_nm());
        vh.setText(R.id.tv_spec, item.getBrand_spec());
        vh.setText(R.id.tv_type, item.getCb_type_nm());
        final CheckBox checkBox = (CheckBox) vh.getView(R.id.checkbox);
        // The box is set from the item's flag on every bind, so its state follows the data and not
        // whatever view is being bound.
        if(item.isCheck()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }


        // A tap on the box has already toggled it on screen, so only the item's flag is flipped
        // here to match it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.setCheck(!item.isCheck());
                updateCheckedItems(brandList);
            }
        });
        // A tap elsewhere on the row flips the flag first and then pushes the new state to the
        // box.
        vh.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                updateCheckedItems(brandList);
            }
        });
    }

    /**
     * Rebuilt in brandList order on every toggle, e.g. ticking the first and third items gives
     * those two in that order; a null brandList leaves it unchanged.
     */
    List<GetBrand.InfoBean> checkedItems = new ArrayList<>();
    private void updateCheckedItems(List<GetBrand.InfoBean> brandList) {
        if (brandList==null) return;
        checkedItems.clear();
        for (GetBrand.InfoBean bean : brandList) {
            if (bean.isCheck()) {
                checkedItems.add(bean);
            }
        }
    }


    @Override public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this,this))
                .build().inject(this);
        // Registered here and unregistered in onDestroy, so "commitFinish" can close this screen
        // only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent ev){
        switch (ev.getType()){
            case "commitFinish":
                finish();
                break;
        }
    }

    @Override protected void initWidgets() {
        setTitleBar("饲料订单",0);
        commonBar.setRightImg(R.drawable.gwc);
        initList(R.layout.item_xsdzd_group, R.layout.item_slorder, false, false);
    }

    public static String EXTRA_CHOSE_JSON = "chosejson";
    public static String EXTRA_SHOW_PRICE = "showprice";
    public static String EXTRA_IS_FROM_DETAIL = "isfromdetail";

    private int fromDetailFlag = 0;

    /**
     * Bundle.getInt yields 0 when the extraAddOrder extra is absent, and 0 means the normal
     * ordering flow.
     */
    @Override protected void handleExtras(Bundle extras) {
        fromDetailFlag = extras.getInt(CdDdDetailsActivity.extraAddOrder);
    }

    private GetBrand brandData;
    private List<GetBrand.InfoBean> brandList;

    @Override protected void onBarThirdClick() {
        // Nothing is sent until brands have loaded and at least one item is ticked.
        if (brandData==null || checkedItems.size()==0) {
            ToastUtils.showToast(this, "检测到你没有选择商品");
            return;
        }
        List address = brandData.getAddress();
        // Builds {"address":[...],"info":[...]}, the shape SlOrderChoseActivity parses back into a
        // GetBrand.
        String json = "{\"address\":" + new Gson().toJson(address)
                +",\"info\":" + new Gson().toJson(checkedItems)+"}";
        ToastUtils.logDebug(logTag,json);
        Intent intent = new Intent(this, SlOrderChoseActivity.class);
        intent.putExtra(EXTRA_CHOSE_JSON,json);
        intent.putExtra(EXTRA_SHOW_PRICE,brandData.getShowprice());
        // A non-zero flag is passed on and this screen finishes, since in that case the next
        // screen reports back by event instead of returning here.
        if(fromDetailFlag != 0){
            intent.putExtra(EXTRA_IS_FROM_DETAIL,fromDetailFlag);
            startActivity(intent);
            finish();
        }else {
            startActivity(intent);
        }
    }


    @Override protected void initListeners() {
        // Loads the brand list as soon as the listeners are set up.
        onReloadClick();
    }
    @Override protected void onReloadClick() {
        HashMap<String,String> map  =new HashMap<>();
        // An empty parameter map, so the request carries only the token.
        presenter.onSuccess(getModel().getBrand(God.TOKEN,map),"getBrand");
    }


    private void groupBrands(List<GetBrand.InfoBean> brandList) {
        if (brandList!=null) {
            onDataLoaded(brandList);
            boolean isContain=false;
            // Each item joins the first group whose head name equals its type name, or else starts
            // a new group; e.g. types A, B, A give groups [A, B] with children [[1st, 3rd],
            // [2nd]].
            for (int i = 0; i <brandList.size() ; i++) {
                for (int j = 0; j < groupItems.size() ; j++) {
                    // 如果某个组名和条目信息的组名一样，则添加到一起
                    if (groupItems.get(j).getHeadName().equals(brandList.get(i).getCb_type_nm())) {
                        childItems.get(j).add(brandList.get(i));
                        isContain=true;
                        break;
                    }
                }
                if (!isContain) {
                    // 没有父集存在，则添加一个到父集合里去
                    GroupItem groupItem = new GroupItem(false,brandList.get(i).getCb_type_nm());
                    groupItems.add(groupItem);
                    // 新建该组的子集合，放入当前条目
                    List<GetBrand.InfoBean> mv = new ArrayList<>();
                    mv.add(brandList.get(i));
                    // 把这个子集合添加到孩子集合里去
                    childItems.add(mv);
                }
                // Reset so that the next item is matched against the groups afresh.
                isContain=false;
            }
        }
        // Runs even when brandList is null, refreshing whatever groups already exist.
        adapter.notifyDataSetChanged();

        // Extras are read only after the data has loaded, and that is when fromDetailFlag gets its
        // value.
        if (getIntent().getExtras() != null) handleExtras(getIntent().getExtras());
    }
    @Override protected int getLayoutId() { return R.layout.activity_sl_order; }
}
