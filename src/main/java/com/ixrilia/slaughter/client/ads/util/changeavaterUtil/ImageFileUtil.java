/*
 * Resolves folder names under a base path fixed once, at class load, from the external storage
 * directory; isDirExists and exists are the same check as isExist.
 */
package com.ixrilia.slaughter.client.ads.util.changeavaterUtil;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Folder on external storage where cropped photos are saved (sdcard/formats/).
 */
public class ImageFileUtil {
    public static final String basePath = Environment.getExternalStorageDirectory().getPath() + "/formats/";
    public static final String dirPath = basePath;

    public static boolean isExist(String dirName) {
        return new File(basePath + dirName).exists();
    }

    public static boolean isDirExists(String dirName) {
        return isExist(dirName);
    }

    public static boolean exists(String dirName) {
        return isExist(dirName);
    }

    public static File createDir(String dirName) throws IOException {
        File dir = new File(basePath + dirName);
        // mkdirs returns false when the folder already exists, so isDirectory tells that case
        // apart from a real failure, such as a file at that path.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }
}
