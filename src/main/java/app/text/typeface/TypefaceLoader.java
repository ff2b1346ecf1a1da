/*
 * Resolves a font URI into a Typeface, cached by font id. A system-scheme value names a built-in
 * family and a file-scheme value points to a font file on disk; any other scheme yields null.
 */
package app.text.typeface;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.log.StackTraceLogger;
import app.storage.FileUtils;

import java.io.File;

/**
 * system:   system fonts
 * file:   app local
 */
public final class TypefaceLoader {
  /**
   * Holds at most 16 typefaces. Only fonts loaded from files are stored here, so system fonts are
   * created again on each call.
   */
  public static LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

  public static Typeface loadTypeface(String fontId, String uriString) {
    Typeface tf = typefaceCache.get(fontId);
    if (tf == null) {
      Uri uri = Uri.parse(uriString);
      // Drops the leading slash of the path, so "system:/serif" yields the family name "serif".
      String value = uri.getPath().substring(1);
      if (TextUtils.equals(uri.getScheme(), "system")) {
        tf = Typeface.create(value, Typeface.NORMAL);
      } else if (TextUtils.equals(uri.getScheme(), "file")) {
        File file = new File(value);
        if (file.exists()) {
          try {
            tf = Typeface.createFromFile(file);
            typefaceCache.put(fontId, tf);
          } catch (Throwable e) {
            StackTraceLogger.logStackTrace(e);
            FileUtils.deleteFile(file);
          }
        }
      }
    }
    return tf;
  }
}
