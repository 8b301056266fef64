/*
 * Static file-system helpers: one removes a file or a whole directory tree depth-first, and the
 * other copies one file's bytes into another through NIO channels.
 */
package com.alipay.euler.andfix.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件操作
 *
 */
public class FileUtils {

    /**
     * clean dir recursively
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        // Children are deleted first because a directory cannot be deleted while it has entries;
        // their results are ignored, so a false here also covers any child that stayed.
        return file.delete();
    }

    /**
     * copy file
     *
     * @throws IOException
     */
    public static void copyFile(File source, File target) throws IOException {
        FileChannel fIn = null;
        FileChannel fOut = null;
        try {
            if (!target.exists()) {
                target.createNewFile();
            }
            fIn = new FileInputStream(source).getChannel();
            fOut = null;
            // Opening the output stream truncates an existing target, so the copy replaces its old
            // content instead of appending to it.
            fOut = new FileOutputStream(target).getChannel();
            fIn.transferTo(0, fIn.size(), fOut);
        } finally {
            if (null != fIn) {
                fIn.close();
            }
            if (null != fOut) {
                fOut.close();
            }
        }
    }
}
