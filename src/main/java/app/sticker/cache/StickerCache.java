/*
 * Keeps a flat on-disk cache of sticker images and other downloaded files in a cache folder under
 * the sticker directory. Each file is named by the MD5 hash of a key plus an extension. The
 * download methods copy a file the image loader already fetched into this folder. The lookup
 * methods return the expected path and refresh its modification time. trimOldFiles uses those
 * times to keep only the 100 most recently touched files, and one instance is shared through the
 * holder class.
 */
package app.sticker.cache;

import android.net.Uri;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import androidx.annotation.NonNull;

import app.core.AppDirs;
import app.image.placeholder.ImageUtils;
import app.storage.FileUtils;
import app.util2.Md5Utils;
import app.util2.ObjectUtils;

import java.io.File;
import java.util.Arrays;

public final class StickerCache {
  public static class Holder {
    public static final StickerCache INSTANCE = new StickerCache();

    public static StickerCache getInstance() {
      return INSTANCE;
    }
  }

  public static StickerCache getInstance() {
    return StickerCache.Holder.getInstance();
  }

  /**
   * Nothing is deleted until there are at least 100 entries. Sorting newest first puts the oldest
   * files at index 100 and beyond, so 130 files lose their 30 oldest.
   */
  public void trimOldFiles() {
    File[] files = getCacheDir().listFiles();
    if (ObjectUtils.isEmpty3(files) || files.length < 100) {
      return;
    }

    Arrays.sort(files, (l, r) -> Long.compare(r.lastModified(), l.lastModified()));
    for (int i = 100; i < files.length; i++) {
      FileUtils.deleteFile(files[i]);
    }
  }

  public final String sanitizedFileName(String key, String ext) {
    String md5 = Md5Utils.stringMd5(key);
    return md5 + "." + ext;
  }

  public final String stickerFileName(StickerInfo item) {
    // Type 2 is stored as gif and every other type as png, so the same id maps to a different file
    // name if its type changes.
    String ext = item.type == 2 ? "gif" : "png";
    return makeFileName(item.id, ext);
  }

  public final String makeFileName(String sign, String ext) {
    String md5 = Md5Utils.stringMd5(sign);
    return md5 + "." + ext;
  }

  public final File getCacheDir() {
    File dir = new File(AppDirs.getStickerDir(), "cache");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public File getStickerFile(@NonNull StickerInfo item) {
    File file = new File(getCacheDir(), stickerFileName(item));
    if (file.exists()) {
      // Touching the file here keeps recently read stickers out of trimOldFiles' deletion range.
      file.setLastModified(System.currentTimeMillis());
    }
    return file;
  }

  public File getFile(String fileUrl, String ext) {
    File file = new File(getCacheDir(), sanitizedFileName(fileUrl, ext));
    if (file.exists()) {
      file.setLastModified(System.currentTimeMillis());
    }
    return file;
  }

  public void downloadSticker(StickerInfo item) {
    File cache = new File(getCacheDir(), stickerFileName(item));
    if (cache.exists()) {
      return;
    }
    File file = ImageUtils.getCachedFile(Uri.parse(item.imageUri));
    if (file == null || !file.exists()) {
      return;
    }
    boolean ok = FileUtils.copyFile(file, cache);
    if (ok) {
      cache.setLastModified(System.currentTimeMillis());
    } else {
      // A failed copy may leave a partial file; deleting it keeps the exists check above from
      // treating that file as a complete cache entry on the next call.
      FileUtils.deleteFile(cache);
    }
  }

  public void downloadFile(String fileUrl, String ext) {
    File cache = getFile(fileUrl, ext);
    if (cache.exists()) {
      return;
    }
    File file = ImageUtils.getCachedFile(Uri.parse(fileUrl));
    if (file == null || !file.exists()) {
      return;
    }
    boolean ok = FileUtils.copyFile(file, cache);
    if (ok) {
      cache.setLastModified(System.currentTimeMillis());
    } else {
      FileUtils.deleteFile(cache);
    }
  }
}
