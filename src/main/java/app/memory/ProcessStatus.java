/*
 * Reads the current or a given process's memory and thread figures from the kernel's /proc status
 * file into a small value holder. The text is scanned line by line, and only three labelled lines
 * are parsed. Any read or parse failure is printed and ends the scan, and the fields filled so far
 * are returned. Fields that were never found stay at zero.
 */
package app.memory;

import android.text.TextUtils;

import java.io.RandomAccessFile;

public final class ProcessStatus {
    public static MemoryInfo currentProcessStatus() {
        return readProcessStatus(android.os.Process.myPid());
    }

    /**
     * Reads VmSize and VmRSS (in kB) and the thread count from /proc/&lt;pid&gt;/status.
     */
    public static MemoryInfo readProcessStatus(int pid) {
        MemoryInfo memoryInfo = new MemoryInfo();
        // The reader closes itself on every exit. A missing pid or an unreadable file goes
        // straight to the catch, so an all-zero MemoryInfo is returned.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/" + pid + "/status", "r")) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else if (!TextUtils.isEmpty(line)) {
                    if (line.startsWith("VmSize") && line.contains("kB")) {
                        // Splitting on runs of whitespace turns "VmRSS:   1234 kB" into ["VmRSS:",
                        // "1234", "kB"], so the number is always at index 1.
                        String[] columns = line.split("\\s+");
                        if (columns.length > 1) {
                            // A non-numeric column throws NumberFormatException, which the outer
                            // catch handles, so lines after it are not read.
                            memoryInfo.vmSize = Long.valueOf(columns[1]);
                        }
                    } else if (line.startsWith("VmRSS:") && line.contains("kB")) {
                        String[] columns = line.split("\\s+");
                        if (columns.length > 1) {
                            memoryInfo.vmRss = Long.valueOf(columns[1]);
                        }
                    } else if (line.startsWith("Threads:")) {
                        String[] columns = line.split("\\s+");
                        if (columns.length > 1) {
                            memoryInfo.threadCount = Integer.valueOf(columns[1]);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return memoryInfo;
    }

    public static class MemoryInfo {
        public int threadCount;
        public long vmRss;
        public long vmSize;

        public MemoryInfo() {
        }
    }
}
