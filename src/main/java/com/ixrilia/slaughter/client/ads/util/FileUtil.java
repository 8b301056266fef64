/*
 * Thin Uri-to-path wrappers over FilePathUtils; the below-KitKat variant reads only the _data
 * column and never copies.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.net.Uri;

public class FileUtil {

    public static String getPathFromUri(Context context, Uri uri) {
        return FilePathUtils.getFilePath(context, uri);
    }

    /** Before KitKat, content Uris carry the path in their _data column. */
    public static String getPathFromUriBelowKitkat(Context context, Uri uri) {
        return FilePathUtils.getDataColumn(context, uri);
    }
}
