/*
 * Drives certification end to end by feeding synthetic NV21 camera frames to the ID-card scanner
 * and then to the face liveness screen. frame and paint build frames out of flat grey rectangles.
 * camera makes the preview surface appear and returns the scanner's frame callback, and show keeps
 * delivering frames while advancing the main looper until a condition holds. Scan screens come
 * from ActivityController, so each test ends them itself with pause, stop and destroy before
 * reading what CertificationActivity does next. The tests cover a full scan and upload, the card
 * screen's agreement and cancel, and a face leaving the frame.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.idauth.OverlayView;
import com.belleria.idauth.Preview;
import com.belleria.idauth.sdk.DetectEngine;
import com.belleria.idauth.sdk.IdResultCallback;
import com.belleria.idauth.FileUtil;
import com.belleria.idauth.sdk.activity.FaceLivenessActivity;
import com.belleria.idauth.sdk.activity.OcrActivity;
import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

public class CertificationActivityTest extends AppTest {

    /**
     * Each frame is W*H luma bytes followed by W*H/2 chroma bytes, 640*480*3/2 = 460800 bytes in
     * all.
     */
    private static final int W = 640, H = 480;

    /**
     * Registers a back camera at index 0 and a front camera at index 1 before every test, so both
     * the card scan and the face scan have a camera of each facing to open.
     */
    @Before
    public void cameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** An NV21 camera frame: a dark background with the given light and dark rectangles {left, top, right, bottom}. */
    static byte[] frame(int[] light, int[]... dark) {
        // The whole buffer starts at 128, which is neutral chroma. The Y plane, the first W*H
        // bytes, is then set to dark grey 30.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, W * H, (byte) 30);
        // The light area is painted first at 200, and the dark marks are painted after it at 20,
        // so they show inside the light area.
        paint(nv21, light, 200);
        for (int[] d : dark) {
            paint(nv21, d, 20);
        }
        return nv21;
    }

    /**
     * Fills rows r[1] to r[3]-1 and columns r[0] to r[2]-1 of the Y plane. Rectangles are
     * half-open and must lie within W by H; for example, {120, 90, 520, 340} covers 400 by 250
     * pixels.
     */
    private static void paint(byte[] y, int[] r, int value) {
        for (int j = r[1]; j < r[3]; j++) {
            Arrays.fill(y, j * W + r[0], j * W + r[2], (byte) value);
        }
    }

    /**
     * CARD_FRONT adds one dark block on the card's right (x 400 to 490, y 130 to 250). CARD_BACK
     * instead adds three 6-pixel-high dark lines across it.
     */
    static final int[] CARD = {120, 90, 520, 340};
    static final byte[] CARD_FRONT = frame(CARD, new int[]{400, 130, 490, 250});
    static final byte[] CARD_BACK = frame(CARD, new int[]{150, 150, 490, 156}, new int[]{150, 200, 490, 206}, new int[]{150, 250, 490, 256});

    /** A face (with its eyes unless blinking) moved by dx and widened by grow. */
    static byte[] face(int dx, int grow, boolean eyes) {
        // face(-100, 0, true) spans x 120 to 320, with eyes at 160 to 190 and 250 to 280. grow
        // widens both sides, so face(0, 40, true) spans x 180 to 460.
        int[] face = {220 + dx - grow, 120, 420 + dx + grow, 360};
        return eyes ? frame(face, new int[]{260 + dx, 180, 290 + dx, 195}, new int[]{350 + dx, 180, 380 + dx, 195}) : frame(face);
    }

    static final byte[] FACE = face(0, 0, true);

    /** The camera's preview surface appears, as the system reports it; the scanner behind it gets the frames. */
    static Camera.PreviewCallback camera(Activity scan, int previewId) {
        SurfaceView view = ((Preview) scan.findViewById(previewId)).getSurfaceView();
        SurfaceHolder holder = view.getHolder();
        // Only the first registered callback gets created and changed, and it is cast to a
        // PreviewCallback. With none registered the test fails.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            return (Camera.PreviewCallback) callback;
        }
        throw new AssertionError("no camera preview");
    }

    /** Shows the camera the frames in turn, again and again (time passing), until the condition holds. */
    static void show(Camera.PreviewCallback camera, Callable<Boolean> until, byte[]... frames) throws Exception {
        // There is a 20-second wall-clock limit. Each round sleeps 30 ms and then advances the
        // main looper by one second of fake time, so delayed work on the main thread runs between
        // frames.
        long end = System.currentTimeMillis() + 20000;
        // until is checked before each frame, so nothing is shown once it holds. Frames cycle by
        // index modulo their count, so two frames alternate 0, 1, 0, 1.
        for (int i = 0; !until.call(); i++) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The Camera argument is null, so the callback receives only the bytes.
            camera.onPreviewFrame(frames[i % frames.length], null);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Opens a scan screen, keeping its controller so that it can be closed the way the system closes it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        // The activity class is taken from the intent's component name. setup takes the screen
        // through creation and resume, and idle then drains its queued work.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return screen;
    }

    /**
     * Starts CertificationActivity directly after signIn, passing the name, ID number and phone
     * that the uploaded row must hold later.
     */
    static Activity openCertification() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class)
                .putExtra("name", "张三").putExtra("idCard", "110101199001011234").putExtra("phone", "13900000001");
        return start(intent);
    }

    static String instructions(Activity ocr) {
        return ((OverlayView) ocr.findViewById(R.id.ocr_overlay)).getScanInstructions();
    }

    /**
     * The tip is empty until an action is asked for, and the tests wait on it changing.
     */
    static String tip(Activity face) {
        return ((TextView) face.findViewById(R.id.tv_error_tip)).getText().toString();
    }

    @Test
    public void idCardThenLiveFaceThenUpload() throws Exception {
        Activity cert = openCertification();
        cert.findViewById(R.id.btn_start).performClick();
        // The start button's intent is turned into a controlled OcrActivity instead of a plain
        // start.
        ActivityController<OcrActivity> ocrScreen = open(shadowOf(cert).getNextStartedActivity());
        OcrActivity ocr = ocrScreen.get();
        Camera.PreviewCallback back = camera(ocr, R.id.ocr_preview);
        assertEquals("请将身份证正面对齐边框", instructions(ocr));
        // frames is a one-slot counter the lambda can increment. Checks see the values 0 to 4 as
        // false and 5 as true, so exactly five CARD_BACK frames are shown while the scanner asks
        // for the front.
        int[] frames = {0};
        show(back, () -> frames[0]++ == 5, CARD_BACK);
        assertEquals("请将身份证正面对齐边框", instructions(ocr));
        // Front frames move the scanner on to asking for the back, and back frames then complete
        // the scan so the screen finishes.
        show(back, () -> instructions(ocr).equals("请将身份证反面对齐边框"), CARD_FRONT);
        show(back, ocr::isFinishing, CARD_BACK);
        // The test ends the card screen itself, then idles so that CertificationActivity has
        // started the liveness screen before its intent is read.
        ocrScreen.pause().stop().destroy();
        idle();

        ActivityController<FaceLivenessActivity> liveScreen = open(shadowOf(cert).getNextStartedActivity());
        FaceLivenessActivity live = liveScreen.get();
        Camera.PreviewCallback front = camera(live, R.id.face_ar_preview);
        live.findViewById(R.id.face_ar_start).performClick();
        show(front, () -> !tip(live).isEmpty(), FACE);
        // Three actions are asked for in turn, and each tip is mapped to frames that imitate it. A
        // turn is a face shifted 100 px left or right, and a head shake alternates both shifts. A
        // blink alternates open and closed eyes, and any other tip gets a face widened by 40 px on
        // each side.
        for (int step = 0; step < 3; step++) {
            String action = tip(live);
            byte[][] doing = action.equals("左转45度") ? new byte[][]{face(-100, 0, true)} : action.equals("右转45度") ? new byte[][]{face(100, 0, true)}
                    : action.equals("左右摇头各45度") ? new byte[][]{face(-100, 0, true), face(100, 0, true)}
                    : action.equals("眨眼睛") ? new byte[][]{FACE, face(0, 0, false)} : new byte[][]{face(0, 40, true)};
            // Once the tip leaves the action, it must be one of the two praise messages or the
            // final success message.
            show(front, () -> !tip(live).equals(action), doing);
            assertTrue(tip(live), Arrays.asList("棒棒的", "非常好", "验证成功").contains(tip(live)));
            // A steady face clears the praise before the next action. After the third action the
            // tip is the success message, which is not in this list, so the wait ends at once.
            show(front, () -> !Arrays.asList("棒棒的", "非常好").contains(tip(live)), FACE);
        }
        assertEquals("验证成功", tip(live));
        // the card's and the face's models, copied from the raw resources
        assertEquals(9, live.getDir(FileUtil.modelDir, 0).list().length);
        // The liveness screen finishes by itself after success while frames keep arriving.
        show(front, live::isFinishing, FACE);
        liveScreen.pause().stop().destroy();
        // The success toast appears only after a wait. The certification screen must then be
        // finishing and show both the card image and the face image.
        await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cert.isFinishing());
        assertTrue(((ImageView) cert.findViewById(R.id.iv_id_card)).getDrawable() != null && ((ImageView) cert.findViewById(R.id.iv_face)).getDrawable() != null);
        Map<String, Object> row = server.table("authentications").get(0);
        // The four stored fields are joined with spaces so that one assertion shows all of them on
        // failure.
        assertEquals("u1 张三 110101199001011234 13900000001", row.get("id") + " " + row.get("vou_name") + " " + row.get("id_no") + " " + row.get("vou_phone"));
    }

    @Test
    public void idCardAgreementAndCancel() throws Exception {
        Activity cert = openCertification();
        cert.findViewById(R.id.btn_start).performClick();
        ActivityController<OcrActivity> ocrScreen = open(shadowOf(cert).getNextStartedActivity());
        OcrActivity ocr = ocrScreen.get();
        Camera.PreviewCallback back = camera(ocr, R.id.ocr_preview);
        // The first click on ll_check leaves the agreement unticked. The overlay then asks for
        // consent, and ten front frames (values 0 to 9 check false) do not move it on.
        ocr.findViewById(R.id.ll_check).performClick();
        assertEquals("请同意用户使用及授权协议", instructions(ocr));
        int[] frames = {0};
        show(back, () -> frames[0]++ == 10, CARD_FRONT);
        assertEquals("请同意用户使用及授权协议", instructions(ocr));
        ocr.findViewById(R.id.ll_check).performClick();
        assertEquals("请将身份证正面对齐边框", instructions(ocr));
        // ll_back finishes the card scan before it is complete. Once the test destroys it, the
        // certification screen toasts that the card scan is unfinished and starts nothing.
        ocr.findViewById(R.id.ll_back).performClick();
        assertTrue(ocr.isFinishing());
        ocrScreen.pause().stop().destroy();
        assertEquals("身份证识别未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cert).getNextStartedActivity());
    }

    @Test
    public void faceLeavingTheFrameRestartsTheActionsAndBackCancels() throws Exception {
        Activity cert = openCertification();
        cert.findViewById(R.id.btn_start).performClick();
        // The card screen's intent is taken but never opened. A card result with 4x4 bitmaps is
        // handed straight to the engine's callback instead, and CertificationActivity then starts
        // the liveness screen.
        shadowOf(cert).getNextStartedActivity();
        IdResultCallback.IdResult card = new IdResultCallback.IdResult();
        card.front_image = card.back_image = card.face_image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        DetectEngine.idResultCallback.notifyResult(card);
        ActivityController<FaceLivenessActivity> liveScreen = open(shadowOf(cert).getNextStartedActivity());
        FaceLivenessActivity live = liveScreen.get();
        Camera.PreviewCallback front = camera(live, R.id.face_ar_preview);
        live.findViewById(R.id.face_ar_start).performClick();
        show(front, () -> !tip(live).isEmpty(), FACE);
        // {0, 0, 0, 0} paints nothing, so the frame is all dark and the tip asks to keep the face
        // in the frame. A face coming back yields an action from the five known ones.
        show(front, () -> tip(live).equals("请保持人脸在人脸框内"), frame(new int[]{0, 0, 0, 0}));
        show(front, () -> !tip(live).equals("请保持人脸在人脸框内"), FACE);
        assertTrue(tip(live), Arrays.asList("左转45度", "右转45度", "左右摇头各45度", "眨眼睛", "露齿微笑").contains(tip(live)));
        // Back plus destruction cancels liveness: the unfinished-face toast shows and no
        // authentication row is stored.
        live.onBackPressed();
        liveScreen.pause().stop().destroy();
        assertEquals("人脸识别未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("authentications").isEmpty());
    }
}
