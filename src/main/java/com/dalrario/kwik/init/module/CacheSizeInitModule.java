/*
 * Each time the app comes to the foreground, posts a task that sums the sizes of the internal and
 * external cache directories and stores the total in AppSession.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.core.AppSession;
import app.tab.AppContext;
import app.storage.FileUtils;

import java.io.File;

public class CacheSizeInitModule extends InitModule {
    /**
     * A file whose size lookup throws is logged and skipped while the rest are still summed; for
     * example, 10 MB plus a failing directory gives 10 MB.
     */
    public static long totalSize(File... files) {
        long size = 0;

        for (File file : files) {
            try {
                size += FileUtils.getSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    @Override
    public void onForeground() {
        super.onForeground();

        post(this::updateCacheSize);
    }

    public final void updateCacheSize() {
        try {

            AppSession.setCacheSize(totalSize(AppContext.getContext().getCacheDir(), AppContext.getContext().getExternalCacheDir()));
        } catch (StackOverflowError e) {
            // Caught ahead of the general Throwable clause, which only logs and leaves the stored
            // size unchanged.
            e.printStackTrace();

            // The cache tree is too deep to measure, so it is wiped instead.
            for (File file : new File[]{AppContext.getContext().getCacheDir(), AppContext.getContext().getExternalCacheDir()}) {
                try {
                    FileUtils.deleteRecursively(file);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            AppSession.setCacheSize(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
