/*
 * Owns the camera for a scanner and drives its life cycle. prepareScanner finds the camera with
 * the subclass's facing, sets the preview size, format and focus, then calls onInitCamera.
 * resumeScanning opens the camera if needed and attaches to the surface holder; pauseScanning and
 * endScanning undo this in steps. The preview starts either at once or from surfaceCreated,
 * whichever finds both a camera and a valid surface. Frames reach onPreview only while mScanning
 * is set. The flash state and the surface size are kept here for the toggle and for tap-to-focus.
 */
package com.belleria.idauth.sdk.scanner;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.belleria.idauth.LLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Camera side of the scanners: opens the camera the scanner faces (getCameraId), shows its preview
 * on the screen's surface and hands each preview frame (NV21) to onPreview while scanning. The
 * subclasses run their detectors on the frames.
 */
@SuppressWarnings("deprecation")
public abstract class BaseScanner implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "BaseScanner";
    /**
     * Preview size asked for; the nearest one the camera has is used.
     */
    private static final int WANTED_PREVIEW_PIXELS = 1280 * 720;
    protected Context context;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    /**
     * The orientation given to the detectors; it is set in the constructor and later by
     * setDeviceOrientation.
     */
    protected int mFrameOrientation;
    /**
     * Set back to true on every prepareScanner; this class never reads it, so it is left to
     * subclasses.
     */
    protected boolean mFirstPreviewFrame = true;
    /**
     * Null while the camera is closed; the entry points check it before use.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * The last size reported by surfaceChanged. It stays 0 until then, which makes focusOnRect
     * return early.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * True between resumeScanning and pauseScanning. It gates both frame delivery and the deferred
     * start in surfaceCreated.
     */
    private boolean mScanning;
    /**
     * Mirrors the torch setting last applied. It is cleared whenever the camera is opened or
     * released, because a freshly opened camera has the flash off.
     */
    private boolean mLightOpen;
    /**
     * Set before autoFocus and cleared in its callback, so focus requests are dropped while a
     * focus pass is running.
     */
    private volatile boolean mFocusing;

    BaseScanner(Context context, int frameOrientation) {
        this.context = context;
        this.mFrameOrientation = frameOrientation;
    }

    /**
     * The camera facing (Camera.CameraInfo.CAMERA_FACING_*) the scanner uses.
     */
    abstract int getCameraId();

    /**
     * The camera is open and the preview size known; start the detector.
     */
    abstract void onInitCamera(int cameraId);

    /**
     * The camera is closed; stop the detector.
     */
    abstract void onReleaseCamera();

    abstract void onPreview(byte[] data, Camera camera);

    public void setDeviceOrientation(int deviceOrientation) {
        mFrameOrientation = deviceOrientation;
    }

    int getDeviceOrientation() {
        return mFrameOrientation;
    }

    /**
     * Opens the camera. Throws when there is none facing the right way or it can't be opened.
     */
    public void prepareScanner() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops at the first camera whose facing matches, so if two cameras share a
        // facing the lower index wins.
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == getCameraId()) cameraId = i;
        }
        if (cameraId < 0) {
            throw new RuntimeException("no camera facing " + getCameraId());
        }
        // Camera.open throws if the camera is in use or cannot be opened; prepareScanner lets the
        // exception propagate, and resumeScanning catches it.
        mCamera = Camera.open(cameraId);
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // Sizes are chosen by pixel count, not shape. Between 1024x768 (786432, 135168 off)
            // and 1280x960 (1228800, 307200 off), 1024x768 wins. Because the test is strict, a tie
            // keeps the earlier size.
            if (best == null || Math.abs(size.width * size.height - WANTED_PREVIEW_PIXELS)
                    < Math.abs(best.width * best.height - WANTED_PREVIEW_PIXELS)) {
                best = size;
            }
        }
        mPreviewWidth = best.width;
        mPreviewHeight = best.height;
        params.setPreviewSize(mPreviewWidth, mPreviewHeight);
        params.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous-picture focus is set only where the camera supports it; otherwise the
        // camera's default mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(params);
        // the scan screens are portrait
        mCamera.setDisplayOrientation(90);
        mFirstPreviewFrame = true;
        mLightOpen = false;
        // onInitCamera is called last, so the subclass sees the final preview size in
        // mPreviewWidth and mPreviewHeight.
        onInitCamera(cameraId);
    }

    /**
     * Shows the preview on the holder's surface (now, or once the surface exists) and hands on
     * frames again; reopens the camera if it was released. False if the camera can't be had.
     */
    public boolean resumeScanning(SurfaceHolder holder) {
        try {
            // A camera that was never opened, or was released by pauseScanning(true), is opened
            // here. Its exceptions fall to the catch below and become false.
            if (mCamera == null) {
                prepareScanner();
            }
            mScanning = true;
            // The callback is added once per holder, so repeated resumes with the same holder do
            // not register it twice.
            if (mHolder != holder) {
                mHolder = holder;
                holder.addCallback(this);
            }
            // If the surface does not exist yet, surfaceCreated starts the preview later, because
            // mScanning is already true.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                startPreview();
            }
            return true;
        } catch (Exception e) {
            LLog.e(TAG, "resumeScanning failed", e);
            return false;
        }
    }

    /**
     * Stops handing on frames. With releaseCamera the camera is closed too, which puts the flash
     * out.
     */
    public void pauseScanning(boolean releaseCamera) {
        // Cleared first, so onPreviewFrame drops any frames that are already queued.
        mScanning = false;
        if (mCamera == null) return;
        // Removing the callback stops frames while the preview keeps running, so a plain pause can
        // resume without reopening the camera.
        mCamera.setPreviewCallback(null);
        if (releaseCamera) {
            // stopPreview runs before release. Nulling the field makes the next resumeScanning
            // open the camera again, and onReleaseCamera lets the subclass free its detector.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mLightOpen = false;
            onReleaseCamera();
        }
    }

    /**
     * Closes the camera and detaches from the holder, so a later resumeScanning with the same
     * holder registers the callback again.
     */
    public void endScanning() {
        pauseScanning(true);
        if (mHolder != null) {
            mHolder.removeCallback(this);
            mHolder = null;
        }
    }

    private void startPreview() throws IOException {
        // The display must be set before startPreview. The callback is attached again here because
        // pauseScanning removed it.
        mCamera.setPreviewDisplay(mHolder);
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    public boolean isFlashOn() {
        return mLightOpen;
    }

    public boolean isLightOpen() {
        return mLightOpen;
    }

    /**
     * Turns the flash (torch mode) on or off; false when the camera is closed or has no flash.
     */
    public boolean setFlashOn(boolean on) {
        // With no open camera nothing changes, and mLightOpen keeps its old value.
        if (mCamera == null) return false;
        try {
            Camera.Parameters params = mCamera.getParameters();
            // If the camera rejects the mode, setParameters throws; the catch then leaves
            // mLightOpen unchanged.
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            mLightOpen = on;
            return true;
        } catch (RuntimeException e) {
            LLog.w(TAG, "flash not set", e);
            return false;
        }
    }

    public void openCloseLight() {
        // Toggles from the last applied state; with the camera closed the call does nothing.
        setFlashOn(!mLightOpen);
    }

    /**
     * Focuses on a rect of the surface (view coordinates). The portrait view is the camera
     * frame turned by 90 degrees, so view y runs along the camera's x axis.
     */
    void focusOnRect(Rect rect) {
        // Returns early if the camera is closed, a focus pass is running, or no surface size is
        // known; the last check keeps the division below from using zero.
        if (mCamera == null || mFocusing || mSurfaceWidth == 0 || mSurfaceHeight == 0) return;
        Camera.Parameters params = mCamera.getParameters();
        // A camera that accepts no focus areas keeps its current mode.
        if (params.getMaxNumFocusAreas() == 0) return;
        // Maps view pixels to the camera's -1000..1000 area space: view y becomes camera x, and
        // view x, reversed, becomes camera y. On a 1080x1920 surface, rect (440,860,640,1060)
        // gives x from 860*2000/1920-1000 = -105 to 104, and y from 1000-640*2000/1080 = -185 to
        // 186.
        Rect area = new Rect(
                rect.top * 2000 / mSurfaceHeight - 1000,
                1000 - rect.right * 2000 / mSurfaceWidth,
                rect.bottom * 2000 / mSurfaceHeight - 1000,
                1000 - rect.left * 2000 / mSurfaceWidth);
        // Clips a rect near the view edge into the -1000..1000 range the camera accepts.
        area.intersect(-1000, -1000, 1000, 1000);
        params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
        // autoFocus runs a single focus pass in auto mode. The camera then stays in auto mode
        // until prepareScanner sets continuous focus again.
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mCamera.setParameters(params);
        mFocusing = true;
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Cleared whether or not focus succeeded, so the next request can focus again.
                mFocusing = false;
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that still arrive after a pause are dropped here.
        if (mScanning) {
            onPreview(data, camera);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the deferred preview, but only when resumeScanning ran before the surface was
        // ready.
        if (mCamera != null && mScanning) {
            try {
                startPreview();
            } catch (IOException e) {
                LLog.e(TAG, "preview not started", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Kept for the coordinate mapping in focusOnRect.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped while its surface goes away. The camera stays open, and
        // surfaceCreated restarts the preview.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
