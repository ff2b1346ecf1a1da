package app.memory;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's processor, as effect downloads report it so the server can pick a build that runs
 * on it.
 */
public final class CpuUtils {

    private static String cpuInfo;

    private CpuUtils() {
    }

    /**
     * The "Hardware" line of /proc/cpuinfo (the SoC name), read once; Build.HARDWARE when the file
     * has no such line or can't be read.
     */
    public static synchronized String getCPUInfo() {
        if (cpuInfo == null) {
            String hardware = null;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Hardware")) {
                        hardware = line.substring(colon + 1).trim();
                        break;
                    }
                }
            } catch (IOException ignored) {
                // unreadable: fall back to the build's hardware name
            }
            cpuInfo = TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;
        }
        return cpuInfo;
    }
}
