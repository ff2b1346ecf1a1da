package app.storage;

import java.io.File;

/**
 * Directory helpers for the app's storage folders.
 */
public final class DirectoryUtils {

    /**
     * Makes the path a directory: a plain file standing in its place is removed, then the
     * directory and its missing parents are created. Returns whether it is a directory now.
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }

    /** Readies an app root folder before its children are used. */
    public static void prepare(File dir) {
        ensureDirectory(dir);
    }

    /** Hidden as the file system says, or named with a leading dot. */
    public static boolean isHidden(File file) {
        return file != null && (file.isHidden() || file.getName().startsWith("."));
    }
}
