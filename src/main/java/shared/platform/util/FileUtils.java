package shared.platform.util;

import android.content.Context;

import app.core.AppDirs;

/** File helpers of the editor's screens. */
public final class FileUtils {

  private FileUtils() {
  }

  /**
   * Makes sure the folders an editor writes to (the drafts and the temporary files) are there; an
   * editor calls it each time its screen comes into view, as they may have been cleared meanwhile.
   */
  public static void prepareStorage(Context context) {
    AppDirs.getDraftDir();
    AppDirs.getTempDir();
  }
}
