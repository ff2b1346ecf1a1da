package app.util2;

import android.webkit.MimeTypeMap;

import app.storage.FileNames;

public final class MimeUtils {
    public static String getMimeType(String path) {
        // Null when the extension has no known MIME type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNames.getExtension(path));
    }
}
