/*
 * Extracts a file's extension from the text after its last dot.
 */
package com.ixrilia.slaughter.client.ads.util;

public class FileSuffixUtils {

    /** Lower-case extension without the dot ("a.PDF" gives "pdf"); "" when there is none. */
    public static String getFileSuffix(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        // "archive.tar.gz" gives "gz", and "name." gives an empty suffix.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
    }
}
