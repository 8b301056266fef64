/*
 * Copies raw resources into files in the app's private ll_model directory, and provides small file
 * helpers. FaceAr and FaceUtil call getRawFilePath before their native init. Each resource id is
 * matched against known resource names to pick a file name, and the absolute paths of the copies
 * are returned in the same order as the ids. deleteFile removes a file and then broadcasts a media
 * scan for its path. makeDir creates a directory tree when it is missing.
 */
package com.belleria.idauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * FaceAr and FaceUtil rebuild model paths from this same name, so the copy location and the
     * lookups stay aligned only while all of them use it.
     */
    public static final String modelDir = "ll_model";

    /**
     * 获取raw文件的路径
     * @param context context
     * @param rawIDs raw文件的id
     */
    public static String[] getRawFilePath(Context context, int... rawIDs){
        // Null or no ids returns null rather than an empty array.
        if (rawIDs == null || rawIDs.length == 0)
            return null;
        // Each slot matches the id at the same index, and stays null if that copy throws.
        String[] rawFileNames = new String[rawIDs.length];
        for (int i = 0; i < rawIDs.length; i++){
            try {
                InputStream inputStream = context.getResources().openRawResource(rawIDs[i]);
                // getDir creates the directory if it does not exist.
                File saveFile = context.getDir(modelDir, Context.MODE_PRIVATE);
                File targetRawFile = null;
                // Every known name is looked up again on each iteration, and the first match
                // decides the file name. The .bin and .xml extensions here are the names the
                // native init paths expect to find.
                if (rawIDs[i] == context.getResources().getIdentifier("angle_super_v1", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "angle_super_v1.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("eye_close", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "eye_close.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("eye_open", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "eye_open.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("eye_svm", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "eye_svm.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("lab", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "lab.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("ll_md", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "ll_md.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("ll_ss", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "ll_ss.bin");
                } else if (rawIDs[i] == context.getResources().getIdentifier("haarcascade_frontalface_alt2", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "haarcascade_frontalface_alt2.xml");
                } else if (rawIDs[i] == context.getResources().getIdentifier("lbpcascade_frontalface", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "lbpcascade_frontalface.xml");
                } else if (rawIDs[i] == context.getResources().getIdentifier("haarcascade_eye", "raw", context.getPackageName())){
                    targetRawFile = new File(saveFile, "haarcascade_eye.xml");
                } else {
                    // An unrecognised id is saved under its decimal value; for example, id 42
                    // gives a file named "42".
                    targetRawFile = new File(saveFile, "" + rawIDs[i]);
                }
                // Opening the stream truncates any existing file, so every call copies the
                // resource again from scratch.
                FileOutputStream fos = new FileOutputStream(targetRawFile);
                byte[] buffer = new byte[4096];
                int count;
                // Copies in 4 KB chunks until read returns -1 at the end of the resource.
                while ((count = inputStream.read(buffer)) !=-1){
                    fos.write(buffer, 0, count);
                }
                inputStream.close();
                fos.close();
                // The path is recorded only after the whole resource has been written.
                rawFileNames[i] = targetRawFile.getAbsolutePath();
            } catch (Exception e){
                // The exception is printed and swallowed, and the loop moves on to the next id.
                e.printStackTrace();
            }
        }
        return rawFileNames;
    }

    /**
     * 删除文件
     * @param context Context
     * @param path 文件路径
     * */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        boolean deleteFlag = false;
        // Returns false when the file is missing or the delete fails. The scan broadcast is sent
        // only after a successful delete.
        if (file.exists() && file.delete()) {
            deleteFlag = true;
            // 发送广播,将被删除的文件从媒体库中移除
            scanFileAsync(context, path);
        }
        return deleteFlag;
    }

    /**
     * 删除文件时，调用当前方法，更新文件
     * @param context context
     * @param filePath 文件路径
     * */
    private static void scanFileAsync(Context context, String filePath) {
        // Asks the media scanner to rescan the path, so media listings drop the deleted file.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    public static boolean makeDir(String directory) {
        File file = new File(directory);
        // mkdirs also creates missing parent directories. For an existing path, the result is true
        // only if it is a directory, so an existing regular file gives false.
        if (!file.exists()) {
            return file.mkdirs();
        }
        return file.isDirectory();
    }

}
