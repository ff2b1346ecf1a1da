/*
 * Builds lowercase MD5 hex strings, falling back to the input itself if hashing fails.
 */
package app.debug.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5Triple(String a, String b, String c) {
        return md5Concat(a, b, c);
    }

    public static String md5Concat(String... a) {
        // Parts are joined with no separator, so ("ab","c") and ("a","bc") hash alike; a null part
        // appends "null".
        StringBuilder stringBuilder = new StringBuilder();
        for (String ab : a) {
            stringBuilder.append(ab);
        }
        return md5(stringBuilder.toString());
    }

    public static String md5(String key) {
        String cacheKey = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = mDigest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xFF keeps each byte non-negative and %02x pads it to two digits,
                // so 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
        }
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = key;
        }
        return cacheKey;
    }
}
