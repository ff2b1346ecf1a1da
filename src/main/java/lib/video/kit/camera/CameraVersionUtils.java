/*
 * Decides whether the CameraKit API may be used by comparing a version taken from the system
 * version string with minVersion. Any other API choice passes through unchanged, and CameraKit
 * falls back to Auto when the check fails.
 */
package lib.video.kit.camera;

import com.kwai.camerasdk.models.CameraApiVersion;

import lib.video.kit.camera.util.DeviceInfo;

public class CameraVersionUtils {

  public static String minVersion = "10.0.0.161";

  public static int compareVersions(String versionA, String versionB) {
    if (versionA == null || versionB == null) {
      return -1;
    }
    String[] versionAArr = versionA.split("\\.");
    String[] versionBArr = versionB.split("\\.");
    int result = 0;
    for (int i = 0, count = Math.min(versionAArr.length, versionBArr.length); i < count; i++) {
      result = versionAArr[i].length() - versionBArr[i].length();
      if (result != 0) {
        break;
      }
      result = versionAArr[i].compareTo(versionBArr[i]);
      if (result != 0) {
        break;
      }
    }
    if (result == 0) {
      result = versionAArr.length - versionBArr.length;
    }
    return result;
  }

  public static CameraApiVersion resolveApiVersion(CameraApiVersion apiVersion) {
    if (apiVersion != CameraApiVersion.kAndroidCameraKit) {
      return apiVersion;
    }
    String systemVersion = DeviceInfo.getSystemVersion();
    int spaceIndex = systemVersion.indexOf(" ");
    int leftBracket = systemVersion.indexOf("(");
    if (spaceIndex > 0 && leftBracket > 0) {
      String version = systemVersion.substring(spaceIndex + 1, leftBracket);
      if (compareVersions(version, minVersion) >= 0) {
        return apiVersion;
      }
    }
    return CameraApiVersion.kAndroidCameraAuto;
  }

}
