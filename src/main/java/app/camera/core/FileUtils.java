package app.camera.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the camera writes for debugging.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the directory and its parents when they are missing. */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Writes the bytes as the whole file, replacing what it held; false when it cannot. */
    public static boolean writeBytes(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
