package app.im.base.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes text for an HTTP header or query value (UTF-8 URL encoding).
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
