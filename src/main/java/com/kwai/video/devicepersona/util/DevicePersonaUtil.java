/*
 * Static helpers for the benchmarks: JNI entry points for Gaussian blur and face-detection tests,
 * plus file and asset utilities. The init, run and delete natives each take a long handle of the
 * type returned by the matching new natives. copyAssetsToDir prepares the destination folder, then
 * walks the devicepersona asset tree with copyAssetsRecursive, which copies each leaf through
 * copyAssetFile.
 */
package com.kwai.video.devicepersona.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.kwai.video.devicepersona.DevicePersonaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DevicePersonaUtil {

    public static native long newNativeGaussianBlurTest(boolean fake, boolean isFullCycle);
    public static native int initGaussianBlur(long testHandle, int width, int height);
    public static native int runGaussianBlurInt(long testHandle);
    public static native int runGaussianBlurFloat(long testHandle);
    public static native void deleteGaussianBlurTest(long testHandle);

    public static native long newNativeFaceDetectTest();
    public static native int initFaceDetect(long testHandle, String modelPath);
    public static native int runFaceDetect(long testHandle, int width, int height, byte[] data);
    public static native void deleteFaceDetectTest(long testHandle);

    /**
     * Null or empty paths return false before any File is built.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File f = new File(path);

        return f.exists();
    }

    /**
     * Streams the asset in 1 KB blocks into destFileName plus an underscore and the current
     * millisecond time. It then renames that file onto destFileName, so the destination name only
     * appears once the data has been fully written.
     */
    public static void copyAssetFile(AssetManager assetManager, String assetFileName, String destFileName) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            String destFileNameTmp = destFileName + "_" + System.currentTimeMillis();
            in = assetManager.open(assetFileName);
            out = new FileOutputStream(destFileNameTmp);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            // Clearing out after the explicit close keeps the finally block from closing it a
            // second time.
            out = null;
            // write to a temporary file first, then rename it to the destination
            File tmp = new File(destFileNameTmp);
            tmp.renameTo(new File(destFileName));
        } finally {
            // Failures while closing are swallowed here, while exceptions from open, read or write
            // still reach the caller.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex2) {
            }
        }
    }

    /**
     * An empty listing from AssetManager.list is handled as a leaf and copied as a file. A
     * non-empty listing is mirrored as a folder named after the last path segment, and each child
     * is processed recursively. maxDepth drops by one per folder level, and a leaf is copied only
     * while maxDepth is still at least 0.
     */
    public static void copyAssetsRecursive(AssetManager assetManager, String path, String dstFolderPath, boolean overwrite, int maxDepth) throws IOException {
        String[] files = assetManager.list(path);
        // Last segment of the asset path; for example, devicepersona/models/a.bin gives a.bin.
        String fileName = path.split("/")[path.split("/").length - 1];
        if (files.length == 0) {
            // file
            if (maxDepth >= 0) {
                boolean shouldCopy = true;
                String dstFilePath = dstFolderPath + "/" + fileName;
                // With overwrite false, an existing regular file at the target is kept and only a
                // warning is logged.
                if (!overwrite) {
                    File f = new File(dstFilePath);
                    if (f.exists() && f.isFile()) {
                        // file exists
                        DevicePersonaLog.logWarn("EditorUtils", "dstFile " + dstFilePath + " already exists, will not overwritten it!");
                        shouldCopy = false;
                    }
                }
                if (shouldCopy) {
                    copyAssetFile(assetManager, path, dstFilePath);
                }
            } else {
                DevicePersonaLog.logWarn("EditorUtils", "copy assets to sdcard, asset " + dstFolderPath + "/" + fileName + " larger than maxDepth! Ignore it");
            }
        } else {
            // folder
            String dstPath = dstFolderPath + "/" + fileName;
            File dst = new File(dstPath);

            if (!dst.exists()) {
                dst.mkdir();
            }

            for (int i = 0; i < files.length; i++) {
                copyAssetsRecursive(assetManager, path + "/" + files[i], dstPath, overwrite, maxDepth - 1);
            }
        }
    }

    /**
     * Copies with overwrite on and maxDepth 10. Files directly under the root devicepersona folder
     * are reached with depth 9, so files nested up to nine subfolders below it are still copied.
     */
    public static void copyAssets(AssetManager assetManager, String appExtStorageDir) throws IOException {
        copyAssetsToDir(assetManager, appExtStorageDir, true, 10);
    }

    public static void copyAssetsToDir(AssetManager assetManager, String dstFolderPath, boolean overwrite, int maxDepth) throws IOException {
        File dir = new File(dstFolderPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("Unable to create SDK assets folder");
            }
        }
        // A .nomedia entry tells the Android media scanner to skip this folder's media files.
        File nomedia = new File(dstFolderPath, ".nomedia");
        nomedia.mkdirs();

        // The copy lands in dstFolderPath/devicepersona, because the root asset folder is mirrored
        // under its own name.
        copyAssetsRecursive(assetManager, "devicepersona", dir.getAbsolutePath(), overwrite, maxDepth);
    }

    public static Bitmap decodeBitmapFile(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the file's own pixel dimensions with no density scaling; decodeFile
        // returns null if the file cannot be decoded.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(file, options);
    }

    public static long getFileSize(String file) {
        File f = new File(file);

        if (!f.exists()) {
            DevicePersonaLog.logError("DevicePersonaUtil", "getFileSize:  file does not exist.");

            // The same -1 is returned for a missing path and for a path that is not a regular
            // file.
            return -1;
        } else if (!f.isFile()) {
            DevicePersonaLog.logError("DevicePersonaUtil", "getFileSize:  this is not a file.");

            return -1;
        }

        return f.length();
    }
}
