/*
 * Looks up a path's extension in the platform MimeTypeMap; unknown extensions give null.
 */
package app.util2;

import android.webkit.MimeTypeMap;

import app.util.file.FileNameUtils;

public final class MimeUtils {
    public static String getMimeType(String path) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNameUtils.getExtension(path));
    }
}
