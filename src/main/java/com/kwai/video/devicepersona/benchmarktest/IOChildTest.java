/*
 * Storage-speed benchmark that copies a bundled JPEG many times and stores a throughput figure in
 * the shared result object. runTest checks the result object, the context and the source image,
 * then dispatches on ioType. INTERNAL makes 200 copies into the app's internal files directory;
 * EXTERNAL makes 20 copies into its external files directory. Each run times the whole loop with
 * elapsedRealtime, deletes the copy, and writes throughput, timestamp and errorCode into
 * benchmarkIOResult; on failure only errorCode is set.
 */
package com.kwai.video.devicepersona.benchmarktest;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import persona.benchmark.IoBenchmarkResult;
import benchmark.config.PersonaBenchmarkResult;
import app.benchmark.tests.PersonaTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IOChildTest extends PersonaTest {

    public enum IOType {
        INTERNAL,
        EXTERNAL
    }

    /**
     * Set at construction. A null value matches neither branch of runTest, which then returns
     * false and leaves errorCode unchanged.
     */
    public IOType ioType;

    public IOChildTest(IOType type) {
        this.ioType = type;
    }

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("IOChildTest", "clipResult is null");

            return false;
        }
        // Creates the IO sub-result lazily so that every later error path can write errorCode into
        // it.
        if (clipResult.benchmarkIOResult == null) {
            clipResult.benchmarkIOResult = new IoBenchmarkResult();
        }

        if (context == null) {
            DevicePersonaLog.logError("IOChildTest", "context is null");

            clipResult.benchmarkIOResult.errorCode = -30000;

            return false;
        }

        // resourceDir and context are inherited fields; when the source image is missing,
        // errorCode becomes -2.
        String imagePath = resourceDir + "/img_face.jpg";
        if (!DevicePersonaUtil.fileExists(imagePath)) {
            DevicePersonaLog.logError("IOChildTest", "res is not ready");

            clipResult.benchmarkIOResult.errorCode = -2;

            return false;
        }

        if (ioType != null && ioType == IOType.INTERNAL) {
            return runIOInternalCopy(clipResult, imagePath);
        } else if (ioType != null && ioType == IOType.EXTERNAL) {
            return runIOExternalCopy(clipResult, imagePath);
        }

        return false;
    }

    /**
     * Returns false without copying when the source is missing, is not a regular file or cannot be
     * read. It also returns false, after logging, when any exception occurs during the copy. The
     * destination is reopened and truncated on each call, so repeated calls overwrite the same
     * file rather than growing it.
     */
    public final boolean copyFile(String oldPath, String newPath) {
        boolean res = true;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                DevicePersonaLog.logError("IOChildTest", "copyFile:  oldFile not exist.");

                return false;
            } else if (!oldFile.isFile()) {
                DevicePersonaLog.logError("IOChildTest", "copyFile:  oldFile is not file.");

                return false;
            } else if (!oldFile.canRead()) {
                DevicePersonaLog.logError("IOChildTest", "copyFile:  oldFile cannot be read.");

                return false;
            }

            // try-with-resources closes both streams even if a read or write throws; data moves in
            // 1 KB blocks.
            try (FileInputStream fileInputStream = new FileInputStream(oldPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while(-1 != (byteRead = fileInputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.flush();
            }
        } catch(Exception e) {
            DevicePersonaLog.logError("IOChildTest", "copyFile:  failed to write file. Exception: " + e);

            e.printStackTrace();

            res = false;
        }

        return res;
    }

    /**
     * Deletes only regular files; a missing path or a directory returns false.
     */
    public final boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }


    public final boolean runIOExternalCopy(PersonaBenchmarkResult clipResult, String imagePath) {
        if (!isExternalStorageWritable()) {
            DevicePersonaLog.logError("IOChildTest", "external storage is not writable");

            clipResult.benchmarkIOResult.errorCode = -12;

            return false;
        }

        // Every iteration overwrites this single target file, so the timing covers repeated
        // rewrites of one path.
        String newPath = ensureExternalDir(context, "/io/copy/").getPath() + "/img_io.jpg";

        long startTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < 20; i++) {
            Boolean suc = copyFile(imagePath, newPath);

            DevicePersonaLog.logDebug("IOChildTest", "runIOExternalCopy count:" + i + ", suc: " + suc + "total cost:" + (SystemClock.elapsedRealtime() - startTime));

            if (!suc) {
                DevicePersonaLog.logError("IOChildTest", "runIOExternalCopy count:" + i + ", error");

                clipResult.benchmarkIOResult.errorCode = -11;

                return false;
            }
        }
        long totalCost = SystemClock.elapsedRealtime() - startTime;

        deleteFile(newPath);

        DevicePersonaLog.logDebug("IOChildTest", "runIOExternalCopy for 20 times, total cost " + totalCost + "ms");

        // Source size in KB; getFileSize returns -1 when the file is missing or is not a regular
        // file.
        double fileSize = DevicePersonaUtil.getFileSize(imagePath) * 1.0 / 1024;

        clipResult.benchmarkIOResult.resultTimestamp = System.currentTimeMillis();
        // Throughput in KB per second. With totalCost 100 ms over 20 copies, each copy takes 5 ms,
        // so a 50 KB image gives 1000 / 5 * 50 = 10000.
        clipResult.benchmarkIOResult.ioExternal = 1000 / (totalCost * 1.0 / 20) * fileSize;
        clipResult.benchmarkIOResult.errorCode = 0;

        return true;
    }

    public final boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public final File ensureExternalDir(Context context, String subPath) {
        File file = new File(context.getExternalFilesDir(null), subPath);
        // mkdirs also returns false when the directory already exists, so this log line appears on
        // every run after the first, not only when creation fails.
        if (!file.mkdirs()) {
            DevicePersonaLog.logInfo("IOChildTest", "Directory not created");
        }
        return file;
    }

    public final boolean runIOInternalCopy(PersonaBenchmarkResult clipResult, String imagePath) {
        String newPath = context.getFilesDir().getPath() + "/img_io.jpg";

        long startTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < 200; i++) {
            Boolean suc = copyFile(imagePath, newPath);

            DevicePersonaLog.logDebug("IOChildTest", "runIOInternalCopy count:" + i + ", suc: " + suc + "total cost:" + (SystemClock.elapsedRealtime() - startTime));

            if (!suc) {
                DevicePersonaLog.logError("IOChildTest", "runIOInternalCopy count:" + i + ", error");

                clipResult.benchmarkIOResult.errorCode = -1;

                return false;
            }
        }
        long totalCost = SystemClock.elapsedRealtime() - startTime;

        deleteFile(newPath);

        DevicePersonaLog.logDebug("IOChildTest", "runIOInternalCopy for 200 times, total cost " + totalCost + "ms");

        double fileSize = DevicePersonaUtil.getFileSize(imagePath) * 1.0 / 1024;

        clipResult.benchmarkIOResult.resultTimestamp = System.currentTimeMillis();
        // Same formula as the external case but over 200 copies. A totalCost of 400 ms gives 2 ms
        // per copy, so a 50 KB image gives 1000 / 2 * 50 = 25000 KB/s.
        clipResult.benchmarkIOResult.ioInternal = 1000 / (totalCost * 1.0 / 200) * fileSize;
        clipResult.benchmarkIOResult.errorCode = 0;

        return true;
    }
}
