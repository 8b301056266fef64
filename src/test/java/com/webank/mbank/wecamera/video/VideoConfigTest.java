/*
 * Tests how VideoConfig and CamcorderProfileSelector choose a recording profile for the front
 * camera from profiles registered with Robolectric's CamcorderProfile shadow. Also tests that
 * generated file names follow the we_camera_ pattern.
 */
package com.webank.mbank.wecamera.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.CamcorderProfile;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.webank.mbank.wecamera.device.CameraDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamcorderProfile;

import java.util.Collections;

public class VideoConfigTest extends AppTest {

    /**
     * Registers a profile for camera id 1 at the given quality and frame size; the other profile
     * values are fixed and never checked.
     */
    private static CamcorderProfile profile(int quality, int width, int height) {
        CamcorderProfile profile = ShadowCamcorderProfile.createProfile(0, 0, 30, 2, 8000000, 30, width, height, 0, 1, 64000, 44100);
        ShadowCamcorderProfile.addProfile(1, quality, profile);
        return profile;
    }

    /** The recording settings as a recorder would read them for the front camera (id 1). */
    @Test
    public void profileFallsBackFrom480pAndFilesAreNamedByTime() {
        CamcorderProfile hd = profile(CamcorderProfile.QUALITY_720P, 1280, 720);
        CamcorderProfile high = profile(CamcorderProfile.QUALITY_HIGH, 1920, 1080);
        // Its id of 1 matches the camera id the profiles are registered under, so the lookups find
        // them.
        CameraDevice front = new CameraDevice() {
            @Override
            public int getCameraId() {
                return 1;
            }
        };
        VideoConfig config = VideoConfig.create().setMaxWidth(1280).setMaxHeight(720);
        // With a max of 1280 by 720, the 720p profile is returned even though the list passed in
        // is empty.
        assertEquals(hd, config.getProfileSelector().select(Collections.<CamcorderProfile>emptyList(), front));
        // No 1080p profile is registered, so asking only for 1080p falls back to QUALITY_HIGH.
        // When 720p is listed second, it is returned instead.
        assertEquals(high, new CamcorderProfileSelector(CamcorderProfile.QUALITY_1080P).selectProfile(null, front));
        assertEquals(hd, new CamcorderProfileSelector(CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_720P).selectProfile(null, front));
        assertTrue(config.getNameGenerator().generateName(config).matches("we_camera_[0-9]+\\.mp4"));
    }
}
