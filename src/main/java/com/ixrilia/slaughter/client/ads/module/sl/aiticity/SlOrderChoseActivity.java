/*
 * Asks for a quantity for each product chosen on SlOrderActivity. handleExtras parses the incoming
 * JSON back into a GetBrand and keeps its info list, whose items ChoseAdapter shows and updates as
 * quantities are typed. The title bar's right button checks that every item has a quantity and
 * rebuilds the same JSON shape. It then either posts that JSON as a "toDdDetails" event and
 * closes, when opened with the detail flag, or opens CommitOrderActivity with it. "chooseGood" and
 * "commitFinish" events close the screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.sl.GetBrand;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.ui.TextWatcherBuilder;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写所选商品的数量
 */
public class SlOrderChoseActivity extends BaseActivity {

    private ListView listView;
    private List<GetBrand.InfoBean> infoList;
    public static String JSON_KEY = "json";

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.lv_sl_chose);
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        chosenJson = extras.getString(SlOrderActivity.EXTRA_CHOSE_JSON);
        showPrice = extras.getString(SlOrderActivity.EXTRA_SHOW_PRICE);
        // A missing flag defaults to 0, the normal flow.
        fromDetailFlag = extras.getInt(SlOrderActivity.EXTRA_IS_FROM_DETAIL,0);
        // The JSON from SlOrderActivity carries only address and info, so those are the only
        // fields read from brandData.
        brandData = new Gson().fromJson(chosenJson, GetBrand.class);
        infoList = brandData.getInfo();
    }

    GetBrand brandData;
    /**
     * Defaults to an empty string; prices are shown only when it is "1".
     */
    private String showPrice = "";
    private String chosenJson = "";
    private int fromDetailFlag = 0;

    @Override
    protected void initWidgets() {
        setTitleBar("商品选择",0);
        commonBar.setRightImg(R.drawable.gou);

        ChoseAdapter adapter = new ChoseAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onBarThirdClick() {
        // Stops at the first item without a quantity.
        for (GetBrand.InfoBean bean : infoList) {
            // getGoodNum() gives "" for a quantity never entered, so that shows the toast too.
            if (bean.getGoodNum().equals("")) {
                ToastUtils.showToast(this,"商品数量不能空");
                return;
            }
        }

        Intent intent = new Intent(this,CommitOrderActivity.class);
        // The same {address, info} shape as received, now with the typed quantities inside each
        // item.
        String json = "{\"address\":" + new Gson().toJson(brandData.getAddress())
                +",\"info\":" + new Gson().toJson(infoList)+"}";
        intent.putExtra(JSON_KEY, json);
        hideKeyboard();

        // When opened from the detail page, the JSON goes back by event and the prepared intent is
        // not started.
        if(fromDetailFlag != 0){
            EventBus.getDefault().post(new BaseEvent("toDdDetails", json));
            finish();
        }else {
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent ev){
        switch (ev.getType()){
            case "chooseGood" : //选择了商品或提交完成后，关闭这个界面
            case "commitFinish":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public double parsePrice(String priceStr){
        // Rounds half-up to three decimals, e.g. "12.3455" gives 12.346; a non-numeric string
        // throws NumberFormatException.
        return new BigDecimal(priceStr)
                .setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void initListeners() {}

    class ChoseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows zero rows until handleExtras has set infoList.
            return infoList == null?0:infoList.size();
        }

        @Override
        public Object getItem(int position) {return null;}

        @Override
        public long getItemId(int position) {return 0;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GetBrand.InfoBean info = infoList.get(position);
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets its own watcher.
            View view = LayoutInflater.from(SlOrderChoseActivity.this).inflate(R.layout.item_lv_chose, null);

            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            final TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
            TextView tvPeice = (TextView) view.findViewById(R.id.tv_peice);

            tvName.setText(info.getBrand_nm());
            tvType.setText(info.getBrand_unit());
            // The quantity is filled in before the watcher is attached, so binding a row does not
            // write back into the item.
            tvNumber.setText(info.getGoodNum());
            if(showPrice.equals("1")){
                tvPeice.setText(parsePrice(info.getBrand_price()) + "元/" + info.getBrand_unit());
            }

            // This is the same view as tvNumber; typed text is stored on the item so it survives
            // rebinding and ends up in the JSON.
            EditText editText = (EditText) view.findViewById(R.id.tv_number);
            editText.addTextChangedListener(new TextWatcherBuilder().build(new TextWatcherBuilder.TextChangeListener() {
                @Override public void onChanged(String s) {
                    ToastUtils.logDebug("tagtag","change");
                    info.setGoodNum(s);
                }
            }));

            return view;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_chose;
    }
}
