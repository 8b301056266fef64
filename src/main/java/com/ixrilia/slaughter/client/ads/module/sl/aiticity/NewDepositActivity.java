/*
 * Records a transfer of bond money. The screen shows the merchant's bond balance and the receiving
 * account, lets the user attach one proof picture from the gallery or from the camera followed by
 * a crop, and on confirmation uploads the payer name, the amount and the picture. Requests go out
 * through presenter.onSuccess with a tag string, and the same strings are the cases showResult
 * switches on to parse each JSON reply. In edit mode the existing record fills the form and
 * supplies the id_key sent back on save. The camera path shares state across calls: openCamera
 * sets tempFile and picUri, result 0 hands picUri to cropImage, cropImage sets picPath, and result
 * 2 moves picPath into picPaths, the list buildFileParts uploads.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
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

public class NewDepositActivity extends BaseActivity implements Contract.View2 {

    /**
     * Injected by the Dagger component in initData; initWidgets already sends requests through it,
     * so injection has to happen first.
     */
    ResultCallback presenter;
    private ImageView backIv, picIv;
    private Button confirmButton;
    private TextView depositText, bondText;
    private EditText nameEdit, moneyEdit, accountEdit, bankEdit, orderNumEdit;
    private RelativeLayout picLayout, rvTransfer;
    private Context context = this;
    /**
     * Camera output URI: a file: URI before Android N, a FileProvider content: URI from N on;
     * result 0 passes it to cropImage as the crop input.
     */
    public Uri picUri;
    /**
     * Path of the picture to upload after a crop; cropImage overwrites it with the crop output
     * path before result 2 reads it.
     */
    public String picPath = "";
    /**
     * Files sent on confirm; every add is preceded by clear, so it holds at most one path, and it
     * stays empty until the user picks or crops a picture.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Camera target file; null when external storage is not mounted, which both skips the camera
     * launch and makes result 0 skip cropping.
     */
    private File tempFile;
    /**
     * Launch mode from the "type" extra; "edit_deposit" means an existing record is being edited,
     * any other value creates a new one.
     */
    private String type;
    /**
     * Record loaded in edit mode; buildFormData reads its id_key, so the query reply has to arrive
     * before the user confirms.
     */
    private NewDepositBean.InfoBean depositInfo;
    private TextView allAccountText, tipText;

    /**
     * Builds the component with a PresenterModule for this activity and injects the presenter
     * field.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    /**
     * Binds the views and starts the first requests. The launching intent must carry extras
     * holding a "type" string, and God.sInfoBean must already be set, or this throws a
     * NullPointerException.
     */
    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        backIv = (ImageView) findViewById(R.id.iv_back);
        picIv = (ImageView) findViewById(R.id.iv_pz);
        picLayout = (RelativeLayout) findViewById(R.id.rv_pz);
        confirmButton = (Button) findViewById(R.id.bt_sure);
        nameEdit = (EditText) findViewById(R.id.ev_name);
        moneyEdit = (EditText) findViewById(R.id.ev_money);
        accountEdit = (EditText) findViewById(R.id.ev_account);
        bankEdit = (EditText) findViewById(R.id.ev_bank);
        orderNumEdit = (EditText) findViewById(R.id.ev_order_num);
        depositText = (TextView) findViewById(R.id.tv_deposit);
        bondText = (TextView) findViewById(R.id.tv_bond);
        allAccountText = (TextView) findViewById(R.id.tv_all_account);
        tipText = (TextView) findViewById(R.id.tv);
        rvTransfer = (RelativeLayout) findViewById(R.id.rv_transfer);
        depositText.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        // Only the edit path loads an existing record; depositInfo stays null otherwise, and
        // buildFormData depends on this same check.
        if (type.equals("edit_deposit")) {
            String depositId = bundle.getString("deposit_id");
            presenter.onSuccess(getModel().queryDepositPaymentInfo(God.TOKEN, depositId), "queryDepositPaymentInfo");
        }
        // Balance and account info are fetched in both modes; their replies fill bondText and
        // allAccountText and decide whether the confirm button shows.
        String usrid = God.sInfoBean.getUsrid();
        presenter.onSuccess(getModel().getMyDepositBalance(God.TOKEN, usrid), "getMyDepositBalance");
        presenter.onSuccess(getModel().getAccountInfo(God.TOKEN), "getAccountInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    /**
     * Wires the back, picture and confirm clicks. Back sets result code 3, the same code a
     * successful save sets before finishing.
     */
    @Override
    protected void initListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(3);
                finish();
            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicChooser();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the user confirms the transfer; the form is read only when
                // the positive button is tapped, so edits made before that are included.
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("是否确认已通过转账方式将保证金转入该界面指定账户？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // With no picture chosen picPaths is empty, and the request
                                // carries only the data part.
                                List<MultipartBody.Part> parts = buildFileParts(picPaths);
                                HashMap<String, RequestBody> hashMap = buildFormData();
                                presenter.onSuccess(getModel().saveDepositPaymentInfoV2(God.TOKEN, hashMap, parts),
                                        "saveDepositPaymentInfoV2");
                            }
                        }).show();
            }
        });
    }

    @Override
    public void showError(String msg, String type) {

    }

    /**
     * Handles each reply by the tag its request was sent with; a tag with no case is ignored.
     * Flags are compared as the string "true".
     */
    @Override
    public void showResult(String result, String type) {
        AllOperationBean bean;
        switch (type) {
            case "getMyDepositBalance":
                //   获取保证金
                Log.e(logTag, "success: " + result);
                BondBalanceBean balanceBean = new Gson().fromJson(result, BondBalanceBean.class);
                // Gson returns null for an empty reply body; the method then stops without
                // touching the screen.
                if (balanceBean == null) {
                    return;
                } else if (balanceBean.getFlag().equals("true")) {
                    String z_balance = balanceBean.getInfo().getZ_balance();
                    bondText.setText("余额(元)：" + z_balance);
                }
                break;
            case "getAccountInfo":
//              获取商户信息
                Log.e("getAccountInfo", "success: " + result);
                AccountBean accountBean = new Gson().fromJson(result, AccountBean.class);
                if (accountBean == null) {
                    return;
                } else if (accountBean.getFlag().equals("true")) {
                    AccountBean.InfoBean info = accountBean.getInfo();
                    allAccountText.setText(StringUtil.formatText(info.getContent()));
                    // Example: z_is_open "1" shows the confirm button with the opening tip; "0",
                    // null or any other value hides the transfer layout and the button and shows
                    // the not-open tip.
                    if ("1".equals(info.getZ_is_open())) {
                        confirmButton.setVisibility(View.VISIBLE);
                        tipText.setText(getResources().getString(R.string.opening_tips));
                    } else {
                        rvTransfer.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        tipText.setText(getResources().getString(R.string.no_opening_tips));
                    }
                }
                break;
            case "queryDepositPaymentInfo":
                Log.e(logTag, "success: " + result);
                NewDepositBean newDepositBean = new Gson().fromJson(result, NewDepositBean.class);
                if (newDepositBean.getFlag().equals("true")) {
                    depositInfo = newDepositBean.getInfo();
                    String photoUrl = depositInfo.getDeposit_file_url();
                    List<NewDepositBean.InfoBean.DepositFileBean> deposit_file = depositInfo.getDeposit_file();
                    // The payer name falls back to the bank account name when the record has none.
                    if (!TextUtils.isEmpty(depositInfo.getZ_payer_nm())) {
                        nameEdit.setText(depositInfo.getZ_payer_nm());
                    } else {
                        nameEdit.setText(depositInfo.getZ_bank_nm());
                    }
                    moneyEdit.setText(depositInfo.getZ_money());
                    accountEdit.setText(depositInfo.getZ_bank_card());
                    bankEdit.setText(depositInfo.getZ_bank());
                    orderNumEdit.setText(depositInfo.getZ_bank_no());

                    // The picture URL is the record's base URL plus the first file's relative
                    // path, so deposit_file needs at least one entry. The picture is only
                    // displayed and picPaths is not changed, so saving an edit without picking a
                    // new picture uploads no file.
                    String path = photoUrl + deposit_file.get(0).getZ_pic_url();
                    Glide.with(context).load(path).into(picIv);
                }
                break;
            case "saveDepositPaymentInfo":
                Log.e(logTag, "success: " + result);
                bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                if (bean.getFlag().equals("true")) {
                    setResult(3);
                    finish();
                }
                break;
            case "saveDepositPaymentInfoV2":
                Log.e(logTag, "success: " + result);
                bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                if (bean.getFlag().equals("true")) {
                    // Disabling the button keeps a second tap from resubmitting while the activity
                    // finishes.
                    confirmButton.setEnabled(false);
                    setResult(3);
                    finish();
                }
                break;
            case "updateDepositPaymentInfo":
                bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                if (bean.getFlag().equals("true")) {
                    setResult(3);
                    finish();
                }
                break;
        }

    }

    /**
     * Serializes the form into one JSON string sent as a single text/plain part named "data".
     * Example for a new record with amount "500" and an empty name:
     * {"z_payer_nm":"","z_money":"500"}, keys in HashMap order; edit mode adds id_key. Values go
     * out as trimmed strings with no checks.
     */
    private HashMap<String, RequestBody> buildFormData() {
        String name = nameEdit.getText().toString().trim();
        String money = moneyEdit.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        if (type.equals("edit_deposit")) {
            String id_key = depositInfo.getId_key();
            map.put("id_key", id_key);
        }
        map.put("z_payer_nm", name);
        map.put("z_money", money);

        String json = new Gson().toJson(map);
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("data", createTextBody(json));
        return hashMap;
    }


    private RequestBody createTextBody(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

    private List<MultipartBody.Part> buildFileParts(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            for (String path : paths) {
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
                parts.add(MultipartBody.Part.createFormData("files",
                        URLEncoder.encode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"),
                        fileBody));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parts;
    }


    private void showPicChooser() {
        showPicSelector(getApplicationContext(), picIv);
    }

    //    图片选择器
    public void showPicSelector(Context context, ImageView pic) {
        // Rebinds picIv to the given view, then shows an action sheet whose first item is the
        // gallery and second the camera; the chosen index goes to onPicChoice.
        NewDepositActivity.this.picIv = pic;
        new AlertView(null, null, "取消", null, new String[]{"从手机相册选择", "拍照"}, this, AlertView.Style.ActionSheet, (o, position) -> onPicChoice(o, position)).show();


    }

    /**
     * Position 0 opens the gallery with request code 1, position 1 the camera; any other position
     * does nothing. Without the needed permission it asks first, and the grant callback performs
     * the same launch.
     */
    private void onPicChoice(Object o, int position) {
        switch (position) {
            case 0:
                //        调用相册
                if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else {
                    requestStoragePermission();
                }
                break;
            case 1:
                //            调用相机
                if (checkPermission(Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    requestCameraPermission();
                }
                break;
        }
    }

    private void requestStoragePermission() {

        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> onPermissionResult(permission));
    }

    /**
     * On grant, starts the same gallery picker as onPicChoice with request code 1; a denial leaves
     * the screen as it is.
     */
    public void onPermissionResult(Boolean permission) {
        if (permission) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The camera path also asks for external-storage read and write because openCamera writes the
     * photo there; the subscriber gets one Boolean and opens the camera only when it is true.
     */
    private void requestCameraPermission() {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> onPermissionResults(permission));
    }

    public void onPermissionResults(Boolean permission) {
        if (permission) {
            openCamera();
        }
    }

    /**
     * Below Android M runtime permissions do not exist, so it reports granted; from M on it
     * compares checkSelfPermission with PERMISSION_GRANTED.
     */
    private boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e("checkPermission", "PERMISSION_DENIED" + android.support.v4.content.ContextCompat.checkSelfPermission(this, permission));
                return false;
            } else {
                Log.e("checkPermission", "PERMISSION_GRANTED" + android.support.v4.content.ContextCompat.checkSelfPermission(this, permission));
                return true;
            }

        } else {
            Log.e("checkPermission", "M以下" + android.support.v4.content.ContextCompat.checkSelfPermission(this, permission));
            return true;

        }

    }

    /**
     * Starts the camera writing a full-size photo to <external storage>/tempImage/<current
     * millis>.JPEG, creating the folder when missing; the millisecond name keeps successive shots
     * apart. Any exception is printed and no camera starts.
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可用，存储照片文件
            String state = Environment.getExternalStorageState();
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // Reset so a photo from an earlier call is not reused when storage is not mounted this
            // time.
            tempFile = null;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File dir = new File(fileName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 文件名
                long sdf = System.currentTimeMillis();
                fileName += sdf + ".JPEG";
                tempFile = new File(fileName);
            }
            if (tempFile != null) {
                //   拍摄的原始图片路径
                picPath = tempFile.getPath();
                picUri = Uri.fromFile(tempFile);
                //   设置分享路径
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    picUri = FileProvider.getUriForFile(this, "com.ixrilia.slaughter.client.ads.provider", tempFile);
                } else {
                    picUri = Uri.fromFile(tempFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes: 0 camera, 1 gallery, 2 crop. The camera branch checks that the photo file
     * exists instead of checking resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 返回照相回调  进行裁剪
            case 0:
                if (tempFile != null && tempFile.exists()) {
                    cropImage(picUri);
                }
                break;
            // 返回相册回调
            case 1:

                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the file path through the DATA column; a null cursor or missing
                        // column throws, and the catch then keeps the previous picture.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        String photoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        if (photoPath != null) {
                            picPaths.clear();
                            picPaths.add(photoPath);
                            Glide.with(context).load(photoPath).into(picIv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // 返回裁剪回调   将裁剪好的图片放在对应位置显示
            case 2:
                // picPath here is the crop output path set by cropImage, not the camera file.
                if (resultCode == RESULT_OK && data != null) {
                    if (picPath != null && picPath.length() != 0) {
                        picPaths.clear();
                        BitmapFactory.decodeFile(picPath);
                        picPaths.add(picPath);
                        Glide.with(context).load(picPath).into(picIv);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri imageUri) {
        // Sends the photo to the system crop activity with read and write grants, asks for a JPEG
        // at /sdcard/formats/<timestamp>.JPEG, and stores ImageFileUtil.basePath plus the same
        // name in picPath; result 2 loads picPath, so basePath has to name that same folder. On
        // IOException from ImageFileUtil no crop starts and picPath keeps its old value.
        try {
            // 创建路径
            String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
            if (!ImageFileUtil.isExist("")) {
                ImageFileUtil.createDir("");
            }
            Uri outputUri = Uri.parse("file:///sdcard/formats/" + fileName + ".JPEG");

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // 设置输出格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            //如果为false，则表示不返回数据
            intent.putExtra("return-data", false);

            intent.putExtra("fileurl", ImageFileUtil.basePath + fileName + ".JPEG");

            picPath = ImageFileUtil.basePath + fileName + ".JPEG";
            startActivityForResult(intent, 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
