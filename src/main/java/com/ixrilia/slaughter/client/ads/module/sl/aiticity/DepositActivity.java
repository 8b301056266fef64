/*
 * Records a bank transfer made to pay a deposit: the screen shows the amount due, the user's
 * current balance and the receiving account text, lets the user attach a proof image from the
 * gallery or the camera, and submits the payer name, the amount and the image files as one
 * multipart request. initWidgets reads the "type" and "deposit" extras and sends requests through
 * the injected presenter, each tagged with the string that showResult switches on. In
 * "edit_deposit" mode an existing record is loaded into the fields, and its id_key goes back with
 * the submission. Picking an image runs through onAlertItemClick, the permission helpers,
 * openCamera and cropImage, and onActivityResult dispatches on request codes 0 (camera), 1
 * (gallery) and 2 (crop), collecting file paths in names for upload.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.AccountBean;
import com.ixrilia.slaughter.client.ads.entity.AllOperationBean;
import com.ixrilia.slaughter.client.ads.entity.BondBalanceBean;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.NewDepositBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.changeavaterUtil.AlertView;
import com.ixrilia.slaughter.client.ads.util.changeavaterUtil.ImageFileUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;

public class DepositActivity extends BaseActivity implements Contract.View2 {
    /**
     * Assigned by the Dagger injection in initData; it must be set before initWidgets sends its
     * requests.
     */
    ResultCallback presenter;
    private Context context = this;
    private ImageView ivBack;
    private ImageView ivPz;
    private RelativeLayout rvPz;
    private Button btSure;
    private EditText etName;
    private EditText etMoney;
    private EditText etAccount;
    private EditText etBank;
    private EditText etOrderNum;
    private TextView tvDeposit;
    private TextView tvBond;
    private TextView tvAllAccount;
    private TextView tvTips;
    private RelativeLayout rvTransfer;
    private File tempFile;
    private String type;
    /**
     * Null until a "queryDepositPaymentInfo" response arrives; in edit mode, submitting is refused
     * while it is null, because buildFormParams reads its id_key.
     */
    private NewDepositBean.InfoBean info;
    /**
     * Set by openCamera to a FileProvider URI on Android 7.0 and above, otherwise a file URI, and
     * later handed to cropImage.
     */
    public Uri imageUri;
    /**
     * Holds the camera file path after openCamera, then cropImage replaces it with the crop target
     * path, which request code 2 uploads.
     */
    public String imagePath = "";
    /**
     * Local file paths sent as "files" parts; gallery picks append to it, while a finished crop
     * replaces its contents with the one cropped path.
     */
    private List<String> names = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public void showError(String msg, String tag) {

    }

    @Override
    public void showResult(String result, String tag) {
        switch (tag) {
            // Each case parses the body with Gson and acts only when the "flag" field is the
            // string "true".
            case "getMyDepositBalance":
                Log.e(logTag, "success: " + result);
                BondBalanceBean balanceBean = new Gson().fromJson(result, BondBalanceBean.class);
                // Gson returns null for an empty body, so an empty response is ignored here.
                if (balanceBean == null) {
                    return;
                }
                if (balanceBean.getFlag().equals("true")) {
                    String z_balance = balanceBean.getInfo().getZ_balance();
                    tvBond.setText("余额(元)：" + z_balance);
                }
                break;
            case "getAccountInfo":
                Log.e("getAccountInfo", "success: " + result);
                AccountBean accountBean = new Gson().fromJson(result, AccountBean.class);
                if (accountBean == null) {
                    return;
                }
                if (accountBean.getFlag().equals("true")) {
                    AccountBean.InfoBean accountInfo = accountBean.getInfo();
                    tvAllAccount.setText(StringUtil.formatContent(accountInfo.getContent()));
                    // Only "1" opens deposits; any other value, including null, hides the transfer
                    // section and the submit button, so nothing can be sent.
                    if ("1".equals(accountInfo.getZ_is_open())) {
                        btSure.setVisibility(View.VISIBLE);
                        tvTips.setText(getResources().getString(R.string.opening_tips));
                    } else {
                        rvTransfer.setVisibility(View.GONE);
                        btSure.setVisibility(View.GONE);
                        tvTips.setText(getResources().getString(R.string.no_opening_tips));
                    }
                }
                break;
            case "queryDepositPaymentInfo":
                Log.e(logTag, "success: " + result);
                NewDepositBean depositBean = new Gson().fromJson(result, NewDepositBean.class);
                if (depositBean.getFlag().equals("true")) {
                    info = depositBean.getInfo();
                    String deposit_file_url = info.getDeposit_file_url();
                    List<NewDepositBean.InfoBean.DepositFileBean> deposit_file = info.getDeposit_file();
                    // TextUtils.isEmpty treats null and "" alike, so the payer name falls back to
                    // the bank name in both cases.
                    if(!TextUtils.isEmpty(info.getZ_payer_nm())){
                        etName.setText(info.getZ_payer_nm());
                    }else{
                        etName.setText(info.getZ_bank_nm());
                    }
                    etMoney.setText(info.getZ_money());
                    etAccount.setText(info.getZ_bank_card());
                    etBank.setText(info.getZ_bank());
                    etOrderNum.setText(info.getZ_bank_no());
                    // The image URL is the base URL joined to the first file's relative path. It
                    // is skipped when the deposit_file list is empty.
                    if (deposit_file != null && !deposit_file.isEmpty()) {
                        String url = deposit_file_url + deposit_file.get(0).getZ_pic_url();
                        Glide.with(context).load(url).into(ivPz);
                    }
                }
                break;
            case "saveDepositPaymentInfo":
                Log.e(logTag, "success: " + result);
                AllOperationBean allOperationBean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, allOperationBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (allOperationBean.getFlag().equals("true")) {
                    // Result code 3 is also what the back button returns, so the caller sees the
                    // same code whether or not anything was saved.
                    setResult(3);
                    finish();
                }
                break;
            case "saveDepositPaymentInfoV2":
                Log.e(logTag, "success: " + result);
                AllOperationBean deposit = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, deposit.getMessage(), Toast.LENGTH_SHORT).show();
                if (deposit.getFlag().equals("true")) {
                    // Disabling the button stops a second tap from sending another submission
                    // before the activity closes.
                    btSure.setEnabled(false);
                    setResult(3);
                    finish();
                }
                break;
            case "updateDepositPaymentInfo":
                AllOperationBean updateBean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, updateBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (updateBean.getFlag().equals("true")) {
                    setResult(3);
                    finish();
                }
                break;
        }

    }


    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivPz = (ImageView) findViewById(R.id.iv_pz);
        rvPz = (RelativeLayout) findViewById(R.id.rv_pz);
        btSure = findViewById(R.id.bt_sure);
        etName = findViewById(R.id.ev_name);
        etMoney = findViewById(R.id.ev_money);
        etAccount = findViewById(R.id.ev_account);
        etBank = findViewById(R.id.ev_bank);
        etOrderNum = findViewById(R.id.ev_order_num);
        tvDeposit = findViewById(R.id.tv_deposit);
        tvBond = findViewById(R.id.tv_bond);
        tvAllAccount = findViewById(R.id.tv_all_account);
        tvTips = findViewById(R.id.tv);
        rvTransfer = findViewById(R.id.rv_transfer);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "type" extra; the equals calls on type throw if it is
        // absent.
        type = extras.getString("type");
        String deposit = extras.getString("deposit");

        tvDeposit.setText("需缴保证金：" + deposit + "元");
        //网络查询数据
        if (type.equals("edit_deposit")) {
            String deposit_id = extras.getString("deposit_id");
            // Only edit mode fetches the existing record; the balance and the account info below
            // are requested in both modes.
            presenter.onSuccess(getModel().queryDepositPaymentInfo(God.TOKEN, deposit_id), "queryDepositPaymentInfo");
        }

        // Requires a logged-in user in God.sInfoBean; its usrid selects whose balance is shown.
        String usrid = God.sInfoBean.getUsrid();
        presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN, usrid), "getMyDepositBalance");
        presenter.onSuccess(getModel().getAccountInfo(God.TOKEN), "getAccountInfo");
    }

    @Override
    protected void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(3);
                finish();
            }
        });
        rvPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicSelector();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("是否确认已通过转账方式将保证金转入该界面指定账户？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // In edit mode buildFormParams reads info.getId_key(), so a submission
                        // made before the record has loaded is refused here.
                        if (type.equals("edit_deposit") && info == null) {
                            Toast.makeText(context, "信息未加载，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With no image chosen, names is empty and the request carries only the
                        // "data" form field.
                        List<MultipartBody.Part> parts = buildFileParts(names);
                        HashMap<String, RequestBody> stringRequestBodyHashMap = buildFormParams();
                        presenter.onSuccess(getModel().saveDepositPaymentInfoV2(God.TOKEN, stringRequestBodyHashMap, parts), "saveDepositPaymentInfoV2");
                    }
                }).show();
            }
        });
    }

    /**
     * Gathers the form into a map, serialises it to JSON and sends it as one text part named
     * "data"; for example, name "Li" and amount "100" give a JSON object with z_payer_nm "Li" and
     * z_money "100", plus id_key in edit mode, with key order decided by the HashMap.
     */
    private HashMap<String, RequestBody> buildFormParams() {
        String name = etName.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        HashMap<String, Object> values = new HashMap<>();
        if (type.equals("edit_deposit")) {
            values.put("id_key", info.getId_key());
        }
        values.put("z_payer_nm", name);
        values.put("z_money", money);
        String json = new Gson().toJson(values);
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("data", createTextBody(json));
        return params;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build().inject(this);
    }

    private RequestBody createTextBody(String json) {
        return RequestBody.create(MediaType.parse("text/plain"), json);
    }

    private List<MultipartBody.Part> buildFileParts(List<String> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            for (String path : files) {
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
                parts.add(MultipartBody.Part.createFormData("files", URLEncoder.encode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"), fileBody));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parts;
    }

    private void showPicSelector() {
        // showAlertView does not read its context argument; the sheet is built on this activity.
        showAlertView(getApplicationContext(), ivPz);
    }

    public void showAlertView(Context context, ImageView ivPz) {
        this.ivPz = ivPz;
        // Button position 0 opens the gallery and position 1 the camera; onAlertItemClick ignores
        // any other position.
        new AlertView(null, null, "取消", null, new String[]{"从手机相册选择", "拍照"},
                this, AlertView.Style.ActionSheet, (o, position) -> onAlertItemClick(o, position)).show();

    }

    private void onAlertItemClick(Object o, int position) {
        if (position == 0) {
            // Request code 1 routes the picked image to the gallery case of onActivityResult.
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            } else {
                requestGalleryPermission();
            }

        } else if (position == 1) {
            if (checkPermission(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                requestCameraPermission();
            }
        }
    }


    private void requestGalleryPermission() {
        // RxPermissions emits a Boolean; when it is true the same gallery pick as in
        // onAlertItemClick is started, and when it is false nothing happens.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean isSuccess) {
                if (isSuccess) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * 请求照相机权限
     */
    private void requestCameraPermission() {
        // With several permissions, RxPermissions emits true only if all of them are granted, so
        // the camera opens only when storage access is granted as well.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean isSuccess) {
                if (isSuccess) {
                    openCamera();
                }
            }
        });
    }

    private boolean checkPermission(String permission_storage) {
        // Before Android 6.0 permissions are granted at install time, so true is returned without
        // a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, permission_storage) == PackageManager.PERMISSION_GRANTED) {
                Log.e("checkPermission", "PERMISSION_GRANTED" + ContextCompat.checkSelfPermission(this, permission_storage));
                //已经许可
                return true;
            } else {
                Log.e("checkPermission", "PERMISSION_DENIED" + ContextCompat.checkSelfPermission(this, permission_storage));
                //未许可
                return false;
            }
        } else {
            Log.e("checkPermission", "M以下" + ContextCompat.checkSelfPermission(this, permission_storage));
            return true;
        }
    }

    /**
     * Creates <external storage>/tempImage/<current millis>.JPEG as the capture target and starts
     * the camera with request code 0; if external storage is not mounted, tempFile stays null and
     * no camera is launched.
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = null;
            String state = Environment.getExternalStorageState();
            String cameraPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File dir = new File(cameraPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                long dateTaken = System.currentTimeMillis();
                String filename = dateTaken + ".JPEG";
                tempFile = new File(cameraPath + filename);
            }
            if (tempFile != null) {
                imagePath = tempFile.getPath();
                imageUri = Uri.fromFile(tempFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0及以上通过FileProvider共享文件
                    imageUri = FileProvider.getUriForFile(this, "com.ixrilia.slaughter.client.ads.provider", tempFile);
                } else imageUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是照相，相片输出到你所指定的路径
            case 0:
                // resultCode is not read here; whether the photo file exists decides if cropping
                // starts.
                if (tempFile != null) {
                    if (tempFile.exists()) {
                        cropImage(imageUri);
                    }
                }
                break;
            // 从相册选取
            case 1:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        // Maps the picked content URI to a file path through the DATA column; if
                        // the cursor is null or the column is missing, an exception is thrown and
                        // caught below, and names stays unchanged.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
                        actualimagecursor.moveToFirst();
                        String img_path = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
                        actualimagecursor.close();

                        if (img_path != null) {
                            // Gallery picks accumulate, so several images can be uploaded, while
                            // the preview shows only the latest.
                            names.add(img_path);
                            Glide.with(context).load(img_path).into(ivPz);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 裁剪照片
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && imagePath != null && imagePath.length() != 0) {
                        // A completed crop replaces every earlier pick with the single cropped
                        // image at imagePath.
                        names.clear();
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        names.add(imagePath);
                        Glide.with(context).load(imagePath).into(ivPz);
                    }
                }
                break;
        }
    }

    /**
     * Builds a crop request whose output file is named by the current time in yyyyMMddhhmmss form
     * (hh is the 12-hour clock) plus ".JPEG", and starts it with request code 2.
     */
    private void cropImage(Uri uri) {

        try {
            SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddhhmmss");
            Date date1 = new Date();
            String currentTime = df1.format(date1);
            String imgPath = "file:///sdcard/formats/" + currentTime + ".JPEG";//裁剪后截取的图片路径和名字
            //判断目标文件夹是否存在，不存在则新建
            if (!ImageFileUtil.isDirExists("")) {
                ImageFileUtil.createDir("");
            }
            Uri imgUri = Uri.parse(imgPath);
            // The crop action is not a platform standard, so it works only where an installed app
            // handles it; the read and write grants let that app open the FileProvider URI from
            // openCamera.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //授予读写URI权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("output", imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            intent.putExtra("fileurl", ImageFileUtil.basePath + currentTime + ".JPEG");
            // Request code 2 later uploads this path rather than the output URI, so
            // ImageFileUtil.basePath must name the folder that the crop app writes to.
            imagePath = ImageFileUtil.basePath + currentTime + ".JPEG";
            startActivityForResult(intent, 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
