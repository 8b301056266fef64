/*
 * Shows one bid record fetched from the server and lets the user dial its contact, open its first
 * attached file and toggle a bookmark. initData injects the presenter, reads the record id from
 * the "id_key" extra and starts the query. showResult fills the views and stores info, which the
 * click handlers then read. The bookmark state is mirrored in shared preferences under
 * "collection". showCollectState writes the server's value there, and tapping the star flips only
 * the in-memory flag. onPause sends a mark request when the flag and the stored value differ.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.TbRecordDetailsBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.FileSuffixUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TbRecordDetailsActivity extends BaseActivity implements Contract.View2 {


    /**
     * Injected in initData, before any request is made; both the detail query and the bookmark
     * update are handed to it.
     */
    @Inject
    ResultCallback presenter;

    private TextView nameText, addressText, timeText, priceText, contactText, phoneText, explainText, docText,
            depositText;

    private Button statusButton;


    private RelativeLayout telLayout, downloadLayout;
    private ImageView backButton, collectImage, fileImage;

    /**
     * In-memory bookmark flag, set from the server in showCollectState and flipped by the star;
     * onPause compares it with the stored "collection" value.
     */
    private boolean collected = false;

    private String recordId;
    private SharedPreferences prefs;

    /**
     * Holds the file address most recently built by the download row or the document row.
     */
    private String downloadUrl = "";
    /**
     * Reused for every mark request; buildParams overwrites the same three keys each time instead
     * of building a new map.
     */
    private Map<String, String> params = new HashMap<>();

    private TbRecordDetailsBean.InfoBean info;

    @Override
    public void initData(Bundle savedInstanceState) {

        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);

        backButton = (ImageView) findViewById(R.id.iv_back);
        nameText = (TextView) findViewById(R.id.tv_bid_name);
        statusButton = (Button) findViewById(R.id.bt_bid_status);
        addressText = (TextView) findViewById(R.id.tv_bid_adree);
        timeText = (TextView) findViewById(R.id.tv_fb_time);
        priceText = (TextView) findViewById(R.id.tv_tb_price);
        depositText = (TextView) findViewById(R.id.tv_dopesit_money);
        contactText = (TextView) findViewById(R.id.tv_good_from);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        explainText = (TextView) findViewById(R.id.tv_explain);
        docText = (TextView) findViewById(R.id.tv_zd_doc);
        telLayout = (RelativeLayout) findViewById(R.id.rv_tel);
        collectImage = (ImageView) findViewById(R.id.iv_collection);
        downloadLayout = (RelativeLayout) findViewById(R.id.rv_download);
        fileImage = (ImageView) findViewById(R.id.iv_file);

        // The "collection" key holds a single value, not one per record, so it reflects the record
        // that was loaded most recently.
        prefs = getSharedPreferences("sp", Context.MODE_PRIVATE);
        // getExtras() must be non-null here, with the record id stored under "id_key".
        recordId = getIntent().getExtras().getString("id_key");

        // The result comes back through showResult under the type "queryMytenderTbInfo"; until
        // then info is null and the phone, download and document rows do nothing.
        presenter.onSuccess(getModel().queryMytenderTbInfo(God.TOKEN, recordId), "queryMytenderTbInfo");
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过Intent设置开始界面和对应的Action，隐式意图去启动

                if (info == null) return;
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getZ_tel()));
                startActivity(intent);
            }
        });
        collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes only the icon and the flag; nothing reaches the server until onPause.
                if (!collected) {
                    collected = true;
                    collectImage.setImageResource(R.drawable.shoucang2);

                } else {
                    collected = false;
                    collectImage.setImageResource(R.drawable.shoucang);
                }
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (info == null) return;
                // The first file's address is used as is when it contains "http"; otherwise it is
                // appended to the record's file base, e.g. base "/files/" and path "a.pdf" give
                // "/files/a.pdf".
                String beginUrl = info.getZtb_file_url();
                List<TbRecordDetailsBean.InfoBean.TbFileBean> files = info.getTb_file();
                // Only the first file in the list is opened; an empty list shows a toast instead.
                if (files.size() > 0) {
                    String url = files.get(0).getZ_pic_url();
                    String fileName = files.get(0).getZ_name();
                    if (url.contains("http"))
                        downloadUrl = url;
                    else
                        downloadUrl = beginUrl + url;

                    // When storage write permission is not granted, this tap only requests it with
                    // code 1 and does not open the file.
                    if (ContextCompat.checkSelfPermission(TbRecordDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(TbRecordDetailsActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.openFile(TbRecordDetailsActivity.this, downloadUrl, fileName);
                    }
                } else {
                    Toast.makeText(TbRecordDetailsActivity.this, "没有文件可以下载", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Runs the same lookup, permission check and open steps as the download row, started by
        // tapping the attachment name.
        docText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (info == null) return;
                String beginUrl = info.getZtb_file_url();
                List<TbRecordDetailsBean.InfoBean.TbFileBean> files = info.getTb_file();
                if (files.size() > 0) {
                    String url = files.get(0).getZ_pic_url();
                    String fileName = files.get(0).getZ_name();
                    if (url.contains("http"))
                        downloadUrl = url;
                    else
                        downloadUrl = beginUrl + url;

                    if (ContextCompat.checkSelfPermission(TbRecordDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(TbRecordDetailsActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.openFile(TbRecordDetailsActivity.this, downloadUrl, fileName);
                    }
                } else {
                    Toast.makeText(TbRecordDetailsActivity.this, "没有文件可以下载", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    @Override
    public void showResult(String result, String type) {
        // Only the "queryMytenderTbInfo" type is handled; results of any other type are ignored.
        switch (type) {
            case "queryMytenderTbInfo":
                Gson parseGson = new Gson();
                TbRecordDetailsBean tbDetailsBean = parseGson.fromJson(result, TbRecordDetailsBean.class);
                // A flag other than "true" leaves info null and every view unchanged, so the
                // phone, download and document handlers keep returning early.
                if (tbDetailsBean.getFlag().equals("true")) {

                    info = tbDetailsBean.getInfo();
                    nameText.setText("　　　　" + info.getZ_tb_company());
                    updateStatus(info);
                    addressText.setText(info.getZ_city());
                    timeText.setText("投标时间：" + info.getZ_create_tm());
                    priceText.setText("投标价格：" + info.getZ_price() + "元/" + info.getZ_unit_nm());
                    depositText.setText("需缴纳押金：" + info.getZ_deposit_money() + "元");
                    contactText.setText("联系人：" + info.getZ_name());
                    phoneText.setText("联系电话：" + info.getZ_tel());
                    // The content is HTML, so it is rendered with its formatting instead of
                    // showing raw tags.
                    explainText.setText(Html.fromHtml(info.getZ_content()));
                    if (info.getTb_file().size() > 0) {
                        docText.setText(info.getTb_file().get(0).getZ_name());
                    }

                    // showAttachment runs after the docText line above and overwrites that
                    // name with an indented version.
                    showAttachment();
                    // Run after info is set, so the stored "collection" value matches the server
                    // before the next onPause compares it.
                    showCollectState();

                }
                break;
        }
    }

    /**
     * Status "0" and "1" each set a text and a background; any other value leaves the button as
     * the layout defined it.
     */
    private void updateStatus(TbRecordDetailsBean.InfoBean result) {
        String status = result.getZ_status();
        if (status.equals("0")) {
            statusButton.setText("未中标");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_gray);
        } else if (status.equals("1")) {
            statusButton.setText("已中标");
            statusButton.setBackgroundResource(R.drawable.bid_small_radius_red);

        }

    }


    @Override
    public void showError(String result, String type) {

    }

    /**
     * Runs on every pause, whether the user leaves or the app goes to the background. The stored
     * value is not rewritten here, so it keeps the state the server last reported.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //投标信息收藏的状态发生了改变，判断修改 1、收藏  0、未收藏
        if (prefs.getBoolean("collection", false) != collected) {
            if (collected) {
                presenter.onFailure(getModel().setRecordMark(God.TOKEN, buildParams("1")), "setRecordMark");
            } else {
                presenter.onFailure(getModel().setRecordMark(God.TOKEN, buildParams("0")), "setRecordMark");
            }
        }
    }

    /**
     * Sends the record type "toubiao", this screen's record id and the mark value; the returned
     * map is the shared params field.
     */
    private Map<String, String> buildParams(String z_mark) {
        params.put("z_type", "toubiao");
        params.put("z_record_id", recordId);
        params.put("z_mark", z_mark);
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tb_record_details;
    }

    //显示附件的名称和图标
    private void showAttachment() {

        // With no files, the icon and the name keep whatever the layout or the earlier docText
        // line gave them.
        List<TbRecordDetailsBean.InfoBean.TbFileBean> fileBeans = info.getTb_file();
        if (fileBeans.size() > 0) {
            fileImage.setVisibility(View.VISIBLE);
            String fileName = fileBeans.get(0).getZ_name();
            docText.setText("　　" + fileName);
            // The suffix picks the icon: "exe", "pdf" and "doc"/"docx" each have their own, and
            // any other suffix gets the default.
            String suffix = FileSuffixUtils.getFileSuffix(fileName);
            //根据文件后缀不同，设置文件的缩略图
            if (suffix.equals("exe")) {
                fileImage.setImageResource(R.drawable.file_x);
            } else if (suffix.equals("pdf")) {
                fileImage.setImageResource(R.drawable.file_p);
            } else if (suffix.equals("doc") || suffix.equals("docx")) {
                fileImage.setImageResource(R.drawable.file_w);
            } else {
                fileImage.setImageResource(R.drawable.file_default);
            }
        }

    }

    private void showCollectState() {
        //将从网络获取信息收藏状态放入SharedPreferences中
        SharedPreferences.Editor editor = prefs.edit();
        // A server mark of "1" means bookmarked; every other value is treated as not bookmarked.
        if (info.getZtb_mark().equals("1")) {
            collectImage.setImageResource(R.drawable.shoucang2);
            collected = true;
            editor.putBoolean("collection", true);
        } else {
            collectImage.setImageResource(R.drawable.shoucang);
            collected = false;
            editor.putBoolean("collection", false);
        }
        // commit writes the value before returning, so onPause reads the server's state.
        editor.commit();

    }

}
