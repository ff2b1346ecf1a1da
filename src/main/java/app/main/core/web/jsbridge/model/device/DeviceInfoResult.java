/*
 * The device info answer a page gets on the legacy bridge: a success response (result 1) carrying
 * one nested object, whose fields Gson writes under the names the page reads.
 */
package app.main.core.web.jsbridge.model.device;

import app.main.core.web.jsbridge.model.JsSuccessResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to the page's device info call. */
public class DeviceInfoResult extends JsSuccessResponse {
  @SerializedName("deviceInfo")
  public DeviceInfo mDeviceInfo;

  public static class DeviceInfo {
    @SerializedName("appVersion")
    public String mAppVersion;
    @SerializedName("manufacturer")
    public String mManufacturer;
    @SerializedName("model")
    public String mModel;
    @SerializedName("systemVersion")
    public String mSystemVersion;
    @SerializedName("uuid")
    public String mUUID;
    @SerializedName("locale")
    public String mLocale;
    @SerializedName("networkType")
    public String mNetworkType;
    /**
     * String fields left null are dropped from the JSON under Gson's default settings, while these
     * two ints are always written, as 0 when unset.
     */
    @SerializedName("screenWidth")
    public int mScreenWidth;
    @SerializedName("screenHeight")
    public int mScreenHeight;
  }
}
