/*
 * Builds multipart form-data parts that upload a File through FileRequestBody, with the file name
 * escaped to printable ASCII. The shorter overloads send the whole file and look up its type from
 * the extension through Android's MimeTypeMap, falling back to multipart/form-data. The
 * six-argument overload takes the start, length and type as given.
 */
package app.net.multipart;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Helpers for creating multipart file parts
 */
public class MultipartUtils {
    public static final MediaType MULTIPART_FORM_DATA;

    static {
        MediaType.parse("text/plain");
        MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data");
    }

    public static MultipartBody.Part createFilePart(String name, File file) {
        return createFilePart(name, file, null);
    }

    public static MultipartBody.Part createFilePart(String name, File file, int start, long length,
                                                    UploadProgressListener listener, MediaType contentType) {
        return MultipartBody.Part.createFormData(name, escapeNonAscii(file.getName()),
                new FileRequestBody(listener, file, start, length, contentType));
    }

    public static MultipartBody.Part createFilePart(String name, File file, UploadProgressListener listener) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        MediaType mediaType;
        // A null or empty lookup leaves mediaType null, which selects the multipart/form-data
        // fallback below.
        if (!TextUtils.isEmpty(mimeType)) {
            mediaType = MediaType.parse(mimeType);
        } else {
            mediaType = null;
        }
        // Fall back to multipart/form-data when the type is unknown
        MediaType contentType = mediaType == null ? MULTIPART_FORM_DATA : mediaType;
        return createFilePart(name, file, 0, file.length(), listener, contentType);
    }

    /**
     * Escapes characters outside the printable ASCII range as \\uXXXX
     */
    public static String escapeNonAscii(String text) {
        int length = TextUtils.isEmpty(text) ? 0 : text.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", Integer.valueOf(c)));
            }
        }
        return builder.toString();
    }

    public static String getExtension(String fileName) {
        // Returns the text after the last dot: archive.tar.gz gives gz. Both "file." and a name
        // with no dot give an empty string.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex >= 0) {
            dotIndex++;
            return fileName.substring(dotIndex);
        }
        return "";
    }

}
