/*
 * Reads Wi-Fi state through WifiManager and turns it into serializable WifiScanEntry records with
 * Gson field names. getRawScanResults fetches the latest scan list and returns null when the
 * service is missing or the call throws. getWifiScanList copies every scan result into an entry.
 * getConnectedWifiInfo looks up the current connection in the same scan list and falls back to the
 * connection info alone when no result matches.
 */
package com.kwai.evmero.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi 扫描帮助类。
 */
public class WifiScanHelper {

  /**
   * Wi-Fi 扫描集合实体类。
   */
  public static final class WifiScanEntry implements Serializable {

    /**
     * 接入点名称。
     */
    @SerializedName("ssid")
    public String ssid;

    /**
     * 以 MAC 地址表示的接入点的基本标识。
     */
    @SerializedName("bssid")
    public String bssid;

    /**
     * 描述身份验证、键管理和加密方案的信息。
     */
    @SerializedName("capabilities")
    public String capabilities;

    /**
     * 检测到 AP 时的信号强度 (RSSI)。
     */
    @SerializedName("level")
    public int level;

    /**
     * 频率（以 MHz 为单位）是接入点接收该频率的信标或探测响应的信道的中心。
     */
    @SerializedName("frequency")
    public int frequency;

    /**
     * 扫描结果参数的时间戳。
     */
    @SerializedName("timestamp")
    public long timestamp;
  }

  /**
   * 获取正在使用的 Wi-Fi 信息。
   *
   * @param context Context 上下文
   * @return Wi-Fi信息
   */
  public static WifiScanEntry getConnectedWifiInfo(Context context) {
    // The system service is looked up from the application context rather than the caller's
    // context.
    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (wifiInfo == null) {
      return null;
    }
    // Only a fully associated connection counts; while it is still connecting or is disconnected
    // the method returns null.
    if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
      return null;
    }

    List<ScanResult> scanResults = getRawScanResults(context);
    if (scanResults != null) {
      for (ScanResult scanResult : scanResults) {
        if (wifiInfo.getBSSID() != null && scanResult.BSSID != null) {
          // Quotes are stripped from both sides before comparing, because WifiInfo may report the
          // SSID wrapped in double quotes; the same stripping is applied to BSSIDs.
          if (TextUtils.equals(wifiInfo.getBSSID().replace("\"", ""), scanResult.BSSID.replace("\"", ""))) {
            if (wifiInfo.getSSID() != null && scanResult.SSID != null) {
              // Both BSSID and SSID must match, and the first result that matches is returned with
              // its raw, unstripped SSID and BSSID.
              if (TextUtils.equals(wifiInfo.getSSID().replace("\"", ""), scanResult.SSID.replace("\"", ""))) {
                WifiScanEntry info = new WifiScanEntry();
                info.ssid = scanResult.SSID;
                info.bssid = scanResult.BSSID;
                info.capabilities = scanResult.capabilities;
                info.level = scanResult.level;
                info.frequency = scanResult.frequency;
                // timestamp is filled only on API 17 and above; on older devices it stays 0.
                if (Build.VERSION.SDK_INT >= 17) {
                  info.timestamp = scanResult.timestamp;
                }
                return info;
              }
            }
          }
        }
      }
    }

    // Fallback when scan results are unavailable or none match: ssid and bssid are copied exactly
    // as WifiInfo reports them, possibly quoted, frequency is set only on Lollipop and above,
    // capabilities stays null, and level and timestamp stay 0.
    WifiScanEntry info = new WifiScanEntry();
    info.ssid = wifiInfo.getSSID();
    info.bssid = wifiInfo.getBSSID();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      info.frequency = wifiInfo.getFrequency();
    }
    return info;
  }

  /**
   * 获取最新一次 Wi-Fi 扫描结果。
   *
   * @param context Context 上下文
   * @return Wi-Fi 扫描集合。
   */
  public static List<WifiScanEntry> getWifiScanList(Context context) {
    // Unlike getRawScanResults, this always returns a list, which is empty when scan results are
    // unavailable.
    List<WifiScanEntry> jsonList = new ArrayList<>();
    List<ScanResult> scanResults = getRawScanResults(context);

    if (scanResults != null) {
      for (ScanResult scanResult : scanResults) {
        WifiScanEntry item = new WifiScanEntry();
        item.ssid = scanResult.SSID;
        item.bssid = scanResult.BSSID;
        item.capabilities = scanResult.capabilities;
        item.level = scanResult.level;
        item.frequency = scanResult.frequency;
        if (Build.VERSION.SDK_INT >= 17) {
          item.timestamp = scanResult.timestamp;
        }
        jsonList.add(item);
      }
    }
    return jsonList;
  }

  /**
   * Returns null when no WifiManager is available or the scan query throws; callers must tell this
   * apart from an empty list.
   */
  public static List<ScanResult> getRawScanResults(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    // Any exception from the query, for example a SecurityException when location permission is
    // missing, is turned into a null result.
    try {
      return wifiManager.getScanResults();
    } catch (Exception e) {
      return null;
    }
  }
}
