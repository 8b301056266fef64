/*
 * Runs a front-camera liveness check: the user performs a random sequence of facial actions while
 * one sharp face photo is kept. Camera frames arrive in onPreview and are copied into a shared
 * buffer under lockObject. A detection thread (run) passes the newest frame to FaceAr and moves
 * each Pose forward. A photo thread (saveImageRunnable) keeps the sharpest face crop from frames
 * the detection thread hands over. Both threads report to a Handler, which does the timed steps
 * (next action, restart) and calls FaceScannerCallBack; start() must run after onInitCamera, and
 * onReleaseCamera stops both threads.
 */
package com.belleria.idauth.sdk.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.belleria.idauth.FaceAr;
import com.belleria.idauth.FaceInfo;
import com.belleria.idauth.ImageUtil;
import com.belleria.idauth.LLBitmap;
import com.belleria.idauth.LLog;
import com.belleria.idauth.sdk.model.Pose;
import com.belleria.idauth.sdk.model.PoseUtil;
import com.belleria.idauth.sdk.tool.SettingHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class FaceScanner extends BaseScanner implements Runnable {

    public final static float MIN_FOCUS_SCORE = 9;

    /**
     * ACTION_ALL_SUCCESS, ACTION_SUCCESS, ACTION_ERROR, ACTION_TIME_OUT and RESTART are returned
     * by getType in place of a pose type, so typeChanged receives either an action constant from
     * FaceAr or one of these status codes.
     */
    public final static int ACTION_SUCCESS = -2;
    public final static int ACTION_ALL_SUCCESS = -1;
    public final static int ACTION_ERROR = 97;
    public final static int ACTION_TIME_OUT = 94;

    public final static int RESTART = 98;

    private final static int ADD_TYPE_INDEX = 99;


    private final static int TYPE_CHANGE = 95;

    private final static int DET_SUCCESS = 96;

    private final static long TIME_OUT = 10000L;

    private static final String TAG = "FaceScanner";

    private float MIN_FOCUS_SCORE_OFFSET = 0;

    private FaceAr faceAr;

    private FaceInfo faceInfo;

    private byte[] data;

    private String c;

    private boolean isSavingImage;
    private byte[] saveImageBuffer;
    private byte[] saveActionImageBuffer;
    private long saveImageTimeBefore;
    private int saveImageThreadIndex;
    private Bitmap saveFaceBitmap;

    private String iFaceDir; // 定义文件夹路径

    /**
     * 加速度传感器
     */
    private Sensor mSensor;
    /**
     * 角速度传感器
     */
    private Sensor mRotationSensor;

    private SensorManager mSensorManager;

    /**
     * 加速度传感器的值的队列
     */
    private float[] accelerationSensorValues;
    /**
     * 角速度传感器的值的队列
     */
    private float[] gyroscopeSensorValues;
    /**
     * 加速度传感器的索引，每次+1
     */
    private int accelerationSensorIndex = 0;
    /**
     * 角速度传感器的索引，每次+1
     */
    private int gyroscopeSensorIndex = 0;

    private float[] facePres;
    private int facePreIndex = 0;


    private boolean isStart = false;

    private int typeIndex = 0;
    private boolean isLoseFace = false;
    private boolean isErrorAction = false;
    private boolean isActionTimeout = false;
    private boolean isRestarting = false;
    private boolean hasFirstImage = false;

    private float nowScore = 0; // 当前图像清晰度
    private String nowPath = "";

    private String timeString = "";
    private volatile boolean isRunning = true;
    private Thread detThread;
    private Thread savePictureThread;

    private int frameIndex = 0;
    private int threadIndex = 0;
    private int sendMessageFrame = 0;
    private int saveImageIndex = 0;
    private int videoIndex = 1;
    private final int[] allAction = {FaceAr.LLFaceARDetectorBlink, FaceAr.LLFaceARDetectorFaceToLeft,
            FaceAr.LLFaceARDetectorFaceToRight, FaceAr.LLFaceARDetectorSwingHead, FaceAr.LLFaceARDetectorSmile};
    private final int[] allAction_4 = {FaceAr.LLFaceARDetectorBlink, FaceAr.LLFaceARDetectorFaceToLeft,
            FaceAr.LLFaceARDetectorFaceToRight, FaceAr.LLFaceARDetectorSwingHead};
    private int[] cameraUseTime = new int[20]; // 摄像头上一帧到当前帧间隔时间
    private int cameraUseTimeIndex = 0;
    private long cameraTimeBefore;

    private int[] useTime = new int[20]; // 处理上一帧到当前帧间隔时间
    private int useTimeIndex = 0;
    private long timeBefore;
    /**
     * 动作列表
     */
    private ArrayList<Pose> poses;
    private final Object lockObject = new Object();
    private boolean isDetecting = false;

    private ArrayList<Integer> actions;

    private Random random;

    /**
     * Waits until the detection thread publishes a frame with a newer saveImageIndex, crops the
     * face, and checks sharpness. It keeps up to ten scored crops, then reduces them to the single
     * sharpest one and stores it as saveFaceBitmap.
     */
    private Runnable saveImageRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<LLBitmap> candidates = new ArrayList<>();
            hasFirstImage = false;
            saveFaceBitmap = null;
            while (isRunning) {
                if (saveImageThreadIndex < saveImageIndex
                        && saveImageBuffer != null
                ) {

                    // Widens the detected face box by 10 pixels on each side and 100 pixels above
                    // and below, so the crop includes some margin around the face.
                    Rect rect = new Rect(
                            faceInfo.faceX - 10,
                            faceInfo.faceY - 100,
                            faceInfo.faceX + faceInfo.faceSize + 10,
                            faceInfo.faceY + faceInfo.faceSize + 100
                    );
                    LLBitmap llb = new LLBitmap();
                    // The sharpness threshold is MIN_FOCUS_SCORE plus the offset set in the
                    // constructor: 9 normally, or 8 on Lollipop and older.
                    boolean result = ImageUtil.byte2BitmapByCheck(llb, saveImageBuffer, mPreviewWidth, mPreviewHeight, rect, MIN_FOCUS_SCORE_OFFSET + MIN_FOCUS_SCORE, Bitmap.Config.ARGB_8888);
                    LLog.d(TAG, "saveImageRunnable: 脸部照片清晰度=" + llb.score);
                    if (isStart && result) {
                        isSavingImage = true;
                        // Marking this frame as consumed keeps the same buffer from being scored
                        // again while no newer frame has been published.
                        saveImageThreadIndex = saveImageIndex;
                        long nowTime = System.currentTimeMillis();
                        LLog.i(TAG, "上一帧检测到人脸到当前检测到有人脸间隔时间=" + (nowTime - saveImageTimeBefore) + "ms");
                        saveImageTimeBefore = nowTime;
                        LLog.i(TAG, "saveImageRunnable:开始获取脸部照片...");
                        if (llb.score > 0) {
                            // Candidates are reduced when ten are cached, or earlier once any is
                            // cached and more than 5000 ms have passed since actionStartTime.
                            candidates.add(llb);
                            // 缓存满10张，或动作开始已超过5秒
                            if (candidates.size() >= 10 || candidates.size() > 0 && System.currentTimeMillis() - actionStartTime > 5000) {
                                LLog.d(TAG, "saveImageRunnable: 缓存数量达到阈值");
                                hasFirstImage = true;
                                // 挑出清晰度最高的图片向前端返回
                                String log = "[";
                                float maxScore = 0;
                                int maxScoreIndex = -1;
                                // A single pass leaves only the best bitmap at index 0 and
                                // recycles the others. Example with scores [3,5,4]: 3 becomes the
                                // best, then 5 beats it so 3 is removed and i steps back, then 4
                                // loses and is removed. On a tie the earlier candidate stays,
                                // because equal scores take the else branch. Every score is added
                                // to the log before its entry is removed.
                                for (int i = 0; i < candidates.size(); i++) {
                                    log += candidates.get(i).score + "";
                                    log += ",";
                                    if (maxScore < candidates.get(i).score) {
                                        maxScore = candidates.get(i).score;
                                        if (maxScoreIndex != -1) {
                                            if (candidates.get(i - 1).bitmap != null)
                                                candidates.get(i - 1).bitmap.recycle();
                                            candidates.remove(i - 1);
                                            i--;
                                        }
                                        maxScoreIndex = i;
                                    } else {
                                        if (candidates.get(i).bitmap != null) candidates.get(i).bitmap.recycle();
                                        candidates.remove(i);
                                        i--;
                                    }
                                }
                                log += "]";

                                LLog.d(TAG, "saveImageRunnable: 缓存中清晰度分别为：" + log);
                                LLog.d(TAG, "saveImageRunnable: 缓存中清晰度最大为：" + String.valueOf(maxScore));
                                nowScore = maxScore;
                                // 只保留最清晰的
                                if (saveFaceBitmap == null) {
                                    // Copies the winning bitmap so that the candidate's own bitmap
                                    // can be recycled on the next line without affecting
                                    // saveFaceBitmap.
                                    saveFaceBitmap = Bitmap.createBitmap(candidates.get(0).bitmap);
                                } else {
                                    saveFaceBitmap.recycle();
                                    saveFaceBitmap = Bitmap.createBitmap(candidates.get(0).bitmap);
                                }
                                candidates.get(0).bitmap.recycle();
                                candidates.clear();
                            }
                        }
                        isSavingImage = false;
                        System.gc();
                    } else {
                        if (llb.bitmap != null) {
                            llb.bitmap.recycle();
                        }
                    }
                } else {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Once isRunning is cleared, any bitmaps still cached are recycled before the thread
            // ends.
            for (LLBitmap candidate : candidates) {
                if (candidate.bitmap != null) candidate.bitmap.recycle();
            }
            candidates.clear();
        }
    };

    private long actionStartTime = 0;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the FaceScanner. Every callback and every delayed state change (RESTART,
     * ADD_TYPE_INDEX) therefore runs on that thread, not on the worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The photo is posted before typeChanged, so by the time the caller sees
                // ACTION_ALL_SUCCESS it already has the image, if one was kept.
                case TYPE_CHANGE:
                    if (nowType == ACTION_ALL_SUCCESS) {
                        // 所有数据均已通过，发送通知
                        if (saveFaceBitmap != null) {
                            faceScannerCallBack.postImage(saveFaceBitmap);
                        }

                    }
                    if (faceScannerCallBack != null)
                        faceScannerCallBack.typeChanged(nowType, poses);
                    break;
                case DET_SUCCESS:
                    if (faceScannerCallBack != null)
                        faceScannerCallBack.detSuccess(hasFirstImage, faceInfo);
                    break;

                case RESTART:
                case ACTION_ERROR:
                    doRestart();
                    break;
                // Fires 2000 ms after a pose succeeds. It advances to the next pose and tells
                // FaceAr which action to detect. After the last pose, typeIndex is pinned to the
                // last index, so getType reports ACTION_ALL_SUCCESS. A restart in progress cancels
                // the step.
                case ADD_TYPE_INDEX:
                    if (isRestarting) break;
                    typeIndex++;
                    if (typeIndex < poses.size()) {
                        faceAr.setType(poses.get(typeIndex).getType());
                    } else {
                        typeIndex = poses.size() - 1;
                    }
                    checkType(getType());
                    break;
            }
        }
    };

    public interface FaceScannerCallBack {
        void postImage(Bitmap bitmap);

        void typeChanged(int nowType, ArrayList<Pose> poses);

        void detSuccess(boolean hasFirstImage, FaceInfo faceInfo);
    }

    /**
     * Starts at a value getType never returns, so the first checkType call always counts as a
     * change.
     */
    private int nowType = -1000_000;
    private FaceScannerCallBack faceScannerCallBack;

    float minAcc;
    float maxAcc;


    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();

            switch (sensorType) {
                case Sensor.TYPE_GYROSCOPE:
                    // Stores the magnitude of the angular rate in a ring of 10 entries. The index
                    // wraps to 0 after one billion so that the modulo stays non-negative.
                    float gyroscopeValue = (float) Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
                    gyroscopeSensorValues[(gyroscopeSensorIndex % gyroscopeSensorValues.length)] = gyroscopeValue;
                    gyroscopeSensorIndex++;
                    if (gyroscopeSensorIndex > 1000_000_000) gyroscopeSensorIndex = 0;
                    if (gyroscopeValue > 0.50f) {
                        LLog.i(TAG, "showLog:合角速度=" + String.format("%.10f", gyroscopeValue));
                    }
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    // Unlike the gyroscope branch, this stores the squared magnitude of linear
                    // acceleration with no square root, so the logging threshold of 2 is compared
                    // against a squared value.
                    float accValue = event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2];
                    accelerationSensorValues[(accelerationSensorIndex % accelerationSensorValues.length)] = accValue;
                    accelerationSensorIndex++;
                    if (accelerationSensorIndex > 1000_000_000) accelerationSensorIndex = 0;
                    if (accValue > 2) {
                        LLog.i(TAG, "showLog:合加速度=" + String.format("%.10f", accValue));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 人脸改变和发现监听事件
     */
    private FaceAr.FaceChangeListener faceChangeListener = new FaceAr.FaceChangeListener() {
        @Override
        public void onLoseFace() {

            // Losing the face restarts the session only during an active, non-restarting session
            // whose final pose has not succeeded. isLoseFace stops repeated calls until
            // onDetFace(true) clears it.
            if (isStart && !isRestarting
                    && !isLoseFace
                    && !poses.get(poses.size() - 1).isSuccess()
            ) {
                isLoseFace = true;
                restart();
            }
        }

        @Override
        public void onDetFace(boolean isRight) {
            if (isRight) {
                isLoseFace = false;
            }
        }
    };
    private SettingHelper settingHelper;

    /**
     * Allocates the sensor rings and the face buffer and picks the sharpness offset. Detection
     * threads are not started here but in onInitCamera.
     */
    public FaceScanner(Context context, int frameOrientation, SensorManager sensorManager) {
        super(context, frameOrientation);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            MIN_FOCUS_SCORE_OFFSET = -1;
        faceAr = new FaceAr();
        settingHelper = SettingHelper.getSettingHelper();
        random = new Random();
        accelerationSensorValues = new float[10];
        gyroscopeSensorValues = new float[10];
        facePres = new float[20];
        iFaceDir = Environment.getExternalStorageDirectory().toString() + "/IFace";
    }

    @Override
    int getCameraId() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    void onInitCamera(int cameraId) {
        // FaceAr is initialised before either thread starts, since run() calls faceDet as soon as
        // a frame is available.
        faceAr.init(context, faceChangeListener);
        java.util.Arrays.fill(accelerationSensorValues, 0);
        java.util.Arrays.fill(gyroscopeSensorValues, 0);

        isRunning = true;
        detThread = new Thread(this);
        detThread.setName("NativeFaceThread");
        detThread.start();

        savePictureThread = new Thread(saveImageRunnable);
        savePictureThread.setName("saveImageThread");
        savePictureThread.start();
    }

    /**
     * Draws a new action list, restarts the action timer and arms FaceAr with the first action.
     * isStart is set last, so the detection thread does not begin judging until poses and type are
     * ready. timeString is set only once here, and restart() refreshes it.
     */
    public void start() {
        LLog.i(TAG, "start: ====================");
        if ("".equals(timeString)) {
            timeString = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
        }
        randomType();
        actionStartTime = System.currentTimeMillis();
        faceAr.setType(poses.get(0).getType());
        isStart = true;
    }

    /**
     * Does nothing once the final pose has succeeded, or while a restart is already pending.
     * Otherwise it schedules doRestart 2000 ms later, replacing any earlier RESTART message, and
     * clears the poses. checkType then reports ACTION_ERROR, ACTION_TIME_OUT or RESTART, according
     * to the flags the caller set.
     */
    private void restart() {
        if (poses == null || poses.size() == 0 || poses.get(poses.size() - 1).isSuccess())
            return;
        if (isRestarting) return;
        // 移除之前的计时器，然后重新设置计时器
        if (handler != null) {
            handler.removeMessages(RESTART);
            handler.sendEmptyMessageDelayed(RESTART, 2000);
        }
        isRestarting = true;
        poses.clear();
        hasFirstImage = false;
        timeString = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
        nowPath = "";
        nowScore = 0;
        checkType(getType());
    }

    /**
     * Runs on the handler thread. start() rebuilds poses before isRestarting is cleared, so
     * getType never sees an empty list outside a restart once started.
     */
    private void doRestart() {
        typeIndex = 0;
        videoIndex = 1;
        start();
        isRestarting = false;
        isErrorAction = false;
        isActionTimeout = false;
        checkType(getType());
    }

    /**
     * Status codes are checked in priority order: not started (-99), error, timeout, restarting,
     * no poses (-99), past the end, then the current pose. A succeeded pose reports
     * ACTION_ALL_SUCCESS if it is the last one and ACTION_SUCCESS otherwise. An unfinished pose
     * reports its own action type.
     */
    public int getType() {
        if (!isStart) return -99;
        if (isErrorAction) return ACTION_ERROR;
        if (isActionTimeout) return ACTION_TIME_OUT;
        if (isRestarting) return RESTART;
        if (poses == null || poses.size() == 0) return -99;
        if (typeIndex >= poses.size())
            return ACTION_ALL_SUCCESS;
        if (poses.get(typeIndex).isSuccess())
            return typeIndex == poses.size() - 1 ? ACTION_ALL_SUCCESS : ACTION_SUCCESS;
        return poses.get(typeIndex).getType();
    }

    private void randomType() {
        randomTypeByMachine();
    }

    /**
     * Draws three different actions from the five in allAction by removing each pick from a
     * working list. For example, picks at indexes 2, 0, 1 yield FaceToRight, Blink, SwingHead.
     */
    private void randomTypeByMachine() {
        int actionCount = 3;
        int[] type = new int[actionCount];
        if (actions == null) {
            actions = new ArrayList<>();
        } else {
            actions.clear();
        }
        for (int i : allAction) actions.add(i);
        for (int i = 0; i < actionCount; i++) {
            int index = random.nextInt(actions.size());
            type[i] = actions.get(index);
            actions.remove(index);
        }
        if (poses == null) {
            poses = new ArrayList<>();
        } else {
            poses.clear();
        }
        for (int i : type) {
            poses.add(PoseUtil.newPose(i));
        }
        LLog.i(TAG, "randomType: " + Arrays.toString(type));
    }

    /**
     * Builds the pose list from SettingHelper. In random mode each pick is removed only when
     * actionCount is no larger than allAction.length, so longer lists may repeat actions. In
     * single mode every pose is actions[0]. Otherwise the configured actions cycle, so with two
     * actions and a count of 3 the list is a, b, a.
     */
    private void randomTypeBySetting() {
        int actionCount = settingHelper.actionCount;
        int[] type = new int[actionCount];
        if (settingHelper.actionRandom) {
            if (actions == null) {
                actions = new ArrayList<>();
            } else {
                actions.clear();
            }
            for (int i : allAction) actions.add(i);
            for (int i = 0; i < settingHelper.actionCount; i++) {
                int index = random.nextInt(actions.size());
                type[i] = actions.get(index);
                if (settingHelper.actionCount <= allAction.length) {
                    actions.remove(index);
                }

            }
        } else if (settingHelper.actionSingle) {
            for (int i = 0; i < settingHelper.actionCount; i++) {
                type[i] = settingHelper.actions[0];
            }
        } else {
            for (int i = 0; i < settingHelper.actionCount; i++) {
                type[i] = settingHelper.actions[i % settingHelper.actions.length];
            }
        }
        if (poses == null) {
            poses = new ArrayList<>();
        } else {
            poses.clear();
        }
        for (int i : type) {
            poses.add(PoseUtil.newPose(i));
        }
        LLog.i(TAG, "randomType: " + Arrays.toString(type));
    }

    /**
     * Runs once per camera frame. It logs the interval since the last frame, averages the last 20
     * intervals into faceInfo.cameraTime (always divided by 20, including slots not yet filled),
     * and copies the frame into the shared buffer.
     */
    @Override
    void onPreview(byte[] nv21, Camera camera) {
        long nowTime = System.currentTimeMillis();
        cameraUseTime[cameraUseTimeIndex % cameraUseTime.length] = (int) (nowTime - cameraTimeBefore);
        LLog.i(TAG, "摄像头上一帧到当前帧间隔采集时间=" + cameraUseTime[cameraUseTimeIndex % cameraUseTime.length] + "ms");
        cameraTimeBefore = nowTime;
        cameraUseTimeIndex++;
        int sumTime = 0;
        for (int i : cameraUseTime) sumTime += i;
        if (faceInfo == null) faceInfo = new FaceInfo();
        faceInfo.cameraTime = sumTime / cameraUseTime.length;
        // Resetting all three counters together keeps the comparisons threadIndex < frameIndex and
        // threadIndex - sendMessageFrame valid after frameIndex reaches Integer.MAX_VALUE.
        if (frameIndex == Integer.MAX_VALUE) {
            threadIndex = 0;
            sendMessageFrame = 0;
            frameIndex = 0;
        }
        if (data == null) data = new byte[nv21.length];
        // The frame counter and buffer are updated under the same lock that run() copies under, so
        // the detection thread never reads a half-written frame. Frames that arrive while
        // detection is busy overwrite each other, and only the newest one is processed.
        synchronized (lockObject) {
            frameIndex++;
            System.arraycopy(nv21, 0, data, 0, nv21.length);
        }
        System.gc();
    }

    /**
     * Detection loop: it processes a frame only when frameIndex has moved past threadIndex, and
     * otherwise polls every 5 ms until isRunning is cleared.
     */
    @Override
    public void run() {
        while (isRunning) {
            if (threadIndex < frameIndex && data != null) {
                isDetecting = true;
                long nowTime = System.currentTimeMillis();
                useTime[useTimeIndex % useTime.length] = (int) (nowTime - timeBefore);
                LLog.i(TAG, "摄像头上一帧到当前帧间隔处理时间=" + useTime[useTimeIndex % useTime.length] + "ms");
                timeBefore = nowTime;
                useTimeIndex++;
                int sumTime = 0;
                for (int i : useTime) sumTime += i;
                faceInfo.frameTime = sumTime / useTime.length;
                threadIndex = frameIndex;
                System.currentTimeMillis();
                byte[] byteData;
                synchronized (lockObject) {
                    byteData = new byte[data.length];
                    System.arraycopy(data, 0, byteData, 0, byteData.length);
                }


                // The last argument tells FaceAr to judge actions only after the session has
                // started and a first face photo has been kept.
                int detResult = faceAr.faceDet(byteData, mPreviewWidth, mPreviewHeight, faceInfo, isStart && hasFirstImage);

                faceInfo.errorString = "";
                if (!checkSensor()) {
                    faceInfo.errorString += "\n手机有晃动";
                }
                if (!faceInfo.hasFace) {

                    faceInfo.errorString += "\n没检测到人脸";
                }
                if (!faceInfo.isFaceToScreen) {

                    faceInfo.errorString += "\n没正对屏幕";
                }

                // Until a first photo exists, frames after the fifth that show a face turned to
                // the screen are handed to the photo thread. A frame is skipped while the photo
                // thread is still scoring the previous one.
                if (!hasFirstImage && checkSensor() && frameIndex > 5) {
                    if (faceInfo.hasFace && faceInfo.isFaceToScreen && !isSavingImage) {
                        if (saveImageBuffer == null)
                            saveImageBuffer = new byte[byteData.length];
                        System.arraycopy(data, 0, saveImageBuffer, 0, byteData.length);
                        saveImageIndex = frameIndex;
                    }
                }
                faceInfo.errorString += "\n图像清晰度=" + String.format("%.2f", nowScore);

                LLog.d(TAG, "当前帧描述：" + faceInfo.errorString);
                // 保存图片一定时间后，开始判定动作，
                if (isStart && hasFirstImage) {
                    // A result of -1 from faceDet is treated as a wrong action and restarts the
                    // session. A result of 1 counts as success for the current pose.
                    if (detResult == -1) {
                        isErrorAction = true;
                        restart();
                    } else if (!isRestarting) {
                        // The 10 s limit is measured from actionStartTime, which start() sets and
                        // each pose success resets. So each action gets its own 10 s, and the
                        // first action's window includes the time spent waiting for the photo.
                        if (actionStartTime > 0 && System.currentTimeMillis() - actionStartTime > TIME_OUT) { // 10秒
                            isActionTimeout = true;
                            restart();
                        } else if (typeIndex < poses.size()) {
                            Pose pose = poses.get(typeIndex);
                            boolean wasSuccess = pose.isSuccess();
                            // Once a pose has succeeded it stays succeeded, even if later frames
                            // do not match.
                            pose.setSuccess(wasSuccess || detResult == 1 && checkSensor());
                            checkType(getType());
                            // The switch to the next action is delayed 2000 ms through the handler
                            // instead of done here, so the ACTION_SUCCESS state stays visible
                            // first.
                            if (wasSuccess != pose.isSuccess()) {
                                // 动作刚完成，重新计时并延时切换到下一个动作
                                actionStartTime = System.currentTimeMillis();
                                if (handler != null)
                                    handler.sendEmptyMessageDelayed(ADD_TYPE_INDEX, 2000);

                            }
                        }

                    }
                }

                // Sends face detection updates only after more than five frames have been
                // processed since the last update, to limit how many messages go to the main
                // thread.
                if (faceScannerCallBack != null && handler != null && threadIndex - sendMessageFrame > 5) {
                    handler.sendEmptyMessage(DET_SUCCESS);
                    sendMessageFrame = threadIndex;
                }
                isDetecting = false;
                System.gc();
            } else {
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The video path is made from the session time, the given action, a running video counter, and
     * the types of up to three poses ending at typeIndex. For example, typeIndex 1 adds poses 0
     * and 1, and typeIndex 4 adds poses 2, 3 and 4. It returns false if FaceAr throws, and the
     * counter advances only on success.
     */
    public boolean saveVideo(int actionName) {
        String path = Environment.getExternalStorageDirectory() + "/IFace/" + timeString + "-" + actionName + "-e" + videoIndex + "-";

        if (poses != null && poses.size() != 0) {
            if (typeIndex - 2 <= 0) {
                for (int i = 0; i <= typeIndex; i++)
                    path += poses.get(i).getType() + "";
            } else {
                for (int i = typeIndex - 2; i <= typeIndex; i++)
                    path += poses.get(i).getType() + "";
            }
        } else {
            path += "动作未开始";
        }
        try {
            faceAr.saveVideo(path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        videoIndex++;
        return true;
    }


    @Override
    void onReleaseCamera() {
        // Clearing this ends the detection loop and the photo loop; both are waited for before
        // the engine is released.
        isRunning = false;
        try {
            if (detThread != null) detThread.join();
            if (savePictureThread != null) savePictureThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs only after both joins, so neither worker thread can still be inside faceDet while
        // the engine is released.
        faceAr.release();
    }


    /**
     * Posts TYPE_CHANGE only when the status actually differs from the last one reported, so
     * callers see each state once, not once per frame.
     */
    private void checkType(int nowType) {
        if (nowType != this.nowType) {
            this.nowType = nowType;
            if (faceScannerCallBack != null && handler != null)
                handler.sendEmptyMessage(TYPE_CHANGE);
        }
    }

    public void setFaceScannerCallBack(FaceScannerCallBack faceScannerCallBack) {
        this.faceScannerCallBack = faceScannerCallBack;
    }

    /**
     * Returns true on every call, so each checkSensor() condition in the detection loop holds and
     * the shake message is never added.
     */
    private boolean checkSensor() {
        return true;
    }

}
