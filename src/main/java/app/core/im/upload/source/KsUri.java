package app.core.im.upload.source;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * Resource URI of the form ks://namespace/resourceId.
 */
public class KsUri {
  public String namespace;
  public int resourceId;

  public KsUri(String uriStr) {
    if (uriStr.startsWith("ks://")) {
      int index = uriStr.lastIndexOf('/');
      namespace = uriStr.substring("ks://".length(), index);

      String idStr = uriStr.substring(index + 1);
      try {
        resourceId = Integer.valueOf(idStr);
      } catch (NumberFormatException ex) {
        MyLog.e(ex);
        throw new IllegalArgumentException("Invalid uri format.", ex);
      }
    } else {
      // not ks uri
      throw new IllegalArgumentException("Invalid uri format.");
    }
  }

  public String getNamespace() {
    return namespace;
  }

  public int getResourceId() {
    return resourceId;
  }

  public static boolean isKsUri(String uriStr) {
    // Null and empty strings return false.
    return !TextUtils.isEmpty(uriStr) && uriStr.startsWith("ks://");
  }
}
