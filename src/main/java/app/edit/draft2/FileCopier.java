/*
 * Copies each given file into the app's pictures directory under the name prefix_name and asks the
 * media scanner to index each copy.
 */
package app.edit.draft2;

import app.media.util.MediaUtils;
import app.core.AppDirs;
import app.storage.FileUtils;
import app.util.file.FileNameUtils;

import java.io.File;
import java.util.List;

public class FileCopier {
    public static void copyFilesToCache(List<String> paths, String prefix) {
        for (String path : paths) {
            String name = FileNameUtils.getName(path);
            // Failures are caught and printed per file, so one bad path does not stop the
            // remaining files from being copied.
            try {
                File fileCache = new File(AppDirs.getPicturesDir(), prefix + "_" + name);
                FileUtils.copyFile(new File(path), fileCache);
                MediaUtils.notifyMediaScanner(fileCache.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
