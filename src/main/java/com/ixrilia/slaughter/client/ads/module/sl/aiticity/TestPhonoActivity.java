/*
 * Lets the user gather image file paths, from the gallery or a new camera shot, into a four-column
 * grid and a single preview image. A tap on a grid item opens an action sheet while fewer than
 * maxCount paths are held. The chosen option checks or requests the needed permission, then starts
 * the gallery picker with request code 1 or the camera with request code 0. For the camera,
 * openCamera stores a timestamped target file in tempFile so onActivityResult can find the shot
 * later; for the gallery, the returned content URI is turned into a file path by a MediaStore
 * query. Each result is appended to photos and the grid adapter is refreshed.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.myPhoto.PhotoWallAdapter;
import com.ixrilia.slaughter.client.ads.util.changeavaterUtil.AlertView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

public class TestPhonoActivity extends AppCompatActivity implements PhotoWallAdapter.OnPhotoActionListener {

    private ImageView displayImage;


    /**
     * Filled by openCamera with the path of the file the camera is told to write.
     */
    public String tempPath = "";
    public Uri photoUri;
    /**
     * Reset to null on every openCamera call and set only when external storage is mounted; the
     * request-code-0 branch of onActivityResult reads it to find the shot.
     */
    private File tempFile;                                              //照片文件

    private RecyclerView recyclerView;
    private PhotoWallAdapter photoAdapter;
    /**
     * Handed to PhotoWallAdapter in setupRecyclerView; every add here is followed by
     * notifyDataSetChanged on that adapter so the grid redraws.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Compared with photos.size() in onItemClick: with 5 paths held a tap still opens the dialog,
     * with 6 it shows the toast instead.
     */
    private int maxCount = 6;                                           //最大图片选择次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_phono);
        recyclerView = (RecyclerView) findViewById(R.id.recyView);

        displayImage = (ImageView) findViewById(R.id.ivDispaly);

        // Must run after recyclerView is looked up, since it sets the layout manager and adapter
        // on that view.
        setupRecyclerView();

    }

    //设置图片显示的RecyclerView
    private void setupRecyclerView() {
        photoAdapter = new PhotoWallAdapter(TestPhonoActivity.this, photos, maxCount);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TestPhonoActivity.this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoAdapter);
        // Routes grid taps and long presses to onItemClick and onItemLongClick of this activity.
        photoAdapter.setListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (photos.size() < maxCount || photos == null) {
            showPickDialog();
        } else {
            Toast.makeText(TestPhonoActivity.this, "数量够了", Toast.LENGTH_SHORT).show();
        }
    }

    //长按的时候,删除显示
    @Override
    public void onItemLongClick(View view, int position) {
        // The position is ignored: edit mode is switched on for the whole adapter, and the full
        // refresh redraws every item in that mode.
        photoAdapter.setEditMode(true);
        photoAdapter.notifyDataSetChanged();
    }


    //设置弹出Alert
    public void showPickDialog() {
        // Order matters, because onSheetItemClick treats index 0 as the gallery and index 1 as the
        // camera.
        String[] arrItem = new String[]{"从手机相册选择", "拍照"};
        new AlertView(null, null, "取消", null, arrItem, this, AlertView.Style.ActionSheet,
                (o, position) -> onSheetItemClick(o, position)).show();
    }


    //弹出框监听事件
    private void onSheetItemClick(Object o, int position) {
        // Any position other than 0 or 1 does nothing.
        if (position == 0) {
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 sends the picked image to the gallery branch of onActivityResult.
                startActivityForResult(intent, 1);
            } else {
                requestStoragePermission();
            }
        } else if (position == 1) {
            if (checkPermission(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                requestCameraPermissions();
            }
        }
    }

    private void requestStoragePermission() {
        // On a grant the picker starts at once; on a denial the subscriber does nothing and the
        // flow ends.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        onGranted(granted);
                    }

                    public void onGranted(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1);
                            return;
                        }
                    }
                });
    }

    private void requestCameraPermissions() {
        // RxPermissions emits a single value for the three permissions together, true only when
        // all of them are granted, so the camera opens only in that case. Storage access is asked
        // for here because openCamera writes its file to external storage.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        onGranted(granted);
                    }

                    public void onGranted(Boolean granted) {
                        if (granted) {
                            openCamera();
                            return;
                        }
                    }
                });
    }

    /**
     * 检查权限
     */
    private boolean checkPermission(String permission) {
        // Below API 23 (M) permissions are granted at install time, so true is returned without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.e("checkPermission", "PERMISSION_GRANTED" + ContextCompat.checkSelfPermission(this, permission));

                return true;
            } else {

                Log.e("checkPermission", "PERMISSION_DENIED" + ContextCompat.checkSelfPermission(this, permission));
                return false;
            }
        } else {
            Log.e("checkPermission", "M以下" + ContextCompat.checkSelfPermission(this, permission));
            return true;
        }

    }


    /**
     * 打开拍照功能
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storageState = Environment.getExternalStorageState();
            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // Cleared first so that, when storage isn't mounted, the later null check stops the
            // camera from starting with a file left over from an earlier shot.
            tempFile = null;
            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                long l = System.currentTimeMillis();
                // The file name is the current time in milliseconds, e.g. a clock of 123456 gives
                // tempImage/123456.JPEG.
                tempFile = new File(dirPath + l + ".JPEG");
            }

            if (tempFile != null) {
                tempPath = tempFile.getPath();
                photoUri = Uri.fromFile(tempFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "com.ixrilia.slaughter.client.ads.provider",
                            tempFile);
                } else {
                    photoUri = Uri.fromFile(tempFile);
                }

                // EXTRA_OUTPUT makes the camera write the image into tempFile instead of returning
                // it in the result Intent, which is why the request-code-0 branch never reads
                // data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 0);
            }

        } catch (Exception e) {
            // Any failure is only printed, and no camera is started.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Success is judged by the file existing for the camera and by a non-null Intent for the
        // gallery, not by resultCode.
        switch (requestCode) {
            case 0:
                if (tempFile != null) {
                    // If the camera wrote nothing, the file is absent and no path is added.
                    if (tempFile.exists()) {
                        Glide.with(this).load(tempFile.getAbsolutePath()).into(displayImage);
                        String imagePath = tempFile.getAbsolutePath();
                        photos.add(imagePath);
                        photoAdapter.notifyDataSetChanged();
                    }

                }
                break;

            case 1:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        // The picked content URI is resolved to a file path through the DATA
                        // column of the first row of the query.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(uri, filePathColumns, null, null, null);
                        cursor.moveToFirst();
                        String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
                        cursor.close();

                        Glide.with(this).load(imagePath).into(displayImage);

                        photos.add(imagePath);
                        photoAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // A failed lookup, such as a null cursor, is printed, and the pick is
                        // dropped.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


}
