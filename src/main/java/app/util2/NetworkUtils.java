/*
 * Reads the active network from the system ConnectivityManager through the stored Application, and
 * derives connection state and a type name from it.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public final class NetworkUtils {

   /**
    * Returns null when there is no active network, when the service is unavailable, or when any
    * exception occurs, including IllegalStateException from AppContext before setApp.
    */
   public static NetworkInfo getActiveNetworkInfo() {
      NetworkInfo networkInfo = null;
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager)AppContext.getApp()
               .getSystemService(Context.CONNECTIVITY_SERVICE);
         if (connectivityManager == null) {
            return null;
         }
         networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return networkInfo;
   }

   /**
    * Mobile networks report their subtype name when it is non-empty, otherwise the type name.
    * Wi-Fi reports the type name. Any other type, or no network, gives "unknown".
    */
   public static String getNetworkTypeName() {
      NetworkInfo networkInfo = getActiveNetworkInfo();
      if (networkInfo != null) {
         int type = networkInfo.getType();
         switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
               String subtypeName = networkInfo.getSubtypeName();
               return TextUtils.isEmpty(subtypeName) ? networkInfo.getTypeName() : subtypeName;
            case ConnectivityManager.TYPE_WIFI:
               return networkInfo.getTypeName();
         }
      }
      return "unknown";
   }

   public static boolean isConnected() {
      NetworkInfo networkInfo = getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected();
   }

   /**
    * Requires both a connected state and the Wi-Fi type; an active network that is not yet
    * connected gives false.
    */
   public static boolean isWifiConnected() {
      NetworkInfo networkInfo = getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected() &&
            networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
   }

   public static boolean isMobileConnected() {
      NetworkInfo networkInfo = getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected() &&
            networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
   }
}
