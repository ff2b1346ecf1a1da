/*
 * Prunes app storage at three lifecycle points. A task is posted at application create for the
 * files directory. The image cache is pruned five seconds after the home screen's ten-second load
 * callback. When all activities are destroyed, a posted task clears the video cache.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.core.AppDirs;
import app.storage.FileUtils;
import app.util2.ObjectUtils;
import g.m.d.player.VideoCacheUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CacheCleanUpInitModule extends InitModule {
    public static final long MAX_FILE_AGE_MS = TimeUnit.HOURS.toMillis(24);

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        post(() -> cleanDir(AppDirs.getFilesDir2()));
    }

    @Override
    public void onHomeActivityLoadFinished10s() {
        super.onHomeActivityLoadFinished10s();

        postAfter5s(() -> cleanDir(AppDirs.getImageCacheDir()));
    }

    @Override
    public void onAllActivitiesDestroyed() {
        super.onAllActivitiesDestroyed();
        post(() -> {
            VideoCacheUtils.clearCache();
        });
    }

    /**
     * Recurses depth first, deleting files last modified more than 24 hours ago and then any
     * subdirectory left empty. Example: a subdirectory holding only a 30-hour-old file loses the
     * file and then itself. The directory passed in is only emptied, never removed, and a file
     * with a future modification time is never old enough to delete.
     */
    public static void cleanDir(File dir) {
        long curTime = System.currentTimeMillis();
        File[] files = dir.listFiles();
        if (!ObjectUtils.isEmpty3(files)) {
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanDir(file);
                    if (ObjectUtils.isEmpty3(file.list())) {
                        FileUtils.delete(file);
                        String message = "cleanup dir: " + file.getAbsolutePath();
                    }
                } else if (curTime - file.lastModified() > MAX_FILE_AGE_MS) {
                    FileUtils.delete(file);
                    String message = "cleanup file: " + file.getAbsolutePath();
                }
            }
        }
    }
}
