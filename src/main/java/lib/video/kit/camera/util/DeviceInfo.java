package lib.video.kit.camera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * What the device is made of, as the camera kit reports and tunes for it: screen, processor,
 * memory, storage and system build. Sizes are in bytes; a value that can't be read is 0 or "".
 * Where a context is null the whole-system value is read instead.
 */
public final class DeviceInfo {
  private static final String CPU_DIR = "/sys/devices/system/cpu/";

  private DeviceInfo() {
  }

  public static int getScreenWidth(Context context) {
    return displayMetrics(context).widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return displayMetrics(context).heightPixels;
  }

  public static int getCpuCoreCount() {
    return Runtime.getRuntime().availableProcessors();
  }

  /** The highest frequency any core reaches, in kHz. */
  public static long getCpuMaxFrequency() {
    long max = 0;
    for (int i = 0; i < getCpuCoreCount(); i++) {
      String value = readFirstLine(new File(CPU_DIR + "cpu" + i + "/cpufreq/cpuinfo_max_freq"));
      try {
        max = Math.max(max, Long.parseLong(value.trim()));
      } catch (NumberFormatException e) {
        // this core reports no frequency
      }
    }
    return max;
  }

  /** The chip's name: its model where the system names it, else the hardware name. */
  public static String getSocName(Context context) {
    String soc = Build.VERSION.SDK_INT >= 31 ? Build.SOC_MODEL : null;
    if (soc == null || soc.isEmpty() || Build.UNKNOWN.equals(soc)) {
      soc = Build.HARDWARE;
    }
    return soc == null ? "" : soc;
  }

  /** The board platform system property, else the board's name. */
  public static String getBoardPlatform() {
    try {
      Class<?> properties = Class.forName("android.os.SystemProperties");
      Object value = properties.getMethod("get", String.class).invoke(null, "ro.board.platform");
      if (value instanceof String && !((String) value).isEmpty()) {
        return (String) value;
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      // no system properties to read
    }
    return Build.BOARD == null ? "" : Build.BOARD;
  }

  public static long getTotalMemory() {
    return memInfoBytes("MemTotal:");
  }

  public static long getAvailableMemory(Context context) {
    if (context != null) {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (manager != null) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
      }
    }
    return memInfoBytes("MemAvailable:");
  }

  /** The size of the data partition, where the app keeps its files. */
  public static long getTotalRom() {
    try {
      return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    } catch (IllegalArgumentException e) {
      return 0;
    }
  }

  public static long getAvailableRom() {
    try {
      return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    } catch (IllegalArgumentException e) {
      return 0;
    }
  }

  /** The system build's display name, which carries the vendor system version. */
  public static String getSystemVersion() {
    return Build.DISPLAY == null ? "" : Build.DISPLAY;
  }

  private static DisplayMetrics displayMetrics(Context context) {
    Resources resources = context != null ? context.getResources() : Resources.getSystem();
    return resources.getDisplayMetrics();
  }

  /** A /proc/meminfo line's value (kB there) in bytes. */
  private static long memInfoBytes(String key) {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.startsWith(key)) {
          String[] parts = line.substring(key.length()).trim().split("\\s+");
          return Long.parseLong(parts[0]) * 1024;
        }
      }
    } catch (IOException | NumberFormatException e) {
      // not readable here
    }
    return 0;
  }

  private static String readFirstLine(File file) {
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      String line = reader.readLine();
      return line == null ? "" : line;
    } catch (IOException e) {
      return "";
    }
  }
}
