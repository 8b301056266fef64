/*
 * Runs a two-step identity-card capture on the camera preview, taking the front side first and
 * then the back, driven by callbacks from a CardScanner built in showCameraScannerOverlay.
 * Optional thresholds arrive as intent extras and are packed into an OcrParam before the
 * superclass onCreate runs. Each accepted side is stored in idResult and moved into a thumbnail
 * slot by a scale-and-move animation that starts at the guide frame. The hasFront and hasBack
 * flags stop a side from being taken twice. canResume and isCheck gate scanning on the agreement
 * checkbox, and onDestroy chooses the result code and hands idResult to
 * DetectEngine.idResultCallback.
 */
package com.belleria.idauth.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.idauth.DetectionInfo;
import com.belleria.idauth.FileUtil;
import com.belleria.idauth.LLog;
import com.belleria.idauth.OcrParam;
import com.belleria.idauth.OverlayView;
import com.belleria.idauth.Preview;
import com.belleria.idauth.R;
import com.belleria.idauth.sdk.DetectEngine;
import com.belleria.idauth.sdk.ErrorCode;
import com.belleria.idauth.sdk.IdResultCallback;
import com.belleria.idauth.sdk.scanner.CardScanner;
import com.belleria.idauth.sdk.tool.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Also acts as the click listener for the back button and the torch toggle, which onClick tells
 * apart by view id.
 */
public class OcrActivity extends CameraActivity implements OnClickListener {
    private static final String TAG = "OcrActivity";
    private OverlayView mOverlay;
    private CardScanner mCardScanner;
    private int mFrameOrientation;
    /**
     * Vibrator pattern of alternating off and on durations in ms: start at once, buzz 70, pause
     * 10, buzz 40. It plays once because onCardDetected passes repeat index -1.
     */
    private static final long[] VIBRATE_PATTERN = { 0, 70, 10, 40 };
    Preview mPreview;
    private Rect mGuideFrame;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private TextView cardNowScoreView;
    private TextView cardSuccessView;
    private ImageView idCardBackView;
    private ImageView idCardView;
    private ImageView idCardFaceView;
    private ImageView mIvLight;
    /**
     * True while the front side is still awaited and set false once the front is taken, so the
     * checkbox handler knows which prompt and tip image to restore.
     */
    private boolean mScanstatus;
    private ImageView mFr_naimation;
    private ImageView mIvBackBitmap;
    private ImageView mIvSave;
    private TextView mTv_light;
    private RelativeLayout mLl_title;
    private ImageView mMIcCheck;
    private boolean mIsCommit;
    private LinearLayout mMLlCheck;
    private LinearLayout mLl_protocal;
    /**
     * Collects the front, back and face bitmaps. It is created in onResume while scanning may
     * resume, or in onDestroy if still null, and its three images decide whether the SUCCESS code
     * is sent.
     */
    IdResultCallback.IdResult idResult;
    OcrParam ocrParam = null;
    boolean userCancel = false;
    boolean isTestEnv = false;
    DetectEngine detectEngine = new DetectEngine();
    String app_key = "xxx";
    String secret_key = "xxx";
    /**
     * Set only after the scanner is prepared; when it stays false and the user did not cancel,
     * onDestroy reports CAMERA_ERROR.
     */
    boolean openCameraSuccess = false;
    private LinearLayout mLlBack;
    /**
     * When false, ocrParam stays null and the CardScanner is built with null.
     */
    private boolean mHasOcrParms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The log setup and ocrParam are both prepared before super.onCreate, so anything the
        // superclass triggers during creation already sees them.
        initLog();
        Bundle intentExtras = getIntent().getExtras();
        // The caller must supply extras: getExtras() is null for an intent without any, and this
        // call would then throw.
        mHasOcrParms = intentExtras.getBoolean("has_ocr_param");

        if(mHasOcrParms){
            // Nine values come from extras, including two groups of face scale, count and size
            // settings. A missing key reads as 0, and the last argument, 0.7, is fixed here rather
            // than taken from the intent.
            ocrParam = new OcrParam(intentExtras.getFloat("min_focus_score"),
                    intentExtras.getInt("min_bright"),
                    intentExtras.getInt("max_bright"),
                    intentExtras.getFloat("face_scale_1"),
                    intentExtras.getInt("face_num_1"),
                    intentExtras.getInt("face_size_1"),
                    intentExtras.getFloat("face_scale_2"),
                    intentExtras.getInt("face_num_2"),
                    intentExtras.getInt("face_size_2"),
                    0.7);
        }
        super.onCreate(savedInstanceState);
    }

    private void initLog(){
        Calendar calendar = Calendar.getInstance();
        // One int per calendar day. Day-of-year 45 in year Y gives Y*1000+45, which is distinct
        // per day because day-of-year never exceeds 366.
        int dayId = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        Context context = getApplicationContext();
        SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int liveLocalCount = 0;
        // On the same day as the last stored run, the counter continues from the stored value. On
        // any other day it restarts at 0, including the first run, where the stored day defaults
        // to 0. Three launches in one day store 0, 1, then 2.
        if(dayId == pref.getInt("log_day_ocr", 0)){
            liveLocalCount = pref.getInt("log_number_ocr", -1) + 1;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("log_number_ocr", liveLocalCount);
        editor.putInt("log_day_ocr", dayId);
        // commit writes synchronously, so the count is saved before the log file is named.
        editor.commit();

        // In debug builds only, logs go to an LLog folder on external storage with one file per
        // launch, such as ocr-2 for the third launch of the day.
        if(getDebug()){
            LLog.setSDPath(Environment.getExternalStorageDirectory().getPath());
            FileUtil.makeDir(Environment.getExternalStorageDirectory() + "/LLog");
            LLog.setLogFileName("ocr-" + liveLocalCount, true);
        }
    }

    @Override
    protected void showCameraScannerOverlay() {
        try {
            mGuideFrame = new Rect();
            // ROTATION_0 + 1 equals ROTATION_90's value, 1. onFirstFrame sets the same value again
            // and compares it with the orientation the scanner reports.
            mFrameOrientation = Surface.ROTATION_0 + 1;
            mCardScanner = new CardScanner(this, mFrameOrientation, this.ocrParam);
            mCardScanner.setScanCallBack(scanCallBack);
            // If prepareScanner throws, openCameraSuccess stays false and finish leads onDestroy
            // to report CAMERA_ERROR. A failure inside setPreviewLayout instead leaves the flag
            // true.
            mCardScanner.prepareScanner();
            openCameraSuccess = true;
            // The layout is inflated only after the scanner is ready, so view fields stay null
            // when preparation fails; onDestroy checks idCardView for that case.
            setPreviewLayout();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setFlashOn only reaches the scanner when the preview and overlay exist.
        setFlashOn(false);
        if (this.mCardScanner != null) {
            // Stops frame processing while in the background; restartPreview resumes it when
            // canResume allows.
            this.mCardScanner.pauseScanning(true);
        }
    }

    @Override
    protected void onDestroy() {
        // With mOverlay null, the setFlashOn call below short-circuits before reaching the
        // scanner.
        mOverlay = null;
        if (this.mCardScanner != null) {
            // The callback is detached before endScanning, so scanner events arriving during
            // teardown find no listener here.
            mCardScanner.setScanCallBack(null);
        }
        setFlashOn(false);
        if (this.mCardScanner != null) {
            this.mCardScanner.endScanning();
            this.mCardScanner = null;
        }
        super.onDestroy();
        // Log state returns to the default file name, so later logging no longer goes to this
        // run's ocr-N file.
        LLog.clearLogCache();
        LLog.setLogFileName("default", true);
        // the views exist only if the layout was set up after the camera opened
        if (idCardView != null) {
            // Drops the views' references to the captured bitmaps.
            idCardView.setImageBitmap(null);
            idCardBackView.setImageBitmap(null);
            idCardFaceView.setImageBitmap(null);
        }

        // Result priority: all three images give SUCCESS. Otherwise user cancel, then camera
        // failure, then a generic scan error. idResult is created here if onResume never ran, as
        // when the camera failed to open; any other exception is only logged.
        try {
            if (idResult == null) {
                idResult = new IdResultCallback.IdResult();
            }
            if(idResult.front_image != null && idResult.back_image != null && idResult.face_image != null){
                idResult.result_code = ErrorCode.SUCCESS.getCode();
            }else {
                if(userCancel){
                    idResult.result_code = ErrorCode.USER_CANCEL.getCode();
                }else if(!openCameraSuccess){
                    idResult.result_code = ErrorCode.CAMERA_ERROR.getCode();
                }else {
                    idResult.result_code = ErrorCode.SCAN_ERROR.getCode();
                }
            }
            // Runs on every destroy, including cancel and failure. Any exception here, for example
            // from a null static callback, is only logged.
            DetectEngine.idResultCallback.notifyResult(idResult);
        }catch (Exception e){
            LLog.w("card.io", e.getMessage());
        }
        System.gc();
    }

    @Override
    protected boolean restartPreview() {
        // While the agreement checkbox is unchecked, canResume is false and the restart reports
        // success without resuming the scanner.
        if (canResume){
            return this.mCardScanner.resumeScanning(this.mPreview.getSurfaceHolder());
        }else{
            return true;
        }
    }

    /**
     * Aligns the overlay and the two animation source images with the scanner's guide frame for
     * the current surface size.
     */
    private void setDeviceDegrees(int degrees) {
        SurfaceView surfaceView = mPreview.getSurfaceView();
        if(surfaceView == null){
            LLog.w("card.io", "surface view is null.. recovering... rotation might be weird.");
            return;
        }

        // The guide frame comes back in surface coordinates, and adding the surface's top offset
        // moves it into parent coordinates. For example, a frame top of 200 on a surface starting
        // at 96 becomes 296.
        this.mGuideFrame = this.mCardScanner.getGuideFrame(surfaceView.getWidth(), surfaceView.getHeight());
        this.mGuideFrame.top += surfaceView.getTop();
        this.mGuideFrame.bottom += surfaceView.getTop();
        this.mOverlay.setGuideAndRotation(this.mGuideFrame, degrees);
        // mIvSave is placed exactly over the guide frame, sized right-left by bottom-top, so the
        // front thumbnail animation starts where the card was framed.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(mIvSave.getLayoutParams());
        lp.setMargins(this.mGuideFrame.left, this.mGuideFrame.top, 0, 0);
        RelativeLayout.LayoutParams lpg = new RelativeLayout.LayoutParams(lp);
        lpg.height = this.mGuideFrame.bottom - this.mGuideFrame.top;
        lpg.width = this.mGuideFrame.right - this.mGuideFrame.left;
        mIvSave.setLayoutParams(lpg);

        // mIvBackBitmap gets the same geometry. Its params are built from mIvSave's, which now
        // already carry the frame size.
        ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(mIvSave.getLayoutParams());
        lp1.setMargins(this.mGuideFrame.left, this.mGuideFrame.top, 0, 0);
        RelativeLayout.LayoutParams lpg1 = new RelativeLayout.LayoutParams(lp1);
        lpg1.height = this.mGuideFrame.bottom - this.mGuideFrame.top;
        lpg1.width = this.mGuideFrame.right - this.mGuideFrame.left;
        mIvBackBitmap.setLayoutParams(lpg1);
    }


    /**
     * Flips the torch based on the state the scanner reports.
     */
    void toggleFlash() {
        boolean current = this.mCardScanner.isFlashOn();
        setFlashOn(!current);
    }
    
    void setFlashOn(boolean on) {
        boolean did = false;
        // The scanner call runs only when the preview and overlay exist. The overlay torch
        // indicator updates only if the scanner reports that the change succeeded.
        if ((this.mPreview != null) && (this.mOverlay != null)
                && (this.mCardScanner.setFlashOn(on))) {
            did = true;
        }
        if (did) {
            this.mOverlay.setTorchOn(on);
        }
    }

    private void setPreviewLayout() {
        // Called once from showCameraScannerOverlay after the scanner is ready; every view field
        // below is bound here.
        setContentView(R.layout.activity_ocr);
        findViewById(R.id.ocr_back).setOnClickListener(this);
        mIvLight = (ImageView) findViewById(R.id.iv_light);
        findViewById(R.id.ll_light).setOnClickListener(this);
        cardNowScoreView = (TextView)findViewById(R.id.ocr_id_card_now_score);
        cardSuccessView = (TextView) findViewById(R.id.ocr_id_card_success_score);
        idCardBackView = (ImageView)findViewById(R.id.ocr_id_card_back);
        idCardView = (ImageView)findViewById(R.id.ocr_id_card);
        idCardFaceView = (ImageView)findViewById(R.id.ocr_id_card_face);
        mPreview = (Preview)findViewById(R.id.ocr_preview);
        mLl_title =(RelativeLayout) findViewById(R.id.ll_title);
        // Opens the agreement page in H5Activity without changing the scanning state.
        findViewById(R.id.tv_apply_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OcrActivity.this, H5Activity.class);
                startActivity(intent);
            }
        });
        mIvSave = (ImageView)findViewById(R.id.iv_bitmap);
        mTv_light = (TextView) findViewById(R.id.tv_light);
        mLl_protocal = (LinearLayout) findViewById(R.id.ll_protocal);
        mMIcCheck = (ImageView) findViewById(R.id.iv_check);
        mMLlCheck = (LinearLayout) findViewById(R.id.ll_check);
        mIvBackBitmap = (ImageView)findViewById(R.id.iv_backbitmap);
        this.mOverlay = ((OverlayView)findViewById(R.id.ocr_overlay));
        this.mOverlay.setGuideColor(Color.WHITE);

        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userCancel = true;
                finish();
            }
        });
        mMLlCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the agreement checkbox gates scanning. Checked sets canResume so
                // restartPreview may resume; unchecked pauses the scanner and shows a blocked tip.
                isCheck = !isCheck;
                if(isCheck){
                    canResume = true;
                    mMIcCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkblue));
                    mCardScanner.resumeScanning(mPreview.getSurfaceHolder());

                    // mScanstatus true means the front is still awaited, so the restored prompt
                    // and tip match the side still needed.
                    if (!mScanstatus){
                        mOverlay.initBitmap(R.drawable.ic_tip_back, false);
                        mOverlay.setScanInstructions("请将身份证反面对齐边框");
                    }else {
                        mOverlay.initBitmap(R.drawable.ic_tip_front, false);
                        mOverlay.setScanInstructions("请将身份证正面对齐边框");
                    }

                }else {
                    canResume = false;
                    mMIcCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheckgray));
                    mCardScanner.pauseScanning(false);
                    // The torch button image, text and color are redrawn from isLightOpen so they
                    // match the scanner's state.
                    if (mCardScanner.isLightOpen()){
                        mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_open));
                        mTv_light.setText("关闭手电筒");
                        mTv_light.setTextColor(Color.parseColor("#4D7AFC"));
                    }else {
                        mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_close));
                        mTv_light.setText("打开手电筒");
                        mTv_light.setTextColor(Color.parseColor("#666666"));
                    }
                    mOverlay.setScanInstructions("请同意用户使用及授权协议");
                    mOverlay.initBitmap(R.drawable.ic_forbid, true);
                }
            }
        });

        // Scanning starts on the front side.
        this.mScanstatus = true;
        this.mOverlay.setScanInstructions("请将身份证正面对齐边框");

        // Debug builds show the score text and the face preview.
        if(getDebug()){
            cardSuccessView.setVisibility(View.VISIBLE);
            cardNowScoreView.setVisibility(View.VISIBLE);
            idCardFaceView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // ocr_back acts like the back button: userCancel makes onDestroy report USER_CANCEL unless
        // all three images were captured.
        if (v.getId() == R.id.ocr_back){
            userCancel = true;
            this.finish();
        }else if(v.getId() == R.id.ll_light){
            // The light is toggled first and then read back, so the label reflects the scanner's
            // actual state.
            mCardScanner.openCloseLight();
            if (mCardScanner.isLightOpen()){
                mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_open));
                mTv_light.setText("关闭手电筒");
                mTv_light.setTextColor(Color.parseColor("#4D7AFC"));
            }else {
                mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_close));
                mTv_light.setText("打开手电筒");
                mTv_light.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
        // idResult is created on resume only while scanning may resume; onCardDetSuccess writes
        // into it.
        if(canResume && idResult==null){
            idResult = new IdResultCallback.IdResult();
        }
    }

    CardScanner.FindCardCallBack findCardCallBack = new CardScanner.FindCardCallBack() {
        @Override
        public void drawCard(Bitmap inputBitmap) {

        }
    };

    /**
     * Each flag turns true once per side and never resets, so later detections of that side are
     * ignored for the rest of this activity.
     */
    boolean hasFront = false;
    boolean hasBack = false;
    CardScanner.ScanCallBack scanCallBack = new CardScanner.ScanCallBack() {

        @Override
        public void onEdgeUpdate(DetectionInfo detectionInfo) {
            // Every edge result is forwarded to the overlay for drawing; the log line is written
            // only on detection.
            if (detectionInfo.detected()) {
                LLog.e("card","边缘检测成功");
            }
            mOverlay.setDetectionInfo(detectionInfo);
        }

        @Override
        public void onCardDetected(DetectionInfo detectionInfo) {
            LLog.e("card","onCardDetected");
            try {
                // Vibration is best-effort: a missing VIBRATE permission or any other failure is
                // logged and capture goes on.
                Vibrator v = (Vibrator) OcrActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VIBRATE_PATTERN, -1);
            }catch(SecurityException se){
                LLog.e("card.io",
                        "Could not activate vibration feedback. " +
                                "Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> " +
                                "to your application's manifest.");
            }catch(Exception e){
                LLog.w("card.io", "Exception while attempting to vibrate: ", e);
            }

            // This path decodes images the scanner wrote to files, the front and face paths here.
            // Unlike onCardDetSuccess, it does not fill idResult.
            if(!hasFront && detectionInfo.isHasFront){
                mScanstatus = false;
                mOverlay.setScanInstructions("请将身份证反面对齐边框");
                mOverlay.initBitmap(R.drawable.ic_tip_back, false);
                Bitmap front = BitmapFactory.decodeFile(detectionInfo.frontImagePath);
                mMIcCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_gray));
                // Once the front is taken, the checkbox is greyed and made unclickable, so
                // scanning can no longer be paused from it.
                mMLlCheck.setClickable(false);
                frontBitmap = front;
                Bitmap faceBitMap = BitmapFactory.decodeFile(detectionInfo.frontImageFacePath);
                idCardFaceView.setImageBitmap(faceBitMap);
                hasFront = true;
                // The animated view gets a createBitmap result, while frontBitmap is kept for
                // idCardView when the animation ends.
                mIvSave.setImageBitmap(Bitmap.createBitmap(front));
                startAnimationSet();
            }
            // Both ifs can run for a single detection if both sides are flagged.
            if(!hasBack && detectionInfo.isHasBack){
                mOverlay.setScanInstructions("扫描完毕");
                Bitmap back = BitmapFactory.decodeFile(detectionInfo.backImagePath);
                backBitmap = back;
                // Scanning pauses after the back side; startBackAnimationSet pauses it again
                // before animating.
                mCardScanner.pauseScanning(true);
                hasBack = true;
                mIvBackBitmap.setImageBitmap(Bitmap.createBitmap(back));
                startBackAnimationSet();
            }
        }

        @Override
        public void onCardDetSuccess(int type, Bitmap idCardBitmap, Bitmap faceBitmap, DetectionInfo detectionInfo) {
            // This path receives bitmaps directly and stores them in idResult; type values other
            // than front and back are ignored.
            switch (type){
                case DetectionInfo.CARD_TYPE_FRONT:
                    if (!hasFront){
                        mScanstatus = false;
                        mOverlay.setScanInstructions("请将身份证反面对齐边框");
                        mOverlay.initBitmap(R.drawable.ic_tip_back, false);
                        mMIcCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_gray));
                        mMLlCheck.setClickable(false);
                        frontBitmap = Bitmap.createBitmap(idCardBitmap);
                        idCardFaceView.setImageBitmap(Bitmap.createBitmap(faceBitmap));
                        mIvSave.setImageBitmap(Bitmap.createBitmap(idCardBitmap));
                        startAnimationSet();
                        // The file name is built from the scores and the time, formatted in the
                        // default locale. Focus 123.456, brightness 87.1 and threshold 50 give
                        // 123.46---87.10---50.0--- followed by the time, saved under the app's
                        // IdCard folder with a -face twin.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd_HH-mm-ss-sss");
                        FileUtil.makeDir(getFilesDir().getPath() + "/IdCard");
                        String path = getFilesDir().getPath() + "/IdCard/";
                        path += String.format("%.2f", detectionInfo.focusScore);
                        path += "---";
                        path += String.format("%.2f", detectionInfo.brightScore);
                        path += "---";
                        path += String.format("%.1f", detectionInfo.minFocusScore);
                        path += "---";
                        path+= sdf.format(new Date());
                        ansycSaveBitmap(idCardBitmap, path + ".jpg");
                        ansycSaveBitmap(faceBitmap, path + "-face.jpg");

                        // Debug status line with the scores plus the device model, SDK level and
                        // release. It is visible only in debug builds, where cardSuccessView is
                        // shown.
                        String str = "清晰度：" + String.format("%.2f", detectionInfo.focusScore);
                        str += "  亮度：" + String.format("%.2f", detectionInfo.brightScore);
                        str += "  清晰度阈值：" + String.format("%.1f", detectionInfo.minFocusScore);
                        str += String.format("型号：%s,api version:%s,os version:%s", android.os.Build.MODEL, android.os.Build.VERSION.SDK_INT, android.os.Build.VERSION.RELEASE);
                        cardSuccessView.setText("截取成功：" + str);
                        hasFront = true;
                        // Front and face fill two of the three slots SUCCESS needs; back_image
                        // comes from the CARD_TYPE_BACK branch.
                        idResult.front_image = Bitmap.createBitmap(idCardBitmap);
                        idResult.face_image = Bitmap.createBitmap(faceBitmap);
                        LLog.d(TAG, String.format("id_card_front:width=%s,height=%s", idCardBitmap.getWidth(), idCardBitmap.getHeight()));
                        LLog.d(TAG, String.format("id_card_face:width=%s,height=%s", faceBitmap.getWidth(), faceBitmap.getHeight()));
                    }
                    break;
                case DetectionInfo.CARD_TYPE_BACK:
                    // The back is accepted even if the front has not been taken. In that case the
                    // result stays incomplete, and onDestroy reports an error code rather than
                    // SUCCESS.
                    if (!hasBack){
                        mOverlay.setScanInstructions("扫描完毕");
                        backBitmap = Bitmap.createBitmap(idCardBitmap);
                        mCardScanner.pauseScanning(true);
                        mMIcCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_gray));
                        mMLlCheck.setClickable(false);
                        mIvBackBitmap.setImageBitmap(Bitmap.createBitmap(idCardBitmap));
                        startBackAnimationSet();

                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd_HH-mm-ss-sss");
                        FileUtil.makeDir(getFilesDir().getPath() + "/IdCard");
                        String path = getFilesDir().getPath() + "/IdCard/";
                        path += String.format("%.2f", detectionInfo.focusScore);
                        path += "---";
                        path += String.format("%.2f", detectionInfo.brightScore);
                        path += "---";
                        path += String.format("%.1f", detectionInfo.minFocusScore);
                        path += "---";
                        path+= sdf.format(new Date());
                        ansycSaveBitmap(idCardBitmap, path + "-back.jpg");

                        String str = "清晰度：" + String.format("%.2f", detectionInfo.focusScore);
                        str += "  亮度：" + String.format("%.2f", detectionInfo.brightScore);
                        str += "  清晰度阈值：" + String.format("%.1f", detectionInfo.minFocusScore);
                        str += String.format("型号：%s,api version:%s,os version:%s", android.os.Build.MODEL, android.os.Build.VERSION.SDK_INT, android.os.Build.VERSION.RELEASE);
                        cardSuccessView.setText("截取成功：" + str);
                        hasBack = true;
                        // back_image completes the set when the front and face are already
                        // present, giving SUCCESS in onDestroy.
                        idResult.back_image = Bitmap.createBitmap(idCardBitmap);
                        LLog.d(TAG, String.format("id_card_back:width=%s,height=%s", idCardBitmap.getWidth(), idCardBitmap.getHeight()));
                    }
                    break;
            }
        }

        @Override
        public void detSuccessScore(String score) {

            // Live score from the scanner, shown only in debug builds.
            cardNowScoreView.setText("当前：" + score);
        }

        @Override
        public void onFirstFrame(int orientation) {
            // On the first frame the surface has its laid-out bounds, so the overlay's preview
            // rect and the guide geometry in setDeviceDegrees can be computed from them.
            SurfaceView surfaceView = mPreview.getSurfaceView();
            if(mOverlay!=null){
                mOverlay.setCameraPreviewRect(new Rect(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom()));
            }

            OcrActivity.this.mFrameOrientation = (Surface.ROTATION_0 + 1);
            OcrActivity.this.setDeviceDegrees(0);
            // The scanner's orientation is only compared and logged; a mismatch does not stop
            // scanning.
            if (orientation != OcrActivity.this.mFrameOrientation) {
                LLog.w("card.io", "the orientation of the scanner doesn't match the orientation of the activity");
            }
            // Sends a fresh DetectionInfo to the overlay so it draws once before real edge results
            // arrive.
            this.onEdgeUpdate(new DetectionInfo());
        }
    };

    @Override
    public void onBackPressed() {
        // The system back key also counts as a user cancel for the result code.
        userCancel = true;
        finish();
    }
    /**
     * Both start true, so scanning may run before the checkbox is touched; the checkbox listener
     * flips isCheck and sets canResume to match.
     */
    boolean canResume = true;
    boolean isCheck = true;
    @Override
    protected boolean getDebug(){
        // The package-name prefix decides debug mode, which controls file logging, the debug views
        // and whether the activity stays open after the back side.
        return AppUtils.getPackageName(this).startsWith("com.belleria.identityauth.debug");
    }

    /**
     * Animates mIvSave, which sits over the guide frame, toward the idCardView slot while scaling
     * it to that slot's size.
     */
    public void startAnimationSet(){
        if (mCardScanner.isLightOpen()){
            mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_open));
            mTv_light.setText("关闭手电筒");
            mTv_light.setTextColor(Color.parseColor("#4D7AFC"));
        }else {
            mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_close));
            mTv_light.setText("打开手电筒");
            mTv_light.setTextColor(Color.parseColor("#666666"));
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The scale is slot size over guide size, about the center. For example, a 300 px slot and
        // a 900 px guide frame give 0.33.
        float scale_x = (float) idCardView.getWidth() / (mGuideFrame.right - mGuideFrame.left) ;
        float scale_y = (float) idCardView.getHeight() / (mGuideFrame.bottom - mGuideFrame.top) ;
        int width = idCardView.getWidth();
        int guideWidth = mGuideFrame.right - mGuideFrame.left;
        int height = idCardView.getHeight();
        int guideHeight = mGuideFrame.bottom - mGuideFrame.top;
        Log.e("front", scale_x + "..." + scale_y + "..." + width + "..." + guideWidth + "..." + height + "..." + guideHeight );
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale_x, 1.0f, scale_y, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        int[] location = new int[2];
        idCardView.getLocationOnScreen(location);
        int[] left_top = new int[2];
        mIvSave.getLocationOnScreen(left_top);
        // The translation is the center-to-center distance. The absolute values, with x forced
        // negative and y positive, always move the image left and down toward the front slot.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, -Math.abs(left_top[0] + mIvSave.getWidth() / 2 - location[0] - idCardView.getWidth() / 2), 0f, Math.abs(left_top[1] + mIvSave.getHeight() / 2 - location[1] - idCardView.getHeight() / 2));
        animationSet.addAnimation(translateAnimation);
        // Runs 300 ms with linear timing and no fill after, so the view returns to its start when
        // the animation ends and is then hidden.
        animationSet.setDuration(300);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(false);
        animationSet.setRepeatMode(Animation.REVERSE);
        // Runs once, so the end callback fires.
        animationSet.setRepeatCount(0);
        // cancel and reset before start make the set run from its first frame.
        animationSet.cancel();
        animationSet.reset();
        mIvSave.startAnimation(animationSet);
        // The listener is attached after startAnimation; it still gets the end callback because
        // frames are drawn later on the UI thread.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end, the slot shows frontBitmap and the moving image is hidden.
                idCardView.setImageBitmap(frontBitmap);
                mIvSave.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Same motion for the back side, but toward idCardBackView and lasting 400 ms. Both offsets
     * are positive, so the image moves right and down.
     */
    public void startBackAnimationSet(){
        mCardScanner.pauseScanning(true);
        if (mCardScanner.isLightOpen()){
            mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_open));
            mTv_light.setText("关闭手电筒");
            mTv_light.setTextColor(Color.parseColor("#4D7AFC"));
        }else {
            mIvLight.setImageDrawable(getResources().getDrawable(R.drawable.ic_light_close));
            mTv_light.setText("打开手电筒");
            mTv_light.setTextColor(Color.parseColor("#666666"));
        }
        AnimationSet animationSet = new AnimationSet(true);
        float scale_x = (float) idCardBackView.getWidth() / (mGuideFrame.right - mGuideFrame.left) ;
        float scale_y = (float) idCardBackView.getHeight() / (mGuideFrame.bottom - mGuideFrame.top) ;
        int width = idCardBackView.getWidth();
        int guideWidth = mGuideFrame.right - mGuideFrame.left;
        int height = idCardBackView.getHeight();
        int guideHeight = mGuideFrame.bottom - mGuideFrame.top;
        Log.e("back", scale_x + "..." + scale_y + "..." + width + "..." + guideWidth + "..." + height + "..." + guideHeight );
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale_x, 1.0f, scale_y, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        int[] location = new int[2];
        idCardBackView.getLocationOnScreen(location);
        int[] left_top = new int[2];
        mIvBackBitmap.getLocationOnScreen(left_top);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, Math.abs(left_top[0] + mIvBackBitmap.getWidth() / 2 - location[0] - idCardBackView.getWidth() / 2), 0f, Math.abs(left_top[1] + mIvBackBitmap.getHeight() / 2 - location[1] - idCardBackView.getHeight() / 2));
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(400);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(false);
        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(0);
        animationSet.cancel();
        animationSet.reset();
        mIvBackBitmap.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The back slot is filled before any finish, so onDestroy then reports the
                // collected idResult.
                idCardBackView.setImageBitmap(backBitmap);
                mIvBackBitmap.setVisibility(View.INVISIBLE);
                if (!getDebug()) { //非调试环境下 正反面扫描完成就退出
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
