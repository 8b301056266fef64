/*
 * Runs a guided face liveness check: a camera preview fed to a FaceScanner, a 3-2-1 countdown
 * started by the start button, then spoken and on-screen prompts for each action the scanner asks
 * for. The base class's onCreate calls showCameraScannerOverlay, which prepares the scanner and
 * inflates the layout, and onCreate only then sets up sound and the sound toggle. The scanner
 * reports back through faceScannerCallBack: detSuccess starts the action phase, typeChanged drives
 * setViewByType and the step indicator, and postImage stores the captured face. One main-thread
 * Handler sequences the countdown, the repeating prompt and the delayed finish after success. In
 * onDestroy the stored image and the userCancel and openCameraSuccess flags become a result code
 * that is handed to DetectEngine.faceResultCallback.
 */
package com.belleria.idauth.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belleria.idauth.FaceAr;
import com.belleria.idauth.FaceInfo;
import com.belleria.idauth.FaceOverlayView;
import com.belleria.idauth.FileUtil;
import com.belleria.idauth.LLog;
import com.belleria.idauth.Preview;
import com.belleria.idauth.R;
import com.belleria.idauth.sdk.DetectEngine;
import com.belleria.idauth.sdk.ErrorCode;
import com.belleria.idauth.sdk.FaceResultCallback;
import com.belleria.idauth.sdk.model.Pose;
import com.belleria.idauth.sdk.scanner.FaceScanner;
import com.belleria.idauth.sdk.tool.AppUtils;
import com.belleria.idauth.sdk.tool.SoundPoolUtil;
import com.belleria.idauth.sdk.view.NumberView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * 人脸活体检测界面
 */
public class FaceLivenessActivity extends CameraActivity implements View.OnClickListener {
    private final static String TAG = FaceLivenessActivity.class.getSimpleName();
    /**
     * Created in showCameraScannerOverlay and set back to null in onDestroy after endScanning.
     */
    FaceScanner mFaceScanner;
    private Preview mPreview;

    private FaceOverlayView faceOverlayView;

    private TextView logView;
    private ImageView overImageView;
    private RelativeLayout prepareLayout;
    private ImageView startView;
    private TextView timeView;
    private LinearLayout tipLayout;
    private ImageView tipImageView;
    NumberView numberView;
    /**
     * Per-day run counter from initLog: 0 for the first run on a day, then 1, 2 and so on; it
     * names the debug log file and is passed to saveVideo.
     */
    private int logNumber = 0;
    /**
     * Result sent in onDestroy; created in onResume, or in onDestroy if still null, and its
     * face_image is set by postImage, which decides between SUCCESS and the error codes.
     */
    FaceResultCallback.FaceResult faceResult = null;
    private int mFrameOrientation;
    /**
     * Set by every explicit exit path (both back controls and the system back key) so that
     * onDestroy reports USER_CANCEL instead of a scan error when no face image was captured.
     */
    boolean userCancel = false;
    /**
     * Both folders are built once, at field initialisation, from the external storage path, and
     * initLog creates them only when getDebug is true.
     */
    String iFaceDir = Environment.getExternalStorageDirectory().toString() + "/IFace";
    String iLogDir = Environment.getExternalStorageDirectory() + "/LLog";
    /**
     * Becomes true right after prepareScanner returns; if it stays false, no image exists and the
     * user did not cancel, onDestroy reports CAMERA_ERROR.
     */
    boolean openCameraSuccess = false;
    private LinearLayout mLl_protocal;
    private ImageView mIv_check;
    private TextView mTv_apply_commit;
    /**
     * Agreement check box state, toggled by the ll_check listener; it starts checked.
     */
    boolean isCheck = true;
    private AnimationDrawable animationDrawable;
    /**
     * False while the agreement box is cleared; onResume and restartPreview then leave sound and
     * scanning paused.
     */
    boolean canResume = true;
    private TextView mTvErrorTip;
    private LinearLayout mLl_check;
    private ImageView mIvSound;
    private int mVoice_prompt;//1：打开语音提示 0：关闭语音提示
    /**
     * Muted from the start when voice_prompt is 0; the sound toggle, the check box and the
     * lifecycle methods pause, resume or mute it, and onDestroy releases it.
     */
    SoundPoolUtil soundPoolUtil;
    Random random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base onCreate, so the day counter and debug log file are set up before
        // showCameraScannerOverlay creates the scanner.
        initLog();
        super.onCreate(savedInstanceState);
        // voice_prompt defaults to 1, so prompts are spoken unless the caller passes 0.
        mVoice_prompt = getIntent().getExtras().getInt("voice_prompt", 1);
        if (mVoice_prompt == 1) {
            AppUtils.openSpeaker(this);
        } else {
            AppUtils.closeSpeaker(this);
        }
        // The second argument mutes playback, matching the speaker state chosen just above.
        soundPoolUtil = new SoundPoolUtil(this, mVoice_prompt == 0);
        random = new Random();
        if (mIvSound == null) {
            // The layout was never set because the scanner failed to prepare, and finish() is pending.
            return;
        }
        findViewById(R.id.ll_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips speaker routing, the icon and the SoundPoolUtil silence flag
                // together, so later prompts follow the new choice.
                if (mVoice_prompt == 1) {
                    mVoice_prompt = 0;
                    AppUtils.closeSpeaker(FaceLivenessActivity.this);
                    mIvSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_close));
                    soundPoolUtil.setSilence(true);
                } else {
                    mVoice_prompt = 1;
                    AppUtils.openSpeaker(FaceLivenessActivity.this);
                    mIvSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_open));
                    soundPoolUtil.setSilence(false);
                }
            }
        });
        // mIvSound is only assigned in setPreviewLayout, so this relies on the base onCreate
        // having already run showCameraScannerOverlay. If the scanner failed to prepare,
        // setPreviewLayout was skipped and the method returned above.
        if (mVoice_prompt == 1) {
            mIvSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_open));
        } else {
            mIvSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_close));
        }
    }

    /**
     * Keeps a run counter that restarts each day. The day key is 1000 * year + day of year, so day
     * 45 of year Y gives 1000*Y + 45, and keys stay distinct because day of year never exceeds
     * 366. If the stored key equals today's, the stored count plus one is used (the -1 default
     * gives 0); otherwise logNumber keeps its initial 0. Example: a third run on the same day
     * reads 1 and writes 2.
     */
    private void initLog() {
        Calendar instance = Calendar.getInstance();
        int currentYearDay = 1000 * instance.get(Calendar.YEAR) + instance.get(Calendar.DAY_OF_YEAR);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        if (currentYearDay == sharedPreferences.getInt("log_day_face", 0)) {
            logNumber = sharedPreferences.getInt("log_number_face", -1);
            logNumber++;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("log_number_face", logNumber);
        editor.putInt("log_day_face", currentYearDay);
        editor.commit();

        // Only debug builds route LLog to a per-run file named face-N on external storage and
        // create the IFace and LLog folders.
        if (getDebug()) {
            LLog.setSDPath(Environment.getExternalStorageDirectory().getPath());
            FileUtil.makeDir(iLogDir);
            FileUtil.makeDir(iFaceDir);
            LLog.setLogFileName("face-" + logNumber, true);
        }
    }


    /**
     * Called from the base onCreate. Creates the scanner with frame orientation 1 and the sensor
     * service, prepares it, shows the prompt for its first type and inflates the layout; any
     * exception finishes the activity. openCameraSuccess is set only after prepareScanner returns,
     * so a failure there leaves it false and onDestroy reports CAMERA_ERROR.
     */
    @Override
    protected void showCameraScannerOverlay() {
        try {
            mFrameOrientation = 1;
            mFaceScanner = new FaceScanner(this, mFrameOrientation, (SensorManager) getSystemService(SENSOR_SERVICE));
            mFaceScanner.setFaceScannerCallBack(faceScannerCallBack);
            mFaceScanner.prepareScanner();
            openCameraSuccess = true;
            setViewByType(mFaceScanner.getType());
            setPreviewLayout();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // Posted whether or not preparation succeeded; one second later the START case plays the
        // opening voice prompt.
        handler.sendEmptyMessageDelayed(START, 1000);
    }

    /**
     * 设置预览界面，包括点击事件
     */
    private void setPreviewLayout() {
        setContentView(R.layout.activity_face_liveness);
        findViewById(R.id.face_ar_back).setOnClickListener(this);
        findViewById(R.id.face_ar_save_video).setOnClickListener(this);
        findViewById(R.id.face_ar_error_mark).setOnClickListener(this);
        findViewById(R.id.face_ar_leak_mark).setOnClickListener(this);

        mPreview = (Preview) findViewById(R.id.face_ar_preview);
        mLl_protocal = (LinearLayout) findViewById(R.id.ll_protocal);
        mLl_check = (LinearLayout) findViewById(R.id.ll_check);
        mIv_check = (ImageView) findViewById(R.id.iv_check);
        mTv_apply_commit = (TextView) findViewById(R.id.tv_apply_commit);
        // Clearing the agreement box pauses scanning and sound, greys out and disables the start
        // button, and sets canResume false so onResume and restartPreview keep things paused;
        // checking it again resumes scanning on the preview surface and restores all three.
        mLl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                if (isCheck) {
                    canResume = true;
                    mIv_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkgreen));
                    if (mFaceScanner != null) {
                        mFaceScanner.resumeScanning(mPreview.getSurfaceHolder());
                        startView.setImageDrawable(getResources().getDrawable(R.drawable.ic_start));
                        startView.setClickable(true);
                    }
                    if (soundPoolUtil != null) {
                        soundPoolUtil.onResume();
                    }
                } else {
                    canResume = false;
                    mIv_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheckwhite));
                    if (mFaceScanner != null) {
                        mFaceScanner.pauseScanning(true);
                        startView.setImageDrawable(getResources().getDrawable(R.drawable.ic_gray_start));
                        startView.setClickable(false);
                    }
                    if (soundPoolUtil != null) {
                        soundPoolUtil.onPause();
                    }
                }
            }
        });
        mTv_apply_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page; this activity's onPause then pauses sound and scanning
                // while it is in the background.
                Intent intent = new Intent(FaceLivenessActivity.this, H5Activity.class);
                startActivity(intent);
            }
        });
        mPreview.setFitType(0);
        faceOverlayView = (FaceOverlayView) findViewById(R.id.face_ar_overlay);
        logView = (TextView) findViewById(R.id.face_ar_log);
        overImageView = (ImageView) findViewById(R.id.face_ar_over_img);
        prepareLayout = (RelativeLayout) findViewById(R.id.face_ar_prepare_layout);
        startView = (ImageView) findViewById(R.id.face_ar_start);
        startView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.face_ar_time);
        tipLayout = (LinearLayout) findViewById(R.id.face_ar_tip_layout);
        tipImageView = (ImageView) findViewById(R.id.face_ar_tip_image);
        numberView = (NumberView) findViewById(R.id.face_ar_step_view);
        mTvErrorTip = (TextView) findViewById(R.id.tv_error_tip);
        mIvSound = (ImageView) findViewById(R.id.iv_sound);
        //调试模式下显示log
        if (getDebug()) {
            logView.setVisibility(View.VISIBLE);
        }
        // A second back control with the same effect as face_ar_back in onClick: mark the exit as
        // a cancel and finish.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCancel = true;
                finish();
            }
        });
    }

    /**
     * Acts only while the agreement box is checked: makes sure faceResult exists before postImage
     * can write into it, and resumes sound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (canResume) {
            if (faceResult == null) {
                faceResult = new FaceResultCallback.FaceResult();
            }
            if (soundPoolUtil != null) {
                soundPoolUtil.onResume();
            }
        }
    }

    /**
     * Pauses sound and scanning on every pause, whatever canResume is; the null check covers a
     * scanner whose constructor threw.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (soundPoolUtil != null) {
            soundPoolUtil.onPause();
        }
        if (mFaceScanner != null) {
            mFaceScanner.pauseScanning(true);
        }
    }

    /**
     * Resumes scanning on the preview's surface holder and returns the scanner's result; while the
     * agreement box is cleared it returns true without touching the scanner, so scanning stays
     * paused.
     */
    @Override
    protected boolean restartPreview() {
        if (canResume) {
            return mFaceScanner.resumeScanning(mPreview.getSurfaceHolder());
        } else {
            return true;
        }
    }

    /**
     * Fills the log view with the scanner's status text and three rates, each computed as 1000 /
     * milliseconds: a cameraTime of 40 ms shows 25.00 (40ms). A time of 0 is a float division by
     * zero and shows Infinity. The text is set even when logView is hidden outside debug builds.
     */
    private void showLog(FaceInfo faceInfo) {
        stringBuilder.setLength(0);
        stringBuilder.append(faceInfo.errorString).append("\n");
        stringBuilder.append("相机FPS：").append(String.format("%.2f", 1000.0f / faceInfo.cameraTime)).append(" (").append((int) faceInfo.cameraTime).append("ms)").append("\n");
        stringBuilder.append("调用FPS：").append(String.format("%.2f", 1000.0f / faceInfo.frameTime)).append(" (").append((int) faceInfo.frameTime).append("ms)").append("\n");
        stringBuilder.append("算法FPS：").append(String.format("%.2f", 1000.0f / faceInfo.useTime)).append(" (").append((int) faceInfo.useTime).append("ms)");
        logView.setText(stringBuilder.toString());
    }

    /**
     * Shared by showLog, which clears it with setLength(0) on each call instead of allocating a
     * new builder per frame.
     */
    StringBuilder stringBuilder = new StringBuilder();

    FaceScanner.FaceScannerCallBack faceScannerCallBack = new FaceScanner.FaceScannerCallBack() {

        // Called with each detection result. The first result after the countdown has hidden
        // timeView switches to the action phase exactly once, guarded by isStart: action
        // background, tip and step views shown, scanner started, and the pending prompt replay
        // dropped.
        @Override
        public void detSuccess(boolean hasFirstImage, FaceInfo faceInfo) {
            showLog(faceInfo);
            if (!isStart && timeView.getVisibility() != View.VISIBLE) {
                LLog.i(TAG, "========倒计时结束，动作开始========");
                isStart = true;
                overImageView.setImageBitmap(null);
                overImageView.setBackgroundResource(R.drawable.ic_bg_action);
                tipLayout.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.VISIBLE);
                mFaceScanner.start();
                handler.removeMessages(TIP_REPLAY);
            }
        }

        // Called when the scanner's required action or state changes; shows the matching prompt
        // and sets the step indicator from the pose list.
        @Override
        public void typeChanged(int type, ArrayList<Pose> poses) {
            LLog.i(TAG, "typeChanged: type=" + type);
            setViewByType(type);
            if (poses != null) {
                numberView.setLength(poses.size());
                // ACTION_ALL_SUCCESS means all poses are done, so the index is set one past the last
                // step. RESTART and ACTION_ERROR keep the current progress.
                if (type == FaceScanner.ACTION_ALL_SUCCESS) {
                    numberView.setIndex(poses.size());
                } else if (type == FaceScanner.RESTART || type == FaceScanner.ACTION_ERROR) {
                    // 出错提示时不更新步骤进度
                } else {
                    // Points at the first pose not yet done: for poses [done, done, pending] the
                    // index is 2. If every pose is done but the type is not ACTION_ALL_SUCCESS,
                    // the loop never breaks and the index stays 0.
                    int index = 0;
                    for (int i = 0; i < poses.size(); i++) {
                        if (poses.get(i).isSuccess()) continue;
                        index = i;
                        break;
                    }
                    numberView.setIndex(index);
                }
            }
        }

        // Keeps the captured face in faceResult, which makes onDestroy report SUCCESS, and hands
        // it to ansycSaveBitmap as a file named yyyy-MM-dd-HH-mm-ss-0.png under iFaceDir.
        @Override
        public void postImage(Bitmap bitmap) {
            LLog.i(TAG, "postImage");
            faceResult.face_image = bitmap;
            String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
            String face_path = iFaceDir + "/" + name + "-0.png";
            ansycSaveBitmap(bitmap, face_path);
        }
    };

    /**
     * Set once, by detSuccess, when the action phase begins.
     */
    boolean isStart = false;
    /**
     * Message codes for the handler; the countdown uses the bare codes 99, 98 and 97, so all six
     * values must stay distinct.
     */
    private final int START = 100;
    private final int TIP_REPLAY = 96;
    private final int SUCCESS = 95;
    /**
     * Created at construction on the main thread, so it runs on the main looper and every case may
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Countdown: the start button shows 3 and posts 99; 99 shows 2, 98 shows 1, and 97
                // hides timeView one second later, which lets detSuccess begin the action phase,
                // and schedules the first prompt replay 5 seconds on.
                case 99:
                    timeView.setText("2");
                    handler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 98:
                    timeView.setText("1");
                    handler.sendEmptyMessageDelayed(97, 1000);
                    break;
                case 97:
                    timeView.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(TIP_REPLAY, 5000);
                    break;
                case START:
                    soundPoolUtil.play(R.raw.face_mp3_start);
                    break;
                // Replays the prompt for the scanner's current type; setViewByType posts this
                // message again, so the prompt repeats every 5 seconds until another call resets
                // the timer.
                case TIP_REPLAY:
                    if (mFaceScanner != null)
                        setViewByType(mFaceScanner.getType());
                    break;
                // Posted 3 seconds after ACTION_ALL_SUCCESS. Outside debug builds it finishes and
                // onDestroy reports the result; in debug builds the activity stays open with
                // scanning ended and sound paused.
                case SUCCESS:
                    if (!getDebug()) {
                        finish();
                    } else {
                        if (mFaceScanner != null) {
                            mFaceScanner.endScanning();
                        }
                        if (soundPoolUtil != null) {
                            soundPoolUtil.onPause();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.face_ar_back) {
            userCancel = true;
            finish();
        } else if (viewId == R.id.face_ar_start) {
            // Starting hides the agreement row and the prepare layout and begins the 3-second
            // countdown.
            mLl_protocal.setVisibility(View.INVISIBLE);
            prepareLayout.setVisibility(View.GONE);
            timeView.setText("3");
            handler.sendEmptyMessageDelayed(99, 1000);
        } else if (viewId == R.id.face_ar_save_video) {
            // saveVideo runs synchronously with this run's logNumber; the button is disabled and
            // relabelled for the call and restored afterwards, whatever the outcome.
            Button button = (Button) v;
            button.setClickable(false);
            button.setText("正在保存");
            LLog.d(TAG, "onClick: 点击了保存视频");
            if (mFaceScanner.saveVideo(logNumber)) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
            button.setClickable(true);
            button.setText("保存视频");
        } else if (viewId == R.id.face_ar_error_mark) {
            // Same save as the video button; only the log line, which marks a false detection, and
            // the toast text differ.
            Button button = (Button) v;
            button.setClickable(false);
            button.setText("正在保存");
            LLog.e(TAG, ">>>>>>>>>>>>>>>误检标记<<<<<<<<<<<<<<<");
            if (mFaceScanner.saveVideo(logNumber)) {
                Toast.makeText(this, "标记成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "标记失败", Toast.LENGTH_SHORT).show();
            }
            button.setClickable(true);
            button.setText("误检标记");
        } else if (viewId == R.id.face_ar_leak_mark) {
            // Same save again, logged as a missed detection.
            Button button = (Button) v;
            button.setClickable(false);
            button.setText("正在保存");
            LLog.e(TAG, ">>>>>>>>>>>>>>>漏检标记<<<<<<<<<<<<<<<");
            if (mFaceScanner.saveVideo(logNumber)) {
                Toast.makeText(this, "标记成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "标记失败", Toast.LENGTH_SHORT).show();
            }
            button.setClickable(true);
            button.setText("漏检标记");
        }
    }

    /**
     * 设置不同状态下的界面UI
     */
    private void setViewByType(int type) {
        switch (type) {
            case FaceScanner.ACTION_SUCCESS:
                // nextInt(2) returns 0 or 1, choosing one of two spoken and written praises for a
                // finished step.
                int i = random.nextInt(2);
                switch (i) {
                    case 0:
                        soundPoolUtil.play(R.raw.face_mp3_good);
                        mTvErrorTip.setVisibility(View.VISIBLE);
                        mTvErrorTip.setText("棒棒的");
                        Drawable drawable0 = getResources().getDrawable(R.drawable.ic_corrent);
                        // setCompoundDrawables draws with the drawable's own bounds, which start
                        // empty, so they are set to its minimum size first or the icon would not
                        // show.
                        drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                        mTvErrorTip.setCompoundDrawables(drawable0, null, null, null);
                        break;
                    case 1:
                        soundPoolUtil.play(R.raw.face_mp3_last);
                        mTvErrorTip.setVisibility(View.VISIBLE);
                        mTvErrorTip.setText("非常好");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_corrent);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mTvErrorTip.setCompoundDrawables(drawable1, null, null, null);
                        break;
                    default:
                        soundPoolUtil.play(R.raw.face_mp3_good);
                        mTvErrorTip.setVisibility(View.VISIBLE);
                        mTvErrorTip.setText("哇！颜值爆表啊！");
                        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_corrent);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        mTvErrorTip.setCompoundDrawables(drawable2, null, null, null);
                        break;
                }
                break;
            case FaceScanner.ACTION_ALL_SUCCESS:
                soundPoolUtil.play(R.raw.face_mp3_success);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("验证成功");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_corrent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable, null, null, null);
                tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_positive));
                // The SUCCESS message fires 3 seconds later, leaving the success text and sound in
                // place until then.
                handler.sendEmptyMessageDelayed(SUCCESS, 3000);
                break;
            // FaceAr action codes share this switch with the FaceScanner state codes, so their
            // values must not overlap.
            case FaceAr.LLFaceARDetectorFaceToLeft:
                soundPoolUtil.play(R.raw.face_mp3_zuozhuantou);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("左转45度");
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_face_sound);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable1, null, null, null);
                tipImageView.setVisibility(View.VISIBLE);
                tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_turnleft));
                break;
            case FaceAr.LLFaceARDetectorFaceToRight:
                soundPoolUtil.play(R.raw.face_mp3_youzhuantou);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("右转45度");
                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_face_sound);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable2, null, null, null);
                tipImageView.setVisibility(View.VISIBLE);
                tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_turnright));
                break;
            case FaceAr.LLFaceARDetectorSwingHead:
                soundPoolUtil.play(R.raw.face_mp3_yaoyaotou);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("左右摇头各45度");
                Drawable drawable3 = getResources().getDrawable(R.drawable.ic_face_sound);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable3, null, null, null);
                tipImageView.setVisibility(View.VISIBLE);
                // iv_gif must be an animation-list drawable, since it is cast to AnimationDrawable
                // and started here.
                tipImageView.setImageResource(R.drawable.iv_gif);
                animationDrawable = (AnimationDrawable) tipImageView.getDrawable();
                animationDrawable.start();
                break;
            case FaceAr.LLFaceARDetectorBlink:
                soundPoolUtil.play(R.raw.face_mp3_zhayan);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("眨眼睛");
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_face_sound);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable4, null, null, null);
                tipImageView.setVisibility(View.VISIBLE);
                tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_eye));
                break;
            case FaceAr.LLFaceARDetectorSmile:
                soundPoolUtil.play(R.raw.face_mp3_weixiao);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("露齿微笑");
                Drawable drawable5 = getResources().getDrawable(R.drawable.ic_face_sound);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable5, null, null, null);
                tipImageView.setVisibility(View.VISIBLE);
                tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_smile));
                break;
            // The three error states change only the tip text and icon; tipImageView keeps
            // whatever action image it last showed.
            case FaceScanner.ACTION_TIME_OUT:
                soundPoolUtil.play(R.raw.face_mp3_restart);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("动作超时，即将重新开始");
                Drawable drawable0 = getResources().getDrawable(R.drawable.ic_errortip);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable0, null, null, null);
                break;
            case FaceScanner.ACTION_ERROR:
                soundPoolUtil.play(R.raw.face_mp3_restart);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("动作错误，即将重新开始");
                Drawable drawable6 = getResources().getDrawable(R.drawable.ic_errortip);
                drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable6, null, null, null);
                break;
            case FaceScanner.RESTART:
                soundPoolUtil.play(R.raw.face_mp3_restart);
                mTvErrorTip.setVisibility(View.VISIBLE);
                mTvErrorTip.setText("请保持人脸在人脸框内");
                Drawable drawable7 = getResources().getDrawable(R.drawable.ic_errortip);
                drawable7.setBounds(0, 0, drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
                mTvErrorTip.setCompoundDrawables(drawable7, null, null, null);
                break;
            // Unknown types change nothing on screen but still restart the replay timer below.
            default:
                break;
        }
        // Removing any pending replay before posting keeps at most one queued, so prompts repeat
        // every 5 seconds from the latest call instead of stacking.
        handler.removeMessages(TIP_REPLAY);
        handler.sendEmptyMessageDelayed(TIP_REPLAY, 5000);
    }

    /**
     * Releases sound and the scanner, resets LLog to the default file, then reports one result. A
     * captured face image wins over everything, even a cancel; without one the code is USER_CANCEL
     * if the user left, CAMERA_ERROR if prepareScanner never returned, and SCAN_ERROR otherwise.
     * Any exception while building or sending the result is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPoolUtil.release();
        if (mFaceScanner != null) {
            mFaceScanner.endScanning();
            mFaceScanner = null;
        }
        LLog.clearLogCache();
        LLog.setLogFileName("default", true);
        try {
            // faceResult is still null if onResume never ran, as when finish is called during
            // onCreate.
            if (faceResult == null) {
                faceResult = new FaceResultCallback.FaceResult();
            }
            if (faceResult.face_image == null) {
                if (userCancel) {
                    faceResult.result_code = ErrorCode.USER_CANCEL.getCode();
                } else if (!openCameraSuccess) {
                    faceResult.result_code = ErrorCode.CAMERA_ERROR.getCode();
                } else {
                    faceResult.result_code = ErrorCode.SCAN_ERROR.getCode();
                }
            } else {
                faceResult.result_code = ErrorCode.SUCCESS.getCode();
            }
            DetectEngine.faceResultCallback.notifyResult(faceResult);
        } catch (Exception e) {
            LLog.w("card.io", e.getMessage());
        }
    }

    /**
     * The system back key counts as a user cancel, like both on-screen back controls.
     */
    @Override
    public void onBackPressed() {
        userCancel = true;
        finish();
    }

    /**
     * Debug behaviour (log view, log files, staying open after success) is switched on by the host
     * app's package name prefix, not by a build flag.
     */
    @Override
    protected boolean getDebug() {
        return AppUtils.getPackageName(this).startsWith("com.belleria.identityauth.debug");
    }
}
