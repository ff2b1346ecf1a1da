/*
 * Cuts a URL at its first '?', e.g. "a/b?x=1" gives "a/b"; null or empty gives "".
 */
package app.debug.util;

public class UrlUtil {

    public static String stripQuery(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int index;
        index = url.indexOf("?");
        if (index <= -1) {
            return url;
        } else {
            return url.substring(0, index);
        }
    }
}
