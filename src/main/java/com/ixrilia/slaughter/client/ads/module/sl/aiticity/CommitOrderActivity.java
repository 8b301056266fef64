/*
 * Submits an order for goods chosen earlier. The selection arrives as JSON in the extras and is
 * parsed into brandInfos. Delivery addresses are fetched from the server on every resume and
 * whenever the refresh icon is tapped, and they fill the address picker. Submitting turns each
 * good into a map that carries the picked address and sends all of them as a JSON string inside
 * the form parameters. On the saved-success reply the screen posts a commitFinish event and
 * closes. The activity stays registered on EventBus from initData until onDestroy.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.sl.EasyEntity;
import com.ixrilia.slaughter.client.ads.entity.sl.GetBrand;
import com.ixrilia.slaughter.client.ads.entity.sl.QueryClientAddress;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.TextViewUtils;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.widget.view.PickItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品下单
 */
public class CommitOrderActivity extends BaseActivity implements Contract.View2 {

    /**
     * Filled by the Dagger injection in initData.
     */
    @Inject
    ResultCallback presenter;

    private TextView deliveryTimeView;
    private EditText remarkEdit;
    private PickItem addressPicker;
    private ImageView refreshButton;
    /**
     * Raw order JSON read in handleExtras; initWidgets parses it with Gson into GetBrand.
     */
    private String orderJson;
    /**
     * Goods to order, taken from the parsed JSON; each entry becomes one element of the submitted
     * goods list.
     */
    List<GetBrand.InfoBean> brandInfos;
    /**
     * Created on the first address reply, then cleared and refilled in place on each later reply.
     */
    private List<String> addressList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
        // EventBus rejects a subscriber class that has no @Subscribe method, so registering here
        // relies on onEvent below.
        EventBus.getDefault().register(this);
        deliveryTimeView = (TextView) findViewById(R.id.tv_thsj);
        remarkEdit = (EditText) findViewById(R.id.et_bz);
        addressPicker = (PickItem) findViewById(R.id.pic_item);
        refreshButton = (ImageView) findViewById(R.id.img_refrush);
    }

    @Override
    protected void initWidgets() {
        setTitleBar("商品下单", 0);
        commonBar.setRightText("编辑地址");
        // The delivery date defaults to today; the date picker replaces it.
        deliveryTimeView.setText(DateUtil.getTodayString());
        // Needs orderJson from handleExtras; brandInfos comes from the parsed info array.
        GetBrand getBrand = new Gson().fromJson(orderJson, GetBrand.class);
        getBrand.getAddress();
        brandInfos = getBrand.getInfo();
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        orderJson = extras.getString(SlOrderChoseActivity.JSON_KEY);
    }

    @Override
    protected void onBarSecondClick() {
        startActivity(new Intent(this, AddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up addresses edited in AddressActivity, which the title bar's
        // right button opens.
        loadClientAddresses();
    }

    @Override
    protected void initListeners() {
        deliveryTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                DateUtil.showDatePicker(CommitOrderActivity.this, new Contract.Callback2() {
                    @Override
                    public void onResult(String data) {
                        deliveryTimeView.setText(data);
                    }
                });
            }
        });
        findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delivery date is required; the remark may be empty.
                if (TextViewUtils.getText(deliveryTimeView).equals("")) {
                    ToastUtils.showToast(CommitOrderActivity.this, "请选择操作时间");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                List<Map<String, String>> goods = new ArrayList<>();
                // One map per good. Every good carries the single address shown in the picker, and
                // the keys follow the server's names: id_key comes from the brand id,
                // s_operation_id from the staff id.
                for (GetBrand.InfoBean brandInfo : brandInfos) {
                    Map<String, String> good = new HashMap<>();
                    good.put("id_key", brandInfo.getBrand_id());
                    good.put("amount", brandInfo.getGoodNum());
                    good.put("price", brandInfo.getBrand_price());
                    good.put("s_client_address", addressPicker.getText());
                    good.put("vou_id", brandInfo.getVou_id());
                    good.put("brand_sort_id", brandInfo.getBrand_sort_id());
                    good.put("s_operation_id", brandInfo.getStaff_id());
                    good.put("org_code", brandInfo.getOrg_code());
                    good.put("org_name", brandInfo.getOrg_name());
                    goods.add(good);
                }
                params.put("thrj", TextViewUtils.getText(deliveryTimeView));
                params.put("eas_rem", "");
                params.put("memo", TextViewUtils.getText(remarkEdit));
                // goods is nested as a JSON string inside the flat string map, for example
                // goods=[{"id_key":...,"amount":...}].
                params.put("goods", new Gson().toJson(goods));
                ToastUtils.logDebug(logTag, params.toString());
                presenter.onSuccess(getModel().saveOrders(God.TOKEN, params), "saveOrders");

            }
        });
        findViewById(R.id.layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a chooseGood event, then closes.
                EventBus.getDefault().post(new BaseEvent("chooseGood"));

                finish();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClientAddresses();
            }
        });
    }

    /**
     * Sends the request under the tag queryClientAddress, which matches the case of that name in
     * showResult and showError.
     */
    private void loadClientAddresses() {
        Map<String, String> params = buildParams();
        presenter.onSuccess(getModel().queryClientAddress(God.TOKEN, params), "queryClientAddress");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_order;
    }


    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "saveOrders":
                // Success is recognised only by this exact message text. Any other message leaves
                // the screen open with no toast.
                EasyEntity entity = new Gson().fromJson(result, EasyEntity.class);
                if (entity.getMessage().equals("保存成功")) {
                    ToastUtils.showToast(this, "保存成功");
                    EventBus.getDefault().post(new BaseEvent("commitFinish"));
                    finish();

                }
                break;
            case "queryClientAddress":
                // Hidden first and shown again only when the reply is missing or its status is not
                // "200", so the icon works as a retry.
                refreshButton.setVisibility(View.GONE);
                QueryClientAddress clientAddress = new Gson().fromJson(result, QueryClientAddress.class);
                if (clientAddress == null || !clientAddress.getStatus().equals("200")) {
                    refreshButton.setVisibility(View.VISIBLE);
                    return;
                }
                if (clientAddress.getInfo() != null) {
                    List<QueryClientAddress.InfoBean> infos = clientAddress.getInfo();
                    // An empty list keeps whatever the picker held before and only prompts the
                    // user to add an address.
                    if (infos.size() == 0) {
                        ToastUtils.showToast(this, "检测到您没有收货地址，请新增");
                        return;
                    }
                    String currAddress = "";
                    if (addressList == null) {
                        addressList = new ArrayList<>();
                    }
                    addressList.clear();
                    // Every address goes into the picker. The one with curr_mark "1" becomes the
                    // shown text, and if several are marked the last one wins. If none is marked,
                    // the picker text is left unchanged.
                    for (QueryClientAddress.InfoBean info : infos) {
                        addressList.add(info.getClient_add());
                        if (info.getCurr_mark().equals("1")) {
                            currAddress = info.getClient_add();
                        }
                    }
                    addressPicker.setItems(addressList);
                    if (!currAddress.equals("")) {
                        addressPicker.setText(currAddress);
                    }

                }
                break;
        }
    }

    @Override
    public void showError(String result, String tag) {
        switch (tag) {
            case "saveOrders":
                // A failed save only shows a toast; the form stays filled for another try.
                ToastUtils.showToast(this, "保存失败");
                break;
            case "queryClientAddress":
                // A failed address load shows the refresh icon so the user can retry.
                refreshButton.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        switch (event.getType()) {
            case "":
                break;
        }
    }
}
