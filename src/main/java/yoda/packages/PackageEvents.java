package yoda.packages;

import app.hybrid.event.WebViewEventCommunication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the offline packages that pages may listen for through the bridge's addEventListener.
 */
public final class PackageEvents {
  /** Sent to every page that listens for it, with {"hyId": ...}, once a package is unpacked. */
  public static final String PACKAGE_UNZIPPED = "hybridPackageUnzipped";

  private PackageEvents() {}

  /** A downloaded package is unpacked into its directory and can serve pages from now on. */
  public static void onPackageUnzipped(String hyId) {
    JSONObject data = new JSONObject();
    try {
      data.put("hyId", hyId);
    } catch (JSONException e) {
      // a string value under a plain key is always accepted
    }
    WebViewEventCommunication.getInstance().dispatchEvent(null, PACKAGE_UNZIPPED, data.toString());
  }
}
