/*
 * Chooses a CamcorderProfile for a camera device. If ids were given to the constructor, they are
 * tried in order, with QUALITY_HIGH as the fallback. Without ids, the selector prefers 480P, then
 * 720P, then high quality, taking the first the device reports having, and finally calls get for
 * QUALITY_HIGH unchecked. The offered profile list is not used; only the device's camera id
 * matters.
 */
package com.webank.mbank.wecamera.video;

import android.media.CamcorderProfile;

import com.webank.mbank.wecamera.config.ValueSelector;

import java.util.List;

/**
 * 使用{@link CamcorderProfile#get(int, int)}来选择合适的质量。
 */
public class CamcorderProfileSelector implements ValueSelector{
    private int[] profileIds;

    /**
     * selectProfile stores the device here so selectFromIds can read it. Calling selectFromIds
     * before selectProfile therefore dereferences null.
     */
    private com.webank.mbank.wecamera.device.CameraDevice cameraDevice;

    @Override
    public Object select(List availableValues, com.webank.mbank.wecamera.device.CameraDevice cameraDevice) {
        return selectProfile(availableValues,cameraDevice);
    }

    public CamcorderProfileSelector(int... profileIds){
        this.profileIds = profileIds;
    }

    /**
     * 决定使用哪个CamcorderProfile。
     */
    public CamcorderProfile selectProfile(List<CamcorderProfile> profileList,com.webank.mbank.wecamera.device.CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
        // Null or empty ids fall through to the default quality order.
        if (profileIds != null && profileIds.length > 0){
            return selectFromIds(profileIds);
        }
        // Missing qualities come back as null, and firstAvailable skips them. For example, a
        // device without 480P but with 720P gets 720P. The last argument is fetched without a
        // hasProfile check.
        return firstAvailable(
                getProfile(cameraDevice,CamcorderProfile.QUALITY_480P),
                getProfile(cameraDevice,CamcorderProfile.QUALITY_720P),
                getProfile(cameraDevice,CamcorderProfile.QUALITY_HIGH),
                CamcorderProfile.get(cameraDevice.getCameraId(), CamcorderProfile.QUALITY_HIGH)
        );
    }

    private CamcorderProfile getProfile(com.webank.mbank.wecamera.device.CameraDevice cameraDevice,int quality) {
        // Checking hasProfile first means get is called only for qualities the camera reports.
        if (CamcorderProfile.hasProfile(cameraDevice.getCameraId(),quality)) {
            return CamcorderProfile.get(cameraDevice.getCameraId(), quality);
        }
        return null;
    }

    public CamcorderProfile selectFromIds(int... quality) {
        if (quality == null || quality.length == 0){
            return null;
        }

        for (int i = 0; i < quality.length; i++) {
            CamcorderProfile profile = getProfile(cameraDevice,quality[i]);
            if (profile != null){
                return profile;
            }
        }

        // Reached when none of the requested ids exist on the camera.
        return CamcorderProfile.get(cameraDevice.getCameraId(), CamcorderProfile.QUALITY_HIGH);
    }

    public CamcorderProfile firstAvailable(CamcorderProfile... profiles) {
        if (profiles == null || profiles.length == 0){
            return null;
        }

        for (int i = 0; i < profiles.length; i++) {
            CamcorderProfile profile = profiles[i];
            if (profile != null){
                return profile;
            }
        }

        // Every entry was null.
        return null;
    }
}
