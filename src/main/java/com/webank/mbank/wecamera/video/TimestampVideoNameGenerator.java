package com.webank.mbank.wecamera.video;

/**
 * generate video file name according to now date.
 */
public class TimestampVideoNameGenerator implements NameGenerator {

    @Override
    public String generateName(VideoConfig config) {
        // The config is ignored; names differ only by the millisecond clock, so two calls in the
        // same millisecond give the same name.
        return "we_camera_" + System.currentTimeMillis() + ".mp4";
    }

}
