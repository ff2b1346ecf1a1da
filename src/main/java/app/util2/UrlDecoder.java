package app.util2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes %-escapes and '+' in a URL as UTF-8. A null URL reads as "", and one with a broken
 * escape is given back as it is.
 */
public final class UrlDecoder {

    public static String decode(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return url;
        }
    }
}
