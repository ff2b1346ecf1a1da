/*
 * Keeps the process's log root directories in a shared instance, merging roots added at run time
 * with those persisted through SpStorage. trimCache walks them newest first and deletes files,
 * subdirectories and whole roots once the bytes counted reach maxCacheSize. The uploading flag
 * lets LogUploader refuse a second upload while one runs.
 */
package app.upload;

import android.content.Context;

import sdk.core.ImSdkManager;
import app.log2.LogFileManager;
import app.storage.FileUtils;
import app.net.SpStorage;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogDirectoryManager {

  public static LogDirectoryManager INSTANCE = new LogDirectoryManager();

  public static LogDirectoryManager getInstance() {
    return INSTANCE;
  }

  public Set<String> logRootDirs;
  public String lastDir;

  public boolean uploading;

  // 50MB
  public int maxCacheSize = 50 * 1024 * 1024;

  public void addRootDir(Context context, String input) {
    lastDir = input;
    if (logRootDirs == null) {
      logRootDirs = new HashSet<>();
    }
    logRootDirs.add(input);
  }


  /**
   * A union with the stored roots; nothing is removed, so the set only grows during the process.
   */
  public Set<String> loadRootDirs(Context context) {
    if (logRootDirs == null) {
      logRootDirs = new HashSet<>();
    }
    logRootDirs.addAll(SpStorage.getStringSet(context, "KEY_LOG_ROOT_DIRS", new HashSet<>()));
    return logRootDirs;
  }

  public String getLastDir() {
    return lastDir;
  }

  public File getZipFile() {
    return new File(ImSdkManager.getInstance().getContext().getCacheDir(), "logger.zip");
  }

  public boolean isUploading() {
    return uploading;
  }

  public void saveRootDirs(Context context) {
    // Stored roots are merged in first so writing the set back keeps roots saved by earlier runs.
    loadRootDirs(context);
    SpStorage.putStringSet(context, "KEY_LOG_ROOT_DIRS", logRootDirs);
  }

  public void setMaxCacheSize(int maxCacheSize) {
    this.maxCacheSize = maxCacheSize;
  }

  public void setUploading(boolean uploading) {
    this.uploading = uploading;
  }

  public void trimCache(Context context) {
    Set<String> rootDirs = loadRootDirs(context);
    if (rootDirs == null) {
      return;
    }

    List<File> rootList = (List<File>) Observable.fromIterable(rootDirs).map(File::new).toList().blockingGet();
    // newest first; roots without a timestamp go last
    Collections.sort(rootList, (a, b) -> {
      long aTs = a.lastModified();
      long bTs = b.lastModified();
      if (aTs > 0 && bTs > 0) {
        return Long.compare(bTs, aTs);
      } else if (bTs <= 0) {
        return 1;
      }
      return -1;
    });
    long totalSize = 0;
    for (File file : rootList) {
      if (!file.canRead()) {
        continue;
      }
      // Once the budget is reached, the rest is deleted outright; the check runs before adding, so
      // the last kept file can overshoot: with a 50 MB limit and newest files of 30, 15 and 10 MB,
      // totals go 30, 45, 55 and everything after is deleted.
      if (totalSize >= maxCacheSize) {
        FileUtils.delete(file);
        continue;
      }
      // Only subdirectories are walked, newest first by LogFileManager.getDirTimestamp; loose
      // files in a root are neither counted nor deleted.
      File[] filesOfRoot = file.listFiles(File::isDirectory);
      Arrays.sort(filesOfRoot,
          (a, b) -> Long.compare(LogFileManager.getDirTimestamp(b), LogFileManager.getDirTimestamp(a)));
      for (int index = 0; index < filesOfRoot.length; index++) {
        if (totalSize >= maxCacheSize) {
          FileUtils.delete(filesOfRoot[index]);
          continue;
        }
        File[] childList = filesOfRoot[index].listFiles();
        Arrays.sort(childList, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Only plain files directly in a subdirectory count; deeper directories go only with their
        // parent.
        for (File logs : childList) {
          if (logs.isFile()) {
            if (totalSize >= maxCacheSize) {
              FileUtils.delete(logs);
            } else {
              totalSize += logs.length();
            }
          }
        }
      }
    }
  }

  /**
   * One megabyte; canUpload lets archives below this size upload on restricted networks.
   */
  public int getDefaultCacheLimit() {
    return 1024 * 1024;
  }
}
