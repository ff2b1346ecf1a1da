/*
 * On the I/O pool, copies the app's private data directory into a "test_migrate" folder under the
 * base directory, emptying that folder first if it already exists. When the copy succeeds, an OK
 * toast is shown on the UI thread.
 */
package app.settings.debug.migrate;

import android.os.Build;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.util.ToastUtil;

import app.core.AppDirs;
import app.storage.FileUtils;
import app.tab.AppContext;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;

import java.io.File;
import java.io.IOException;

public final class PrivateDirectoryMigrator {

    public static File getPrivateDataDir() {
        // Context.getDataDir exists only from API 24. Older versions use the parent of the files
        // directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return AppContext.get().getDataDir();
        } else {
            return AppContext.get().getFilesDir().getParentFile();
        }
    }

    public static void migrateDirectory() {
        ThreadPools.ioExecutor.submit(() -> {
            File migratePath = new File(AppDirs.getBaseDir(), "test_migrate");
            try {
                if (!migratePath.exists()) {
                    migratePath.mkdirs();
                } else {
                    FileUtils.cleanDirectory(migratePath);
                }
                FileUtils.copyDirectory(getPrivateDataDir(), migratePath);
                ThreadUtils.runOnUiThread(() -> ToastUtil.normal(R.string.ok));
            } catch (IOException e) {
                // A failure is only printed; no toast is shown in that case.
                e.printStackTrace();
            }
        });
    }
}
