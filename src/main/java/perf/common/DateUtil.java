/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, returning unknown
 * for zero or negative times.
 */
package perf.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
  public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public static String formatTime(long time) {
      if (time <= 0){
          return "unknown";
      }
      return dateFormat.format(new Date(time));
  }

}
