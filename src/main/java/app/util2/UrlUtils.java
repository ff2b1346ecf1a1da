/*
 * Builds and takes apart URLs: appends encoded query parameters, extracts or resolves the host,
 * and prefixes relative paths with the base that RouterUtils gives for a router type.
 */
package app.util2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.router.RouterUtils;
import com.dalrario.router.RouterType;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public final class UrlUtils {

   public static String appendParams(@NonNull String url, Map<String, String> params) {
      StringBuilder sb = new StringBuilder(url);
      boolean hasAppendEndChar = url.endsWith("?");
      boolean hasParam = !hasAppendEndChar && url.contains("?");

      if (params != null) {
         for (String k : params.keySet()) {
            String v = params.get(k);

            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
               String value;
               try {
                  value = URLEncoder.encode(v, "utf-8");
                  if (!hasAppendEndChar) {
                     if (hasParam) {
                        sb.append("&");
                     } else {
                        sb.append("?");
                     }
                  }
                  hasAppendEndChar = false;

                  sb.append(k);
                  sb.append("=");
                  sb.append(value);
                  hasParam = true;
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      }
      return sb.toString();
   }

   public static String extractHost(String url) {
      String decodeUrl = UrlDecoder.decode(url);
      String host;
      try {
         Uri uri = Uri.parse(decodeUrl);
         host = uri.getHost();
         // Lowercasing with Locale.US keeps the result independent of the device locale. A url
         // without a host returns null, while a parse failure returns an empty string.
         host = host != null ? host.toLowerCase(Locale.US) : host;
      } catch (Exception e) {
         e.printStackTrace();
         host = "";
      }
      return host;
   }

   public static String resolveHostAddress(String url) {
      if (TextUtils.isEmpty(url)) {
         return "";
      }
      try {
         Uri uri = Uri.parse(url);
         String host = uri.getHost();
         if (TextUtils.isEmpty(host)) {
            return "";
         }
         // May perform a blocking name lookup; any failure, including an unknown host, returns an
         // empty string.
         return InetAddress.getByName(host).getHostAddress();
      } catch (Throwable e) {
         e.printStackTrace();
      }
      return "";
   }

   /**
    * A url without a host (a path such as "/rest/n/action" or "rest/n/action") on the current
    * server of the given type, with that server's scheme.
    */
   public static String addScheme(@NonNull String url, RouterType type) {
      String host = RouterUtils.getHost(type);
      if (host.endsWith("/") && url.startsWith("/")) {
         return host + url.substring(1);
      }
      return host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
   }
}
