/*
 * Shows a dropdown popup, half the screen high, below an anchor view, where the user picks a
 * province from a list and then a city from a two-column grid. Creating the object opens it: the
 * constructor stores the activity and anchor and calls show, which builds the popup and passes its
 * content to setupViews. setupViews reads a GBK-encoded JSON asset, turns it into an array of
 * province names and maps from provinces to cities and from cities to districts, then binds both
 * lists and their click handlers. The listener set afterwards receives the chosen city name, and
 * the popup then dismisses itself.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CityAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.ProvinceAdapter;
import com.ixrilia.slaughter.client.ads.widget.view.PopupHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerDialog {
    private View anchorView;
    private Activity activity;
    private PopupHelper popup;
    private RecyclerView provinceList;
    private RecyclerView cityList;
    private ProvinceAdapter provinceAdapter;
    /**
     * The province adapter holds this list, so it is only filled in place by loadProvinces and the
     * field is never reassigned.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private String[] provinces;
    private JSONObject cityData;
    /**
     * The city adapter holds this list, and loadCities clears and refills it in place, so
     * notifyDataSetChanged shows new cities without a new adapter.
     */
    private ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Key for the first city list, before any province is tapped; if the asset has no province
     * with this exact name, cityMap.get returns null, the fallback in loadCities repeats the same
     * lookup, and the grid starts empty.
     */
    private String selectedProvince = "全部";
    private String selectedCity = "";
    private CityAdapter cityAdapter;
    /**
     * cityMap maps a province name to its city names, and districtMap maps a city name to the "s"
     * values of its districts; a province with no "c" array gets no cityMap entry.
     */
    private Map<String, String[]> cityMap = new HashMap<>();
    private Map<String, String[]> districtMap = new HashMap<>();
    private OnAddressSelectedListener listener;

    /**
     * The listener is read only when a city is clicked, so calling setOnAddressSelectedListener on
     * the returned object, after the popup has already opened, still takes effect.
     */
    public AddressPickerDialog(Activity activity, View view)
    {
        this.activity=activity;
        this.anchorView=view;
        show();
    }
    public void show()
    {
        // Half the display height, e.g. 960 px on a display 1920 px high; the width is
        // MATCH_PARENT.
        int poupHight=activity.getWindowManager().getDefaultDisplay().getHeight() * 1 / 2;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_adress,null);
        popup = new PopupHelper.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT,poupHight)
                .setFocusable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal, whether from a city tap or an outside touch,
                        // and sets alpha back to 1.0 after show set it to 0.5.
                        popup.setWindowAlpha(1.0f, activity);

                    }
                })
                .setAnimationStyle(R.anim.anim_top_in)
                .setOutsideTouchable(true)
                .create();
        // Views are bound before showAsDropDown, so both lists already hold data when the popup
        // appears.
        setupViews(contentView);
        popup.showAsDropDown(anchorView);
        popup.setWindowAlpha(0.5f, activity);

    }
    public void setupViews(View view)
    {
        provinceList = view.findViewById(R.id.rv_province);
        cityList = view.findViewById(R.id.rv_city);
        // The order is required: parseCityData reads the cityData that loadCityData sets, and
        // loadProvinces reads the provinces array that parseCityData creates.
        loadCityData();
        parseCityData();
        loadProvinces();

        //省级列表
        LinearLayoutManager provinceLayoutManager = new LinearLayoutManager(activity);
        provinceList.setLayoutManager(provinceLayoutManager);
        provinceAdapter = new ProvinceAdapter(activity,provinceNames);
        provinceList.setAdapter(provinceAdapter);
        // This only highlights row 0; the first city grid follows selectedProvince, not this
        // position.
        provinceAdapter.setSelectedPosition(0);
        //市级列表
        loadCities(cityMap.get(selectedProvince));
        GridLayoutManager cityLayoutManager = new GridLayoutManager(activity,2);
        cityList.setLayoutManager(cityLayoutManager);
        cityAdapter = new CityAdapter(activity, cityNames);
        cityList.setAdapter(cityAdapter);

        provinceAdapter.setProvinceSelectedListener(new ProvinceAdapter.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(int pos) {
                provinceAdapter.setSelectedPosition(pos);
                // Updates the highlight, the selection and the shared cityNames list in that
                // order; notifyDataSetChanged is needed because the list was changed in place, and
                // a province with no cities gives null, which loadCities handles.
                selectedProvince = provinceNames.get(pos);
                loadCities(cityMap.get(selectedProvince));
                cityAdapter.notifyDataSetChanged();
            }
        });
        cityAdapter.setListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int position) {
                // position indexes the same cityNames list the adapter displays, so the reported
                // name is the one shown on the tapped cell.
                selectedCity = cityNames.get(position);
                if (listener != null) {
                    listener.onSelected(selectedCity);
                }
                popup.dismiss();
            }
        });
    }

    /**
     * 加载城市信息
     */
    private void loadCityData() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream in = this.getClass().getClassLoader().getResourceAsStream("assets/newcity.json");
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Collects every byte in 1024-byte chunks and decodes them only after the whole stream
            // is read, so a GBK character split across two chunks is still decoded correctly.
            while ((len = in.read(buf)) != -1)
                bos.write(buf, 0, len);
            in.close();
            sb.append(new String(bos.toByteArray(), "gbk"));
            cityData = new JSONObject(sb.toString());
        } catch (IOException e) {
            // I/O and JSON errors are only printed, and cityData then stays null.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 解析城市信息
     */
    private void parseCityData() {
        try {
            // Expected shape: "citylist" is an array of objects with "p" (province name) and "c"
            // (cities, each with "n" and an "a" array of districts, each with "s"); a province's
            // name goes into provinces before the check for "c", so a province without cities
            // still appears in the list.
            JSONArray pList = cityData.getJSONArray("citylist");
            provinces = new String[pList.length()];
            for (int i = 0; i < pList.length(); i++) {
                JSONObject p = pList.getJSONObject(i);
                String pName = p.getString("p");
                provinces[i] = pName;
                JSONArray cList = null;
                try {
                    cList = p.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                String[] cityArr = new String[cList.length()];
                for (int j = 0; j < cList.length(); j++) {
                    JSONObject c = cList.getJSONObject(j);
                    String cName = c.getString("n");
                    cityArr[j] = cName;
                    JSONArray aList = null;
                    try {
                        // A city without an "a" array keeps its slot in cityArr but gets no
                        // districtMap entry.
                        aList = c.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] areaArr = new String[aList.length()];
                    for (int k = 0; k < aList.length(); k++) {
                        JSONObject a = aList.getJSONObject(k);
                        String aName = a.getString("s");
                        areaArr[k] = aName;
                    }
                    // Keyed by city name alone, so two cities with the same name in different
                    // provinces share one entry, and the one parsed last wins.
                    districtMap.put(cName, areaArr);
                }
                cityMap.put(pName, cityArr);
            }
        } catch (JSONException e) {
            // A malformed entry stops the whole loop, so later slots of provinces stay null and
            // later provinces get no cityMap entry.
            e.printStackTrace();
        }
        // Releases the parsed JSON tree once the names have been copied into the arrays and maps.
        cityData = null;

    }
    public void loadProvinces() {
        // Copies in asset order, so list positions match the order in the JSON.
        for (int i = 0, len = provinces.length; i < len; i++) {
            provinceNames.add(provinces[i]);
        }
    }
    /**
     * 加载对应省下的城市数据
     * @param cities
     */
    public void loadCities(String[] cities) {
        // A null array, for a province missing from cityMap, falls back to selectedProvince's
        // cities; if that is missing too the list is left empty.
        if (cities != null) {
            cityNames.clear();
            for (int i = 0, len = cities.length; i < len; i++) {
                cityNames.add(cities[i]);
            }
        } else {
            String[] citiesOfProvince = cityMap.get(selectedProvince);
            cityNames.clear();
            for (int i = 0, len = citiesOfProvince == null ? 0 : citiesOfProvince.length; i < len; i++) {
                cityNames.add(citiesOfProvince[i]);
            }
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AddressPickerDialog setOnAddressSelectedListener(AddressPickerDialog.OnAddressSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnAddressSelectedListener {
        public void onSelected(String addr);
    }
}
