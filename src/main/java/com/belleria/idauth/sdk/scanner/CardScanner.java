/*
 * Runs back-camera preview frames through an OCR engine to find and capture the front and then the
 * back of an ID card, reporting progress through callbacks. onPreview copies each frame into one
 * shared buffer under threadLock, and a worker thread started in onInitCamera picks up only the
 * newest frame and calls cardDet with the shared DetectionInfo. The worker turns the lighting and
 * focus flags in DetectionInfo into time-debounced warnings. The OCR listener stores captured
 * sides in the same DetectionInfo. All results go through the Handler, which forwards them to
 * ScanCallBack or shows a Toast. onReleaseCamera stops the loop and waits for it, and the loop
 * releases the engine itself.
 */
package com.belleria.idauth.sdk.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.belleria.idauth.DetectionInfo;
import com.belleria.idauth.FileUtil;
import com.belleria.idauth.LLog;
import com.belleria.idauth.OCR;
import com.belleria.idauth.OcrParam;
import com.belleria.idauth.sdk.tool.SettingHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CardScanner extends BaseScanner implements Runnable {
    private static final String TAG = "CardScanner";
    public static final float MIN_FOCUS_SCORE = 29.5f;
    /**
     * Set only on API 21 and below, to -2.5, and added once to ocrParam.minFocusScore in the
     * constructor, so 30 becomes 27.5; when a param is passed in, that object itself is changed.
     */
    private float MIN_FOCUS_SCORE_OFFSET = 0;
    protected final float MIN_LIGHT = -75f;
    protected final float MAX_LIGHT = 70f;
    private String idCardDir;
    private String idCardCopyDir;
    private DetectionInfo dInfo;
    private byte[] dataBuffer;
    private ScanCallBack scanCallBack;
    private volatile boolean isRunning = true;
    private Thread workerThread;
    private OCR ocr;
    /**
     * The worker compares this with threadIndex, so frames that arrive while detection is busy are
     * dropped and only the latest buffer is processed.
     */
    private int frameIndex = 0;           // 当前取帧的索引
    private int threadIndex = 0;          // 当前处理的索引
    private Rect m_focusRect = null;
    private SettingHelper settingHelper;
    private long copyCount = 0;
    /**
     * Zero means no timer is running for that condition.
     */
    private long imageToDarkTime = 0;         // 图片过暗开始计时
    private long imageToBrightTime = 0;         // 图片过亮开始计时
    private long focusTime = 0;         // 第一次对焦分数不够的时间点
    private OcrParam ocrParam;
    private long timeBefore = 0;
    private FindCardCallBack findCardCallBack;

    public CardScanner(Context context, int frameOrientation, OcrParam ocrParam) {
        super(context, frameOrientation);
        //  上层可以配置算法参数，也可以传null，使用默认的算法参数
        this.ocrParam = ocrParam;
        if (this.ocrParam == null) {
            this.ocrParam = OcrParam.getOcrParam();
        }
        //  android21及以下降低最小对焦分数
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            MIN_FOCUS_SCORE_OFFSET = -2.5f;
            this.ocrParam.minFocusScore += MIN_FOCUS_SCORE_OFFSET;
        }
        ocr = new OCR();
        settingHelper = SettingHelper.getSettingHelper();
        // Both directories are created under external storage when the scanner is constructed.
        idCardDir = Environment.getExternalStorageDirectory() + "/IdCard";
        idCardCopyDir = Environment.getExternalStorageDirectory() + "/IdCard_copy";
        FileUtil.makeDir(idCardDir);
        FileUtil.makeDir(idCardCopyDir);
        dInfo = new DetectionInfo();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public void release() {
        context = null;
        scanCallBack = null;
    }

    @Override
    int getCameraId() {
        // The back camera is always used.
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    void onInitCamera(int cameraId) {
        // The thresholds are passed once per camera init, before the listener, ROI and type are
        // set.
        ocr.init(context,
                ocrParam.minFocusScore, ocrParam.minBright, ocrParam.maxBright,
                ocrParam.faceScale1, ocrParam.faceNum1, ocrParam.faceSize1,
                ocrParam.faceScale2, ocrParam.faceNum2, ocrParam.faceSize2);
        ocr.setOcrDetListener(ocrDetListener);
        // For a 1080 preview height this passes 1080 and 810 to setRoi.
        int frHeight = mPreviewHeight * 3 / 4;
        ocr.setRoi(0, 0, mPreviewHeight, frHeight);

        // Keeps the engine type in step with detSuccess, which switches to type 1 once the front
        // is captured, so a camera re-init after the front keeps that state.
        if (dInfo.isHasFront) {
            ocr.setType(1);
        } else {
            ocr.setType(0);
        }

        // onInitCamera starts a new worker thread each time; onReleaseCamera clears isRunning
        // and waits for the loop, which releases the OCR engine on its own thread.
        isRunning = true;
        Thread thread = new Thread(this);
        thread.setName("NativeCardThread");
        workerThread = thread;
        thread.start();
    }

    @Override
    void onReleaseCamera() {
        isRunning = false;
        Thread thread = workerThread;
        // Joining from the worker itself would wait forever, so that case only clears the flag; an
        // interrupt during the wait is restored on the calling thread.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        LLog.d(TAG, "onReleaseCamera: ");
    }

    OCR.OcrDetListener ocrDetListener = new OCR.OcrDetListener() {
        // Each side is stored only the first time it succeeds; repeats are ignored. Bitmaps and
        // scores go into dInfo before the message is posted, so the handler reads them from there.
        // It always returns true.
        @Override
        public boolean detSuccess(int type, Bitmap bitmap, Bitmap facePhoto,
                                  float focusScore, float brightScore, float minFocusScore) {
            LLog.e(TAG, "detSuccess: CardScanner");
            switch (dInfo.cardType) {
                case DetectionInfo.CARD_TYPE_FRONT:
                    if (dInfo.isHasFront) {
                        break;
                    }
                    dInfo.isHasFront = true;
                    dInfo.frontBitmap = bitmap;
                    dInfo.frontFaceBitmap = facePhoto;
                    dInfo.focusScore = focusScore;
                    dInfo.minFocusScore = minFocusScore;
                    dInfo.brightScore = brightScore;
                    ocr.setType(1);
                    handler.sendEmptyMessage(cardDetSuccessFront);

                    break;
                case DetectionInfo.CARD_TYPE_BACK:
                    if (dInfo.isHasBack) {
                        break;
                    }
                    dInfo.isHasBack = true;
                    dInfo.focusScore = focusScore;
                    dInfo.minFocusScore = minFocusScore;
                    dInfo.brightScore = brightScore;
                    dInfo.backBitmap = bitmap;
                    handler.sendEmptyMessage(cardDetSuccessBack);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Message codes for the handler below; 999 is used directly in the switch.
     */
    private final int CardDetected = 98;
    private final int EdgeUpdate = 97;
    private final int ImageTooDark = 96;
    private final int ImageTooBright = 95;
    private final int ImageTooFuzzy = 94;
    private final int cardDetSuccessFront = 93;
    private final int cardDetSuccessBack = 92;
    private final int CardDetectedScore = 91;
    private DateFormat dateFormat;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the scanner, so
     * every callback and Toast runs there rather than on the worker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case cardDetSuccessFront:
                    // scanCallBack is null-checked here, since a message may still be queued
                    // after it was cleared.
                    if (scanCallBack != null)
                        scanCallBack.onCardDetSuccess(DetectionInfo.CARD_TYPE_FRONT, dInfo.frontBitmap,
                                dInfo.frontFaceBitmap, dInfo);
                    break;
                case cardDetSuccessBack:
                    if (scanCallBack != null)
                        scanCallBack.onCardDetSuccess(DetectionInfo.CARD_TYPE_BACK, dInfo.backBitmap,
                                null, dInfo);
                    break;
                case ImageTooBright:
                    // Toasts use context, which release() sets to null.
                    Toast.makeText(context, "图片过亮", Toast.LENGTH_SHORT).show();
                    break;
                case ImageTooDark:
                    Toast.makeText(context, "图片过暗", Toast.LENGTH_SHORT).show();
                    break;
                case CardDetected:
                    LLog.i(TAG, "handleMessage: CardDetected");
                    if (scanCallBack != null)
                        scanCallBack.onCardDetected(dInfo);
                    break;
                case EdgeUpdate:
                    LLog.i(TAG, "handleMessage: EdgeUpdate");
                    if (scanCallBack != null)
                        scanCallBack.onEdgeUpdate(dInfo);
                    break;
                case ImageTooFuzzy:
                    Toast.makeText(context, "照片质量低，请保持光线充足并重试", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj must be a String here; it is cast without a check.
                case CardDetectedScore:
                    if (scanCallBack != null)
                        scanCallBack.detSuccessScore((String) msg.obj);
                    break;
                case 999:
                    // msg.obj must be a Bitmap; it is dropped when no FindCardCallBack is set.
                    if (findCardCallBack != null) {
                        findCardCallBack.drawCard((Bitmap) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    void onPreview(byte[] data, Camera camera) {
        // Raising this is the only signal to the worker that a new frame is ready.
        frameIndex++;
        // On the first frame the orientation is forced to 1, overriding setDeviceOrientation, and
        // onFirstFrame runs directly on the preview callback thread, not through the handler.
        if (mFirstPreviewFrame) {
            mFirstPreviewFrame = false;
            mFrameOrientation = 1;
            if (scanCallBack != null) {
                scanCallBack.onFirstFrame(1);
            }
        }
        synchronized (threadLock) {
            // Allocated once, with the first frame's length. Every later frame is copied into it
            // in place, so the frame size must not grow.
            if (dataBuffer == null) {
                dataBuffer = new byte[data.length];
            }
            System.arraycopy(data, 0, dataBuffer, 0, data.length);
        }
    }

    /**
     * Guards dataBuffer, so onPreview cannot overwrite a frame while cardDet is reading it.
     */
    private final Object threadLock = new Object();

    @Override
    public void run() {
        Rect whiteRect = new Rect();

        while (isRunning) {
            // With no new frame, the loop polls every 10 ms instead of spinning.
            if (threadIndex < frameIndex && dataBuffer != null) {
                long timeAfter = System.currentTimeMillis();
                LLog.i(TAG, "onPreview: 帧间隔=" + (timeAfter - timeBefore) + "ms");
                timeBefore = timeAfter;
                // Catching up to frameIndex here means frames that arrive during this detection
                // trigger exactly one more pass, on whatever buffer is newest.
                threadIndex = frameIndex;
                synchronized (threadLock) {
                    Rect ocrRoi = new Rect();
                    ocr.cardDet(dataBuffer, mPreviewWidth, mPreviewHeight, dInfo);
                    if (scanCallBack != null) {
                        // 每帧都会更新回调一次，可以在这里刷新边框状态
                        handler.sendEmptyMessage(EdgeUpdate);
                    }
                    // Too bright must persist for 2 s: the first bright frame at t=0 starts the
                    // timer, and a bright frame at t≥2000 posts the warning and resets it. A
                    // steady bright scene therefore warns about every 2 s. Too dark uses 10 s, and
                    // any normal frame clears both timers.
                    if (dInfo.lightType == DetectionInfo.LIGHT_TYPE_TO_BRIGHT) {
                        if (imageToBrightTime == 0) {
                            imageToBrightTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - imageToBrightTime >= 2000) {
                            imageToBrightTime = 0;

                            handler.sendEmptyMessage(ImageTooBright);
                        }
                    } else if (dInfo.lightType == DetectionInfo.LIGHT_TYPE_TO_DARK) {
                        if (imageToDarkTime == 0) {
                            imageToDarkTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - imageToDarkTime >= 10 * 1000) {
                            imageToDarkTime = 0;

                            handler.sendEmptyMessage(ImageTooDark);
                        }
                    } else {
                        imageToDarkTime = 0;
                        imageToBrightTime = 0;
                    }
                    // m_focusRect is set only by getGuideFrame; until that runs, no focus is
                    // requested. Focus failures are logged and ignored.
                    if (dInfo.isNeedFocus) {
                        try {
                            if (m_focusRect != null)
                                focusOnRect(m_focusRect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Frames that need focus but have no edge flag set neither start nor reset
                        // this timer. The fuzzy warning fires after more than 10 s.
                        if (dInfo.leftEdge || dInfo.topEdge || dInfo.rightEdge || dInfo.bottomEdge) {//10s内没有对焦到位
                            if (focusTime == 0) {
                                focusTime = System.currentTimeMillis();
                            } else if (System.currentTimeMillis() - focusTime > 10 * 1000) {
                                focusTime = 0;
                                handler.sendEmptyMessage(ImageTooFuzzy);
                            }
                        }
                    } else {
                        focusTime = 0;
                    }
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Released on the worker thread after the loop ends, so it cannot overlap a running
        // cardDet.
        ocr.release();
    }

    public Rect getGuideFrame(int width, int height) {
        Rect ocrRoi = new Rect();
        // Note that height and width are passed in swapped order compared with this method's
        // parameters.
        ocr.getFrame(height, width,
                mPreviewWidth, mPreviewHeight, mFrameOrientation, ocrRoi);
        Log.i(TAG, "getGuideFrame: " + ocrRoi.toShortString() + "..." + ocrRoi.width() + "..." + width + "..." + mPreviewWidth);
        int centx = ocrRoi.centerX();
        int centy = ocrRoi.centerY();
        // Integer arithmetic truncates before the double conversion. For an ROI width of 800,
        // width 1080 and mPreviewWidth 1920: 800*1080/1920 = 450, /4 = 112, so the focus rect
        // spans centerX±112. The same scaling applies vertically.
        double left = centx - ocrRoi.width() * width / mPreviewWidth / 4;
        double right = centx + ocrRoi.width() * width / mPreviewWidth / 4;
        double top = centy - ocrRoi.height() * height / mPreviewHeight / 4;
        double bottom = centy + ocrRoi.height() * height / mPreviewHeight / 4;
        m_focusRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        return ocrRoi;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        // Overwritten with 1 when the first preview frame arrives.
        mFrameOrientation = deviceOrientation;
    }

    @Override
    int getDeviceOrientation() {
        return mFrameOrientation;
    }

    public interface ScanCallBack {
        /**
         * Every method except onFirstFrame is invoked from the handler's thread.
         */
        void onFirstFrame(int mode);

        void onCardDetSuccess(int cardType, Bitmap cardImage, Bitmap faceImage, DetectionInfo dInfo);

        void onEdgeUpdate(DetectionInfo dInfo);

        void onCardDetected(DetectionInfo dInfo);

        void detSuccessScore(String scoreString);
    }

    public void setScanCallBack(ScanCallBack callBack) {
        // May be changed or cleared at any time; the handler checks it for null when each message
        // is handled.
        scanCallBack = callBack;
    }

    public void setFindCardCallBack(FindCardCallBack findCardCallBack){
        this.findCardCallBack = findCardCallBack;
    }

    public interface FindCardCallBack{
        void drawCard(Bitmap bitmap);
    }
}
