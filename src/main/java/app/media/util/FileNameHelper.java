/*
 * Returns a path in dir for title plus suffix that does not exist yet, inserting a number before
 * the suffix when needed; an empty title becomes the current date and time.
 */
package app.media.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;

public final class FileNameHelper {

  public static String createUniqueFilePath(File dir, String title, String suffix, final int MAX_FILE_INDEX) {
    if (TextUtils.isEmpty(title)) {
      title = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance()).toString();
    }
    String fileName = title.trim();
    String actualFileName = fileName + suffix;
    File resultFile = new File(dir, actualFileName);

    // Example: "clip" and ".mp4" with clip.mp4 and clip1.mp4 taken gives dir/clip2.mp4; if indexes
    // 1 through MAX_FILE_INDEX are all taken, the existing path with MAX_FILE_INDEX is returned.
    if (resultFile.exists()) {
      int i = 1;
      while (i <= MAX_FILE_INDEX) {
        actualFileName = fileName + i + suffix;
        resultFile = new File(dir, actualFileName);
        if (!resultFile.exists()) {
          break;
        }
        i++;
      }
    }
    return resultFile.getPath();
  }

}
