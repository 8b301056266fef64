/*
 * Loads a province, city and area list from a JSON asset and lets the user pick a city, then saves
 * it under the key "city" in the "bid" preferences and closes. initWidgets runs a fixed order:
 * read the asset, parse it into the province-to-cities and city-to-areas maps, copy province names
 * into the list data, and only then build the adapters. Provinces appear in a single-column list
 * and the cities of the selected province in a two-column grid. Choosing a province refills the
 * same city list in place, and the grid is notified.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.CityAdapter;
import com.ixrilia.slaughter.client.ads.module.sl.adapter.ProvinceAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAdressActivity extends BaseActivity {

    private RecyclerView provinceList;
    private RecyclerView cityList;
    /**
     * Both lists are handed to the adapters and only ever mutated in place, never replaced, so the
     * adapters keep seeing the current contents.
     */
    private ArrayList<String> provinceData = new ArrayList<String>();
    private ArrayList<String> cityData = new ArrayList<String>();
    private Context context = this;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Province whose cities are shown first. Changed on each province tap.
     */
    private String province = "北京";
    /**
     * Province name to its city names, and city name to its area names. Both are filled by
     * parseCityData.
     */
    private Map<String, String[]> provinceMap = new HashMap<String, String[]>();
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Province names in file order. Positions here match positions in provinceData and in the
     * province list.
     */
    private String[] provinceNames;
    private String city = "";
    private ImageView backButton;
    private JSONObject cityJson;

    /**
     * Private preferences file "bid". The chosen city is written there for other screens to read.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up here, and initWidgets uses them directly, so it depends on this
        // method having run first.
        backButton = (ImageView) findViewById(R.id.iv_back);
        provinceList = (RecyclerView) findViewById(R.id.rv_province);
        cityList = (RecyclerView) findViewById(R.id.rv_city);
    }

    @Override
    protected void initWidgets() {
        prefs = getSharedPreferences("bid", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        setBarVisibility(View.GONE);
        // The asset must be read and parsed before loadProvinces, which iterates provinceNames.
        readCityJson();
        parseCityData();
        loadProvinces();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        provinceList.setLayoutManager(layoutManager);
        provinceAdapter = new ProvinceAdapter(context, provinceData);
        provinceList.setAdapter(provinceAdapter);
        // The first row is highlighted, while the cities loaded next come from the province
        // field's initial value.
        provinceAdapter.setSelectedPosition(0);
        // cityData is filled before the city adapter is created, so no change notification is
        // needed here.
        loadCities(provinceMap.get(province));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        cityList.setLayoutManager(gridLayoutManager);
        cityAdapter = new CityAdapter(context, cityData);
        cityList.setAdapter(cityAdapter);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        provinceAdapter.setProvinceSelectedListener(new ProvinceAdapter.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(int position) {
                // Moves the highlight, records the province and refills cityData in place. The
                // grid is notified afterwards because the list object itself stays the same.
                provinceAdapter.setSelectedPosition(position);
                province = provinceData.get(position);
                loadCities(provinceMap.get(province));
                cityAdapter.notifyDataSetChanged();
            }
        });
        cityAdapter.setListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int position) {
                city = cityData.get(position);
                // finish() only schedules closing, so the save below still runs. commit() writes
                // synchronously before the handler returns.
                finish();
                //存入数据
                prefsEditor.putString("city", city);
                prefsEditor.commit();
            }
        });
    }

    /**
     * Reads the bundled JSON through the class loader under the "assets/" path in 1024-byte
     * chunks. On any read or parse error the exception is printed and cityJson keeps its previous
     * value.
     */
    private void readCityJson() {
        StringBuffer jsonBuffer = null;
        try {
            jsonBuffer = new StringBuffer();
            InputStream is = getClass().getClassLoader().getResourceAsStream("assets/newcity.json");
            byte[] bytes = new byte[1024];
            int len = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = is.read(bytes)) != -1) {
                // All bytes are collected first and decoded as GBK in one pass.
                out.write(bytes, 0, len);
            }
            // GBK decoding happens once over the complete byte array, so multi-byte characters
            // split across chunk boundaries are joined correctly.
            jsonBuffer.append(new String(out.toByteArray(), "gbk"));
            is.close();
            cityJson = new JSONObject(jsonBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_adress;
    }


    /**
     * Walks citylist: each entry's "p" is a province, its "c" array holds cities with name "n",
     * and each city's "a" array holds areas with name "s".
     */
    private void parseCityData() {
        try {
            JSONArray proArray = cityJson.getJSONArray("citylist");
            provinceNames = new String[proArray.length()];
            for (int i = 0; i < proArray.length(); i++) {
                JSONObject proObj = proArray.getJSONObject(i);
                String proName = proObj.getString("p");
                provinceNames[i] = proName;
                JSONArray cityArray;
                try {
                    // A province without a "c" array keeps its name in provinceNames but gets no
                    // provinceMap entry, so lookups for it return null and loadCities handles
                    // that.
                    cityArray = proObj.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                String[] cityNames = new String[cityArray.length()];
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObj = cityArray.getJSONObject(j);
                    String cityName = cityObj.getString("n");
                    cityNames[j] = cityName;
                    JSONArray areaArray;
                    try {
                        // A city without an "a" array stays in its province's city list but gets
                        // no cityMap entry.
                        areaArray = cityObj.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }

                    String[] areaNames = new String[areaArray.length()];

                    for (int k = 0; k < areaArray.length(); k++) {
                        areaNames[k] = areaArray.getJSONObject(k).getString("s");
                    }
                    cityMap.put(cityName, areaNames);
                }
                provinceMap.put(proName, cityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed JSON tree is dropped once the maps are built, since nothing reads it
        // afterwards.
        cityJson = null;
    }

    /**
     * Appends every province name to provinceData in file order. Calling it twice would add
     * duplicates.
     */
    public void loadProvinces() {
        for (String period : provinceNames) {
            provinceData.add(period);
        }
    }

    public void loadCities(String[] cities) {
        // A null list means the chosen province had no cities; it then looks the same province up
        // again, and if that is also null the city list is left empty.
        if (cities == null) {
            // Default selection for province and city.
            cities = provinceMap.get(province);
            cityData.clear();
            if (cities == null) {
                return;
            }
            for (String city : cities) {
                cityData.add(city);
            }
        } else {
            // The chosen province's cities replace the previous contents of the list the city
            // adapter holds.
            cityData.clear();
            for (String city : cities) {
                cityData.add(city);
            }
        }
    }
}
