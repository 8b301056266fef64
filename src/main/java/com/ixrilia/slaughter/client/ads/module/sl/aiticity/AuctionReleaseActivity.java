/*
 * Collects an auction listing (one cover image, up to three extra photos, location, times,
 * quantity unit, prices and contacts) and uploads it as one multipart request. Picking an image
 * runs through an action sheet, a permission check, then a camera or gallery activity whose result
 * comes back to onActivityResult keyed by request code; a cover taken with the camera goes through
 * an extra crop step. Chosen paths build up in mainPicPaths and photoPaths, and the save button
 * later turns them into file parts next to a JSON "data" field read from the form. The injected
 * presenter sends the request and answers through showResult, which closes the screen when the
 * returned flag is "true".
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.ixrilia.slaughter.client.ads.entity.UnitDisBean;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.myPhoto.PhotoWallAdapter;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;
import com.ixrilia.slaughter.client.ads.util.changeavaterUtil.AlertView;
import com.ixrilia.slaughter.client.ads.util.changeavaterUtil.ImageFileUtil;
import com.ixrilia.slaughter.client.ads.util.wheelview.AddressPickerDialog;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;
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

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;

/**
 * Description:拍卖发布
 */
public class AuctionReleaseActivity extends BaseActivity implements Contract.View2, PhotoWallAdapter.OnPhotoActionListener {

    private ImageView backImage;
    private RelativeLayout photoLayout, mainLayout;

    private ImageView mainImage;
    private TextView addressView;
    private TextView startTimeView, endTimeView;
    private RecyclerView recyclerView;
    private Button saveButton;
    private EditText titleEdit, addressEdit, goodsNameEdit;
    private TextView upTimeView;
    private EditText upNumEdit, startPriceEdit;
    private TextView unitView;
    private EditText rangeEdit, contactsEdit;
    private EditText contactsPhoneEdit, explainEdit, depositEdit;
    /**
     * File the most recent openCamera call asked the camera to write to; cases 0 and 3 of
     * onActivityResult test its existence to decide whether a shot was saved, so a second capture
     * replaces the first.
     */
    private File tempFile;
    private PhotoWallAdapter photoAdapter;
    /**
     * Created in initFormControls; the click listeners null-check them before calling show.
     */
    private com.bigkoo.pickerview.view.TimePickerView startPicker, endPicker, upTimePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView unitPicker;
    /**
     * Private "sp" preferences; initUnitPicker reads the cached unit dictionary JSON from them
     * under the key getUnitDic.
     */
    private SharedPreferences prefs;

    /**
     * Filled by the Dagger component in initData; the save confirmation calls presenter.request,
     * so injection must have happened before the user can confirm.
     */
    @Inject
    ResultCallback presenter;
    /**
     * URI handed to the camera as EXTRA_OUTPUT and later passed to cropImage for a cover shot; a
     * content URI from N upward, a file URI below.
     */
    public Uri photoUri;
    /**
     * Set by openCamera to the camera file and overwritten by cropImage with the crop file path;
     * case 2 of onActivityResult decodes whatever this holds.
     */
    public String photoPath = "";
    /**
     * Captured at field initialisation so the anonymous save listener can build the ConfirmDialog
     * with it.
     */
    private Context context = this;

    /**
     * The same list instance is given to PhotoWallAdapter, so paths appended in onActivityResult
     * appear in the grid once notifyDataSetChanged runs.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Cap checked in onItemClick before another photo may be added; also passed to the adapter.
     */
    private int maxPhotos = 3;

    /**
     * Holds at most one path, because every branch that adds to it clears it first.
     */
    private List<String> mainPicPaths = new ArrayList<>();

    /**
     * Set only by the address picker callback and sent as z_province and z_city; they stay empty
     * if no address is picked, and the area is only shown in addressView.
     */
    private String province = "", city = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        // Must be assigned before initFormControls runs, because initUnitPicker reads the unit
        // dictionary from these preferences.
        prefs = getSharedPreferences("sp", MODE_PRIVATE);
        backImage = findViewById(R.id.iv_back);
        photoLayout = findViewById(R.id.rv_photo);
        mainLayout = findViewById(R.id.rv_main);
        mainImage = findViewById(R.id.iv_main);
        addressView = findViewById(R.id.tv_choose_address);
        startTimeView = findViewById(R.id.tv_choose_start);
        endTimeView = findViewById(R.id.tv_choose_end);
        recyclerView = findViewById(R.id.recyView);
        saveButton = findViewById(R.id.bt_save);
        titleEdit = findViewById(R.id.ev_title);
        addressEdit = findViewById(R.id.ev_address);
        goodsNameEdit = findViewById(R.id.ev_goods_name);
        upTimeView = findViewById(R.id.tv_up_time);
        upNumEdit = findViewById(R.id.ev_up_num);
        depositEdit = findViewById(R.id.ev_deposit);
        unitView = findViewById(R.id.tv_num_unit);
        startPriceEdit = findViewById(R.id.ev_start_price);
        rangeEdit = findViewById(R.id.ev_range);
        contactsEdit = findViewById(R.id.ev_contacts);
        contactsPhoneEdit = findViewById(R.id.ev_contacts_phone);
        explainEdit = findViewById(R.id.ev_explain);
        // Runs last because it attaches the adapter, pickers and save listener to the views bound
        // above.
        initFormControls();
    }


    private void initFormControls() {
        // 初始化RecyclerView
        photoAdapter = new PhotoWallAdapter(this, photoPaths, maxPhotos);

        // Four columns per row; cell taps and long presses come back through onItemClick and
        // onItemLongClick via setListener.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        // Each of the three time pickers writes its formatted string into its own text view and
        // clears the hint, and buildFormParams later sends that text as entered.
        startPicker = PickerUtils.createTimePicker(this, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String result) {
                startTimeView.setText(result);
                startTimeView.setHint("");
            }
        });
        endPicker = PickerUtils.createTimePicker(this, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String result) {
                endTimeView.setText(result);
                endTimeView.setHint("");
            }
        });
        upTimePicker = PickerUtils.createTimePicker(this, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String result) {
                upTimeView.setText(result);
                upTimeView.setHint("");
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts only while the button label is exactly 确认; with any other label it
                // does nothing.
                if (!saveButton.getText().toString().equals("确认")) {
                    return;
                }
                // Nothing is uploaded until the user presses confirm in this dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "请认真核对信息");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 封面
                        List<MultipartBody.Part> mainPicParts = buildMultipartParts(mainPicPaths, "main_pic");
                        // 其他
                        List<MultipartBody.Part> photoParts = buildMultipartParts(photoPaths, "files");
                        // Form values are read at confirm time, so edits made before confirming
                        // are included.
                        HashMap<String, RequestBody> params = buildFormParams();
                        // Cover files go under the part name main_pic, wall photos under files,
                        // and the form JSON under data; the tag "saveMytenderJpInfo" is how
                        // showResult recognises the reply.
                        presenter.request(getModel().saveMytenderJpInfoFiles(God.TOKEN, params, mainPicParts, photoParts), "saveMytenderJpInfo");
                    }
                });
                confirmDialog.show();

            }
        });
        // Builds the unit picker from the cached dictionary in prefs, which initWidgets has
        // already set.
        initUnitPicker();
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 888 when the user leaves with the back arrow; a
                // successful save in showResult finishes without setting a result.
                setResult(888);
                finish();
            }
        });

        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the action sheet with camera code 0 and gallery code 1, so the result
                // fills the cover image.
                showCoverPhotoDialog();
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog dialog = new AddressPickerDialog(AuctionReleaseActivity.this);
                // The picker opens preset to fixed default province, city and district values.
                dialog.setAddress("福建", "厦门", "思明区");
                dialog.showAtLocation(addressView, Gravity.BOTTOM, 0, 0);
                dialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area) {
                        // The outer fields are qualified with the activity name because the
                        // callback parameters share their names.
                        AuctionReleaseActivity.this.province = province;
                        AuctionReleaseActivity.this.city = city;
                        addressView.setText(province + city + area);
                    }
                });
            }
        });
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startPicker != null) {
                    startPicker.show();
                }
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPicker != null) {
                    endPicker.show();
                }
            }
        });
        upTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upTimePicker != null) {
                    upTimePicker.show();
                }
            }
        });
        unitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unitPicker != null) {
                    // The keyboard is hidden before the unit picker is shown.
                    PickerUtils.hideKeyboard(AuctionReleaseActivity.this);
                    unitPicker.show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_release;
    }

    @Override
    public void showResult(String result, String method) {
        // Every reply is logged, whichever request it answers.
        Log.e(logTag, "success: " + result);
        switch (method) {
            case "saveMytenderJpInfo":
                // The reply is parsed into AllOperationBean and its message shown as a toast
                // whether or not the save succeeded.
                AllOperationBean bean = new Gson().fromJson(result, AllOperationBean.class);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                // The flag is compared as a string; anything other than "true" leaves the form
                // open so the user can correct and resend.
                if (bean.getFlag().equals("true")) {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showError(String result, String method) {

    }


    /**
     * @Description: 弹出选择主图的对话框
     */
    private void showCoverPhotoDialog() {
        // Codes 0 and 1 are the cover pair; onItemClick uses 3 and 4 for the photo wall with the
        // same dialog.
        showPhotoDialog(0, 1);
    }

    /**
     * @Description: 显示相机，相册的接口
     */
    public void showPhotoDialog(final int RESULT_CAMERA,
                                final int RESULT_IMAGE) {
        // Sheet row 0 is the gallery and row 1 the camera; the lambda passes the codes to
        // onPhotoChoice in gallery-then-camera order, the reverse of this method's parameters.
        AlertView dialog = new AlertView(null, null, "取消", null, new String[]{"从手机相册选择", "拍照"}, this,
                AlertView.Style.ActionSheet, (o, position) -> onPhotoChoice(RESULT_IMAGE, RESULT_CAMERA, o, position));
        dialog.show();
    }

    private void onPhotoChoice(int RESULT_IMAGE, int RESULT_CAMERA, Object o, int position) {
        // Any position other than 0 or 1 does nothing.
        if (position == 0) {
            if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The permission callback starts the picker itself on grant, so the return stops a
                // second launch here.
                requestGalleryPermission(RESULT_IMAGE);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RESULT_IMAGE);
        } else if (position == 1) {  // 拍照选取
            //检查权限
            if (!checkPermission(Manifest.permission.CAMERA)) {
                // The grant callback opens the camera, so this branch returns without opening it.
                requestCameraPermission(RESULT_CAMERA);
                return;
            }
            openCamera(RESULT_CAMERA);
        }
    }

    /**
     * 获取相册的权限
     */
    private void requestGalleryPermission(int requestCode) {
        // On grant it starts the same pick intent with the given request code; on denial nothing
        // happens and no message is shown.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    //获取相册权限成功
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * 获取照相和存储权限
     */
    private void requestCameraPermission(int requestCode) {
        // The single Boolean is the combined result for all three permissions, so the camera opens
        // only when camera, read and write storage are all granted.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            openCamera(requestCode);
                        }
                    }
                });
    }

    /**
     * 检查权限
     */
    private boolean checkPermission(String permission) {
        //默认已经授权
        boolean isGranted = true;
        //6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from M upward; below that the method keeps the
            // default and always returns true.
            isGranted = ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                // The extra checkSelfPermission calls in these branches only feed the log text.
                Log.e("checkPermission", "PERMISSION_GRANTED" + ContextCompat.checkSelfPermission(this, permission));
            } else {
                Log.e("checkPermission", "PERMISSION_DENIED" + ContextCompat.checkSelfPermission(this, permission));
            }
        } else {
            Log.e("checkPermission", "M以下" + ContextCompat.checkSelfPermission(this, permission));
        }
        return isGranted;
    }

    /**
     * @param requestCode 类别
     * @Description: 打开系统相机
     */
    public void openCamera(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            // The capture goes to a folder named tempImage at the root of external storage, which
            // is created on demand.
            String tempCachePath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // Cleared first so a file from an earlier shot cannot be reused when storage is not
            // mounted.
            tempFile = null;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdCache = new File(tempCachePath);
                if (!sdCache.exists()) {
                    sdCache.mkdirs();
                }
                long currentTime = System.currentTimeMillis();

                // The file name is the current time in milliseconds plus ".JPEG", for example
                // tempImage/<millis>.JPEG, so successive shots get distinct names.
                tempFile = new File(tempCachePath + currentTime
                        + ".JPEG");
            }
            // With no mounted storage tempFile stays null and the camera is never started.
            if (tempFile != null) {
                photoPath = tempFile.getPath();
                photoUri = Uri.fromFile(tempFile);

                // From N upward, passing a file URI to another app throws FileUriExposedException,
                // so a FileProvider content URI is handed to the camera instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
                    photoUri = FileProvider.getUriForFile(this,
                            "com.ixrilia.slaughter.client.ads.provider",
                            tempFile);
                } else {
                    photoUri = Uri.fromFile(tempFile); //获取文件的Uri
                }

                // The camera writes the full image to this URI rather than returning a thumbnail;
                // onActivityResult then checks that tempFile exists.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            // Any failure is only printed, and no activity is started.
            e.printStackTrace();
        }
    }


    /**
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param result      返回结果
     * @Description: 获取Intent方法返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Request codes pair up with the showPhotoDialog calls. 0/1 are camera/gallery for the
        // cover (from showCoverPhotoDialog), 3/4 are camera/gallery for the photo wall (from onItemClick),
        // and 2 is the crop started by cropImage. A new source needs a code outside 0–4.
        switch (requestCode) {
            case 0: // 拍照后裁剪主图
                // Success is judged by the camera having left the file, not by resultCode; the
                // shot is then sent to cropImage and the cover is set only after the crop returns.
                if (tempFile != null && tempFile.exists()) {
                    cropImage(photoUri);
                }
                break;
            case 1:   // 从图库选取主图
                if (result != null) {
                    try {
                        // The picked image comes as a content URI, and the DATA column of
                        // MediaStore resolves it to a file path that Glide and the upload can use.
                        Uri selectedImage = result.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        //图片在的路径
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        if (picturePath != null) {
                            // Clearing first keeps a single cover path, so picking again replaces
                            // the old cover.
                            mainPicPaths.clear();
                            mainPicPaths.add(picturePath);
                            Glide.with(this).load(picturePath).into(mainImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:  // 截取操作完毕后的方法

                // Needs RESULT_OK and a returned intent; the cover then becomes photoPath, which
                // cropImage set just before launching the crop.
                if (resultCode == Activity.RESULT_OK && result != null) {
                    if (photoPath != null && photoPath.length() != 0) {
                        mainPicPaths.clear();
                        // The file is decoded at full size straight into the ImageView, unlike
                        // case 1 which loads through Glide.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                        mainPicPaths.add(photoPath);
                        //图片供展示
                        mainImage.setImageBitmap(bitmap);
                    }
                }
                break;
            case 3: // 拍照添加到图片列表
                if (tempFile != null && tempFile.exists()) {
                    // Appended to the list the adapter shares, so the new cell appears after the
                    // refresh.
                    photoPaths.add(tempFile.getAbsolutePath());
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case 4:   // 从图库添加到图片列表
                if (result != null) {
                    try {
                        Uri selectedImage = result.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        //图片在的路径
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        if (picturePath != null) {
                            // Same path lookup as case 1, but the path is appended to the wall
                            // instead of replacing the cover.
                            photoPaths.add(picturePath);
                            photoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * @param uri
     * @Description: 剪切图片
     */
    private void cropImage(Uri uri) {
        try {
            //获取当前时间，按格式生成字符串
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
            String date = format.format(new Date());
            // ImageFileUtil makes sure its directory exists before the crop app is asked to write
            // an image.
            if (!ImageFileUtil.exists("")) {
                ImageFileUtil.createDir("");
            }
            //裁剪图片意图
            Uri outputUri = Uri.parse("file:///sdcard/formats/" + date + ".JPEG");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The read and write grants let the crop app open the content URI produced in
            // openCamera.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The crop app is told to write its JPEG to this file URI under /sdcard/formats/.
            intent.putExtra("output", outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式
            intent.putExtra("noFaceDetection", false);

            // With return-data false the crop is delivered as a file rather than as a Bitmap in
            // the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("fileurl", ImageFileUtil.dirPath + date + ".JPEG");   // 返回url图片

            // photoPath takes the ImageFileUtil.dirPath form of the same file name, and case 2
            // decodes that path.
            photoPath = ImageFileUtil.dirPath + date + ".JPEG";
            // Request code 2 sends the crop result to case 2 of onActivityResult.
            this.startActivityForResult(intent, 2); // 剪切完成后返回到onActivityResult方法
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any cell tap, whatever its position, opens the photo dialog while fewer than maxPhotos
        // paths are held; with three paths already, only the toast appears.
        if (photoPaths.size() >= maxPhotos && photoPaths != null) {
            Toast.makeText(this, "数量够了", Toast.LENGTH_SHORT).show();
        } else {
            showPhotoDialog(3, 4);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Switches the adapter into edit mode and redraws every cell so the change shows at once.
        photoAdapter.setEditMode(true);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Makes one form-data part per path, all under the same part name, so the server receives a
     * repeated field; an empty list gives an empty result and no file parts.
     */
    private List<MultipartBody.Part> buildMultipartParts(List<String> pathList, String paramName) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            String path;
            for (int i = 0; i < pathList.size(); i++) {
                path = pathList.get(i);
                File file = new File(path);
                // 创建RequestBody，文件
                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                // 对文件名进行编码----传中文的坑
                String fileName = URLEncoder.encode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
                MultipartBody.Part part = MultipartBody.Part.createFormData(paramName, fileName, requestBody);
                parts.add(part);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parts;
    }

    private HashMap<String, RequestBody> buildFormParams() {
        // Each value is trimmed; a time or unit that was never picked yields an empty string,
        // because only setText fills those views and the hint is not part of the text.
        String title = titleEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String goodsName = goodsNameEdit.getText().toString().trim();
        String upTime = upTimeView.getText().toString().trim();
        String upNum = upNumEdit.getText().toString().trim();
        String deposit = depositEdit.getText().toString().trim();
        String unit = unitView.getText().toString().trim();
        String price = startPriceEdit.getText().toString().trim();
        String range = rangeEdit.getText().toString().trim();
        String startTime = startTimeView.getText().toString().trim();
        String endTime = endTimeView.getText().toString().trim();
        String contacts = contactsEdit.getText().toString().trim();
        String contactsPhone = contactsPhoneEdit.getText().toString().trim();
        String explain = explainEdit.getText().toString().trim();

        HashMap<String, Object> param = new HashMap<>();
        // z_type is fixed at "0" for this form; the other keys map one-to-one to form fields.
        param.put("z_type", "0");
        param.put("z_title", title);
        param.put("z_province", province);
        param.put("z_city", city);
        param.put("z_address", address);
        param.put("z_pig_type", goodsName);
        param.put("z_date", upTime);
        param.put("z_unit_nm", unit);
        param.put("z_num", upNum);
        param.put("z_deposit_money", deposit);
        param.put("z_price", price);
        param.put("z_range", range);
        param.put("z_begin_date", startTime);
        param.put("z_end_date", endTime);
        param.put("z_name", contacts);
        param.put("z_tel", contactsPhone);
        param.put("z_content", explain);

        // All fields travel as one JSON string in a single text/plain part named data, next to the
        // file parts.
        String json = new Gson().toJson(param);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("data", toRequestBody(json));
        return map;
    }

    private RequestBody toRequestBody(String value) {
        // Wraps a string as a text/plain body for a multipart form field.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void initUnitPicker() {
        List<String> options_1 = new ArrayList<>();
        // The unit dictionary comes from a JSON string cached in prefs under getUnitDic rather
        // than from a request made here.
        String res = prefs.getString("getUnitDic", "");
        Gson gson = new Gson();
        UnitDisBean bean = gson.fromJson(res, UnitDisBean.class);

        // 计量单位
        List<UnitDisBean.InfosBean> flatsList = bean.getInfos();
        // Each entry's z_unit_nm becomes one option, in the cached order.
        for (int i = 0; i < flatsList.size(); i++) {
            options_1.add(flatsList.get(i).getZ_unit_nm());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, options_1);

        // Choosing an option writes it into unitView, which buildFormParams sends as z_unit_nm;
        // the picker is titled 计量单位.
        unitPicker = PickerUtils.createOptionPicker(options_1, AuctionReleaseActivity.this, new PickerUtils.PickerDataSource<String>() {
            @Override
            public void onItemSelected(int op0, String item) {
                unitView.setText(item);
            }

            @Override
            public String getLabel() {
                return "计量单位";
            }
        });
    }
}
