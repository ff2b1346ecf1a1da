package app.storage;

import android.os.StatFs;

/**
 * Free space on the file system that holds a path.
 */
public final class StorageSpace {

    /** Bytes available to the app under the path, or 0 when the path can't be read. */
    public static long getAvailableSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }
}
