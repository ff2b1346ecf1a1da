package app.media.util;

import app.core.AppDirs;
import app.core.AppSession;
import g.m.d.player.VideoCacheUtils;
import app.util2.ThreadPools;
import app.cache.disk.CacheManager;
import app.storage.FileUtils;

/**
 * The actual startup tasks executed asynchronously.
 */
public final class StartupTasks {
  /**
   * Schedule app warm-up tasks.
   */
  public static void scheduleWarmUp() {
    // Runs on the IO pool, so the caller returns before any file is deleted.
    ThreadPools.ioExecutor.submit(StartupTasks::warmUp);
  }

  /**
   * Clears the media directories and caches, then resets the stored cache size.
   */
  public static void warmUp() {
    FileUtils.delete(AppDirs.getFilesDir2());
    FileUtils.delete(AppDirs.getRecordDir());
    FileUtils.delete(AppDirs.getImageCacheDir());
    VideoCacheUtils.clearCache();
    CacheManager.close();
    // Reset last, so the stored size is zero only after every directory and cache has been
    // cleared.
    AppSession.setCacheSize(0L);
  }
}
