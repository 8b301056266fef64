/*
 * A lazily created, process-wide singleton that holds public, mutable liveness-action settings.
 * Every caller of getSettingHelper gets, and can change, the same object.
 */
package com.belleria.idauth.sdk.tool;

import com.belleria.idauth.FaceAr;

/**
 * Scanner settings shared by the scanners: which head actions the liveness check asks for.
 */
public class SettingHelper {
    private static SettingHelper settingHelper;

    /**
     * How many actions one check asks for.
     */
    public int actionCount = 3;
    /**
     * Draw the actions at random from all of them.
     */
    public boolean actionRandom = true;
    /**
     * Otherwise repeat actions[0] only, or else go through actions in order.
     */
    public boolean actionSingle = false;
    public int[] actions = {FaceAr.LLFaceARDetectorBlink, FaceAr.LLFaceARDetectorFaceToLeft,
            FaceAr.LLFaceARDetectorFaceToRight, FaceAr.LLFaceARDetectorSwingHead, FaceAr.LLFaceARDetectorSmile};

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized SettingHelper getSettingHelper() {
        if (settingHelper == null) {
            settingHelper = new SettingHelper();
        }
        return settingHelper;
    }
}
