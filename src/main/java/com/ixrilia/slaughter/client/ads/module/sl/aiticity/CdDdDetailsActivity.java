/*
 * Shows one purchase order's line items, lets the user edit the delivery address, delivery date,
 * remark and rows, and saves the whole order back. The order key, address, date and remark arrive
 * as extras; initWidgets then requests the order's rows and the client's address list through the
 * injected presenter, and each reply comes back to showResult keyed by its tag. Rows are changed
 * in place through EventBus events: an edited row replaces the one last tapped, and picked goods
 * are appended as new rows. saveOrder sends a "main" header map and a "detail" row list, both as
 * JSON strings; success posts "editBack" and closes the screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.adapter.BaseRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.adapter.ViewHolder;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.entity.sl.EasyEntity;
import com.ixrilia.slaughter.client.ads.entity.sl.GetBrand;
import com.ixrilia.slaughter.client.ads.entity.sl.GetOrdersDt;
import com.ixrilia.slaughter.client.ads.entity.sl.QueryClientAddress;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.DgcxAdapter;
import com.ixrilia.slaughter.client.ads.net.ApiClient;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.TextViewUtils;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.widget.view.PickItem;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * des: 采购单详情
 */
public class CdDdDetailsActivity extends BaseActivity implements Contract.View2 {
    @Inject
    ResultCallback presenter;

    private String orderIdKey = "";
    private String remark = "";
    private ListView listView;
    private EditText remarkEdit;
    /**
     * Created anew each time the order's rows arrive, so it is null until the first "getBrand"
     * reply; the event handler calls it and needs that reply to have come first.
     */
    OrderItemAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection must come before anything uses presenter, and registering here pairs with the
        // unregister in onDestroy so events reach this screen only while it exists.
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
        EventBus.getDefault().register(this);

        listView = (ListView) findViewById(R.id.lv);
        deliveryDateView = (TextView) findViewById(R.id.tv_thrq);
        addressPicker = (PickItem) findViewById(R.id.pic_item);
        refreshIcon = (ImageView) findViewById(R.id.img_refrush);
        remarkEdit = (EditText) findViewById(R.id.et_bz);
    }

    /**
     * The working copy of the order's rows; the adapter, the delete button, the two events and
     * saveOrder all read or change this same list.
     */
    private List<GetOrdersDt.InfoBean> detailList = new LinkedList<>();
    private String address = "";
    private String deliveryDate = "";
    /**
     * Extra key under which SlOrderActivity is opened with the value 1.
     */
    public static String extraAddOrder = "addOrder";

    @Override
    protected void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        // These extras fill the fields that initWidgets and initListeners read, so this has to run
        // before them.
        orderIdKey = bundle.getString(DgcxAdapter.EXTRA_ORDER_KEY);
        address = bundle.getString(DgcxAdapter.EXTRA_ADDRESS);
        deliveryDate = bundle.getString(DgcxAdapter.EXTRA_DATE);
        remark = bundle.getString(DgcxAdapter.EXTRA_REMARK, "");
    }

    @Override
    protected void initWidgets() {
        setTitleBar("采购详情", 0);
        Map<String, String> map = new HashMap<>();
        map.put("id_key", orderIdKey);
        // The order-detail request is tagged "getBrand", so its reply is handled under that case
        // in showResult, not under a tag of its own.
        presenter.onSuccess(ApiClient.getApi(this).getOrdersDt(God.TOKEN, map), "getBrand");

        commonBar.setRightImg(R.drawable.add);
        commonBar.setRightText("保存");

        remarkEdit.setText(remark);

        loadClientAddresses();
    }

    @Override
    protected void onBarSecondClick() {
        saveOrder();
    }

    @Override
    protected void onBarThirdClick() {
        Intent intent = new Intent(this, SlOrderActivity.class);
        intent.putExtra(extraAddOrder, 1);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cd_dd_details;
    }

    private void loadClientAddresses() {
        Map<String, String> map = buildParams();
        // Reply is handled under "queryClientAddress", which fills the address picker.
        presenter.onSuccess(getModel().queryClientAddress(God.TOKEN, map), "queryClientAddress");
    }

    @Override
    protected void initListeners() {
        // A null extra leaves the widget as laid out; for the date this also means no date picker
        // is attached.
        if (address != null) {
            addressPicker.setText(address);
            hideKeyboard();
        }

        if (deliveryDate != null) {
            deliveryDateView.setText(deliveryDate);
            deliveryDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateUtil.showDatePicker(CdDdDetailsActivity.this, new Contract.Callback2() {
                        @Override
                        public void onResult(String object) {
                            deliveryDateView.setText(object);
                        }
                    });
                }
            });
        }
    }

    /**
     * Built lazily and cleared on each address reply so repeated replies do not pile up
     * duplicates.
     */
    private List<String> addressList;
    private TextView deliveryDateView;
    private PickItem addressPicker;
    private ImageView refreshIcon;
    /**
     * Taken from the first row's vou_id; it becomes the header id_key on save and the vou_id of
     * every row, including rows added later.
     */
    private String voucherId;

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            case "getBrand":
                GetOrdersDt getOrdersDt = new Gson().fromJson(result, GetOrdersDt.class);
                if (getOrdersDt.getStatus().equals("200")) {
                    // Read before the rows are bound, because convert checks it to hide or show
                    // the price fields.
                    showPrice = getOrdersDt.getShowprice();

                    if (getOrdersDt.getStatus() != null && getOrdersDt.getStatus().equals("200")) {
                        detailList = getOrdersDt.getInfo();
                        if (detailList != null && detailList.get(0) != null) {
                            voucherId = detailList.get(0).getVou_id();
                        }
                        adapter = new OrderItemAdapter(this, R.layout.item_dgcx_details, detailList);
                        listView.setAdapter(adapter);
                    }
                }
                break;
            case "queryClientAddress":
                // The refresh icon shows only when the address reply is missing or not "200"; a
                // good reply, even an empty one, hides it.
                refreshIcon.setVisibility(View.GONE);
                QueryClientAddress queryClientAddress = new Gson().fromJson(result, QueryClientAddress.class);
                if (queryClientAddress != null && queryClientAddress.getStatus().equals("200")) {
                    if (queryClientAddress.getInfo() != null) {
                        List<QueryClientAddress.InfoBean> list = queryClientAddress.getInfo();
                        if (list.size() == 0) {
                            ToastUtils.showToast(this, "检测到您没有收货地址，请新增");
                            break;
                        }

                        if (addressList == null) {
                            addressList = new ArrayList<>();
                        }
                        addressList.clear();
                        for (QueryClientAddress.InfoBean bean : list) {
                            addressList.add(bean.getClient_add());
                            if (bean.getCurr_mark().equals("1")) {
                                String temp = bean.getClient_add();
                            }
                        }
                        // setItems shows the list's first address; the order keeps its own (or the picked one).
                        String current = addressPicker.getText();
                        addressPicker.setItems(addressList);
                        if (!TextUtils.isEmpty(current)) {
                            addressPicker.setText(current);
                        }
                    }
                } else refreshIcon.setVisibility(View.VISIBLE);
                break;
            case "updateOrders":
                // On success the message is shown, "editBack" is broadcast to other subscribers,
                // and this screen finishes; on any other status nothing happens and the user stays
                // here.
                EasyEntity easyEntity = new Gson().fromJson(result, EasyEntity.class);
                if (easyEntity != null && easyEntity.getStatus().equals("200")) {
                    ToastUtils.showToast(this, easyEntity.getMessage());
                    EventBus.getDefault().post(new BaseEvent("editBack"));
                    finish();
                }
                break;
        }

        // Every tag, including ones no case handles, ends here and logs the raw reply.
        ToastUtils.logDebug(logTag, result);
    }

    @Override
    public void showError(String result, String tag) {

    }

    private void saveOrder() {
        Map<String, String> map = buildParams();
        // The header takes the address and date from the widgets as they now read, so a date
        // picked on screen overrides the extra it started with.
        map.put("s_client_address", addressPicker.getText());
        map.put("s_remark", TextViewUtils.getText(remarkEdit));
        // Uses the usrid of the first entry in the stored login info.
        map.put("kf_id", God.sLogin.getInfo().get(0).getUsrid());
        map.put("s_orderform_date", "");
        map.put("tj_yjrq", TextViewUtils.getText(deliveryDateView));
        map.put("id_key", voucherId);

        Log.e(logTag, "updateOrders: " + voucherId);

        List<Map<String, String>> list = new ArrayList<>();
        // Each row is sent with its own id_key; rows appended from picked goods have an empty
        // id_key. The confirmed amount s_amount_t goes out under the key s_amount_z.
        for (GetOrdersDt.InfoBean bean : detailList) {
            Log.e(logTag, "updateOrders: " + detailList.size());
            Map<String, String> mapTemp = new HashMap<>();
            mapTemp.put("s_goods_id", bean.getS_goods_id());
            mapTemp.put("id_key", bean.getId_key());
            mapTemp.put("vou_id", voucherId);
            mapTemp.put("s_amount_z", bean.getS_amount_t());
            mapTemp.put("s_cess_price", bean.getS_cess_price());
            list.add(mapTemp);
        }

        Map<String, String> mapAll = new HashMap<>();
        // The server gets two form fields, each holding a JSON string: "detail" is a list of row
        // maps and "main" is the header map.
        mapAll.put("detail", new Gson().toJson(list));
        mapAll.put("main", new Gson().toJson(map));
        presenter.onSuccess(getModel().updateOrders(God.TOKEN, mapAll), "updateOrders");

    }

    class OrderItemAdapter extends BaseRecyclerAdapter<GetOrdersDt.InfoBean> {

        public OrderItemAdapter(Context context, int layoutId, List<GetOrdersDt.InfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final GetOrdersDt.InfoBean o, final int position) {

            // Any value other than "1", including the initial empty string, hides the amount and
            // unit-price fields.
            if (!showPrice.equals("1")) {
                holder.getView(R.id.tv_left4).setVisibility(View.GONE);
                holder.getView(R.id.tv_right4).setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_title, o.getS_goods_nm());
            holder.setText(R.id.tv_left1, "商品类别:" + o.getS_goods_type());
            holder.setText(R.id.tv_right1, "商品代码:" + o.getS_goods_code());
            holder.setText(R.id.tv_left2, "规格:" + o.getS_goods_spec());
            holder.setText(R.id.tv_right2, "标包:" + o.getS_goods_bz());
            holder.setText(R.id.tv_left3, "确认数量:" + o.getS_amount_t());
            holder.setText(R.id.tv_right3, "已入库数量:" + o.getS_exe_amount());
            String tempMoney = "";
            // With no stored amount, the amount is price times quantity: price "12.5" and quantity
            // "4" give 50.0, which is then formatted by StringUtil.formatDecimal.
            if (o.getS_money_t() == null) {
                tempMoney = calcAmount(o.getS_cess_price(), o.getS_amount_t());
            } else {
                tempMoney = o.getS_money_t();
            }
            holder.setText(R.id.tv_left4, "确认金额:" + parseAmount(tempMoney));
            holder.setText(R.id.tv_right4, "单价:" + parseAmount(o.getS_cess_price()));

            holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered so that the "singleDd" event sent back from the edit screen
                    // replaces this exact row.
                    selectedPosition = position;

                    Intent intent = new Intent(CdDdDetailsActivity.this, SlddEditSingleActivity.class);
                    intent.putExtra("singleDd", new Gson().toJson(o));

                    startActivity(intent);
                }
            });

            ((ImageView) holder.getView(R.id.img_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order is kept with at least one row; with several rows the tapped
                    // position is removed and the list redrawn.
                    if (detailList.size() == 1) {
                        ToastUtils.showToast(CdDdDetailsActivity.this, "至少保留一项明细");
                        return;
                    }
                    detailList.remove(position);
                    OrderItemAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Index of the row last opened for editing; only the "singleDd" event reads it.
     */
    private int selectedPosition;
    private String showPrice = "";

    /**
     * Empty or null gives 0.0; otherwise the value is rounded to three places, half up, so
     * "3.14159" becomes 3.142 and "2.0005" becomes 2.001.
     */
    public double parseAmount(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.00;
        }
        //四舍五入
        return new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Any failure, such as a null or non-numeric input, is caught and gives "0.0", so a row with a
     * bad price or quantity shows an amount of zero.
     */
    public String calcAmount(String s1, String s2) {
        try {
            Double d1 = Double.valueOf(s1);
            Double d2 = Double.valueOf(s2);
            return StringUtil.formatDecimal("" + d1 * d2);
        } catch (Exception e) {
            return "0.0";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        switch (baseEvent.getType()) {
            case "singleDd":
                GetOrdersDt.InfoBean infoBean = new Gson().fromJson(baseEvent.getKey(), GetOrdersDt.InfoBean.class);
                // The edit screen sends the whole row back as JSON, and that row replaces the one
                // at selectedPosition.
                detailList.set(selectedPosition, infoBean);
                adapter.notifyDataSetChanged();
                break;
            case "toDdDetails":
                GetBrand getBrand = new Gson().fromJson(baseEvent.getKey(), GetBrand.class);
                // Each picked good becomes a new row with an empty id_key, this order's voucherId,
                // nothing yet stocked in, and the brand name also used as its goods code.
                for (GetBrand.InfoBean infoBean1 : getBrand.getInfo()) {
                    GetOrdersDt.InfoBean temp = new GetOrdersDt.InfoBean();
                    temp.setId_key("");
                    temp.setVou_id(voucherId);
                    temp.setS_goods_id(infoBean1.getBrand_id());
                    temp.setS_cess_price(infoBean1.getBrand_price());
                    temp.setS_amount_t(infoBean1.getGoodNum());
                    temp.setS_goods_nm(infoBean1.getBrand_nm());
                    temp.setS_goods_type(infoBean1.getBas_sort_code());
                    temp.setS_goods_code(infoBean1.getBrand_nm());
                    temp.setS_goods_spec(infoBean1.getBrand_spec());
                    temp.setS_exe_amount("0");
                    temp.setS_goods_bz("");
                    detailList.add(temp);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
