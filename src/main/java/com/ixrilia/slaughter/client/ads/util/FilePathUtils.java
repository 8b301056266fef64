/*
 * Resolves a picked Uri to a file-system path in three steps. A file Uri gives its own path, and a
 * content Uri tries the provider's _data column. Anything still unresolved is copied into the app
 * cache, and copyToCache returns null if that copy fails.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path that can be uploaded.
 */
public class FilePathUtils {

    /**
     * The path of a file: Uri, the provider's _data column when it has one, or else a copy of
     * the content in the cache folder under its display name.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = getDataColumn(context, uri);
        return path != null ? path : copyToCache(context, uri);
    }

    /**
     * Package-visible so that FileUtil can reuse it; any query failure or empty cursor gives null.
     */
    static String getDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // the provider has no _data column
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = "file";
        // The display name is reduced with File.getName, so a name holding slashes keeps only its
        // last part, and an empty name, "." or ".." falls back to "file".
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                    name = display;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A file of the same name already in the cache is overwritten by the new copy.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Returns the copy's path only after the whole stream has been written.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
