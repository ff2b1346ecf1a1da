package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;

/**
 * Readings of the device's state for the device stat log: memory, CPU, volume, brightness and
 * storage.
 */
public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    /** Total RAM in bytes, 0 when it can't be read. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    /** RAM still available in bytes, 0 when it can't be read. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * This process's CPU use since it started, in percent of all cores: the CPU time it used over
     * the time it has run times the core count.
     */
    public static float getCpuUsage() {
        long wall = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        if (wall <= 0) {
            return 0f;
        }
        return 100f * Process.getElapsedCpuTime() / (wall * (float) getCpuCoreCount());
    }

    /** The media volume as a fraction of its maximum, 0 to 1. */
    public static float getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    /** The screen brightness setting, 0 to 255. */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** Size of the data partition in bytes. */
    public static long getTotalDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Free bytes on the data partition. */
    public static long getFreeDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Bytes taken by the files under a directory, 0 for a missing one. */
    public static long getDirectorySize(File directory) {
        if (directory == null || !directory.exists()) {
            return 0;
        }
        if (directory.isFile()) {
            return directory.length();
        }
        long size = 0;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }
}
