/*
 * Derives a file extension from a URL or path and maps extensions to MIME types through the
 * platform's MimeTypeMap.
 */
package com.ixrivo.courtyard.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getFileExtensionFromUrl(String url) {
        url = url.toLowerCase();
        if (TextUtils.isEmpty(url)) return "";
        int fragment = url.lastIndexOf('#');
        // Only a '#' or '?' found after index 0 is stripped; one at index 0 stays in the name.
        if (fragment > 0) {
            url = url.substring(0, fragment);
        }

        int query = url.lastIndexOf('?');
        if (query > 0) {
            url = url.substring(0, query);
        }

        int filenamePos = url.lastIndexOf('/');
        String filename =
                0 <= filenamePos ? url.substring(filenamePos + 1) : url;

        if (!filename.isEmpty()) {
            int dotPos = filename.lastIndexOf('.');
            if (0 <= dotPos) {
                return filename.substring(dotPos + 1);
            }
        }

        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMapUtils.getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
