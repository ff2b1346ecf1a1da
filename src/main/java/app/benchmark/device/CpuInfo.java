/*
 * Probes CPU, memory and ABI facts from kernel files under /proc and /sys, Build constants,
 * reflected system properties and the system libc header. readCpuInfo and readMemInfo are the
 * shared line scanners that getHardware, hasAarch64Processor and hasSwap build on. getCpuBits
 * chains getSystemProperty, hasAarch64Processor and isLibc64Present as fallbacks. Most probes
 * swallow their errors and return a fixed fallback, while the cpuinfo-based getters pass
 * IOException on to the caller.
 */
package app.benchmark.device;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuInfo {
    public static final String TAG = DeviceInfo.class.getSimpleName();


    /**
     * Stops at the first test that reports 64 bits: a non-empty ro.product.cpu.abilist64 property,
     * then an aarch64 Processor line, then the libc header check. Releases below Lollipop report
     * 32 without probing.
     */
    public static int getCpuBits() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 32;
        }
        String abi64 = getSystemProperty("ro.product.cpu.abilist64", "");
        if (abi64.length() > 0) {
            return 64;
        }
        if (hasAarch64Processor()) {
            return 64;
        }
        if (isLibc64Present()) {
            return 64;
        }
        return 32;
    }

    /**
     * Matching is a case-sensitive substring test and also needs a digit somewhere in the value;
     * HARDWARE is checked after BOARD, so it wins when both match. For example, BOARD msm8998 with
     * HARDWARE qcom returns msm8998, and no match at all gives unknown.
     */
    public static String getHardwarePlatform() {
        String board = Build.BOARD;
        String hardware = Build.HARDWARE;
        String cpuInfo = "unknown";
        String[] platformArray = {"mt", "msm", "sm", "sdm", "kirin", "exynos"};
        for (int i = 0; i < platformArray.length; i++) {
            if (board.contains(platformArray[i]) && Pattern.matches("(.*)[0-9](.*)", board)) {
                cpuInfo = board;
            }
            if (hardware.contains(platformArray[i]) && Pattern.matches("(.*)[0-9](.*)", hardware)) {
                cpuInfo = hardware;
            }
        }
        return cpuInfo;
    }

    public static String getCpuImplementer() throws IOException {
        return readCpuInfo("CPU implementer");
    }

    /**
     * The file holds kilohertz, so dividing by 1000 gives megahertz, truncated by the int cast:
     * 2841600 becomes 2841. Only cpu0 is read, and a missing or unreadable file yields 0.
     */
    public static int getMaxCpuFreq() {
        double result = 0.0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String text = reader.readLine();
            if (text != null) {
                text = text.trim();
                if (!"".equals(text.trim())) {
                    result = Double.parseDouble(text.trim()) / 1000L;
                }
            }
            reader.close();
        } catch (Exception e) {

        }
        return (int) result;
    }

    /**
     * The key goes into the regex unescaped, and the first line whose whole text is key, a colon
     * and optional spaces wins, returning the remainder. A null result means no line matched, and
     * the reader is closed in finally on both paths.
     */
    public static String readCpuInfo(String key) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
        Pattern pattern = Pattern.compile(key + "\\s*:\\s*(.*)");
        try {
            String line;
            while ((line = br.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    return matcher.group(1);
                }
            }
            return null;
        } finally {
            br.close();
        }
    }

    public static String readMemInfo(String key) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"));
        Pattern pattern = Pattern.compile(key + "\\s*:\\s*(.*)");
        try {
            String line;
            while ((line = br.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    return matcher.group(1);
                }
            }
            return null;
        } finally {
            br.close();
        }
    }

    public static int getCoreCount() {
        try {
            class CpuCoreFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // matches tests the whole name, so entries such as cpufreq and cpuidle are
                    // skipped and only cpu followed by one digit counts.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File CPUFile = new File("/sys/devices/system/cpu/");
            File[] CPUList = CPUFile.listFiles(new CpuCoreFilter());
            return CPUList.length;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as listFiles returning null for an unreadable directory, falls
            // back to one core.
            return 1;
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            // The property is fetched with an empty default, so a missing property returns the
            // empty string; the caller's defaultValue comes back only if the reflective call
            // fails.
            defaultValue = (String) (getMethod.invoke(clazz, new Object[]{key, ""}));
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    /**
     * Keeps only the digits of the first line of /proc/meminfo and turns the kilobyte total into
     * whole gigabytes, then adds one so the truncated figure rounds up: 7800000 kB gives 7,
     * returned as 8. Any error returns 0.
     */
    public static int getTotalMemory(Context context) {
        int initial_memory = 0;
        try {
            File file = new File("/proc/meminfo");
            FileInputStream fi = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fi));
            try {
                String memoryLine = br.readLine();
                StringBuffer sb = new StringBuffer();
                for (char c : memoryLine.toCharArray()) {
                    if (c >= '0' && c <= '9') {
                        sb.append(c);
                    }
                }
                initial_memory = (int) Long.parseLong(sb.toString()) / 1024 / 1024;
            } finally {
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return initial_memory + 1;
    }

    public static String getHardware() throws IOException {
        // Prefers the Hardware line of /proc/cpuinfo; without it, Build.HARDWARE is used, swapped
        // for Build.BOARD when it contains qcom.
        String cpuSrc = CpuInfo.readCpuInfo("Hardware");
        String result = "Unknown";
        if (cpuSrc != null) {
            result = cpuSrc;
        } else {
            result = Build.HARDWARE;
            if (result.contains("qcom")) {
                result = Build.BOARD;
            }
        }
        return result;
    }

    public static int hasSwap() {
        int hasSwap = 0;
        try {
            String swapTotal = CpuInfo.readMemInfo("SwapTotal");
            String swapFree = CpuInfo.readMemInfo("SwapFree");
            if (swapFree != null && swapTotal != null) {
                // Dropping the last three characters removes the space and kB unit before parsing,
                // so 2097148 kB becomes 2097148. Swap counts as present, returned as 1, only when
                // both values are positive.
                int swapFreeInt = Integer.valueOf(swapFree.substring(0, swapFree.length() - 3));
                int swapTotalInt = Integer.valueOf(swapTotal.substring(0, swapTotal.length() - 3));
                if (swapFreeInt > 0 && swapTotalInt > 0) {
                    hasSwap = 1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hasSwap;
    }

    public static boolean hasAarch64Processor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String processor = readCpuInfo("Processor");
                if (processor != null && processor.contains("aarch64")) {
                    return true;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Checks the 32-bit library path first, then the 64-bit one; a file counts only when its full
     * header was read and its fifth byte equals 2.
     */
    public static boolean isLibc64Present() {
        File file = new File("/system/lib/libc.so");
        if (file.exists()) {
            byte[] header = readFileHeader(file);
            if (header != null && header[4] == 2) {
                return true;
            }
        }
        file = new File("/system/lib64/libc.so");
        if (file.exists()) {
            byte[] header = readFileHeader(file);
            if (header != null && header[4] == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first 16 bytes only when one read fills the buffer; a short file, a short read
     * or any error yields null.
     */
    public static byte[] readFileHeader(File file) {
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[16];
                int count = fis.read(buffer, 0, buffer.length);
                if (count == buffer.length) {
                    return buffer;
                }
            } catch (Throwable e) {
                return null;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
