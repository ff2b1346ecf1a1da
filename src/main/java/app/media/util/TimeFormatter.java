/*
 * Display helpers for dates. getAge counts years from a birth date against the current Calendar.
 * The two formatTimeAgo methods turn a past timestamp into a localized count of minutes, hours,
 * days, months or years, and differ only in which string resources they use.
 */
package app.media.util;

import android.text.format.DateUtils;

import com.dalrario.kwik.R;

import app.common.ui.ResourceUtils;

import java.util.Calendar;

public final class TimeFormatter {

  /**
   * month is 1-based so it matches nowMonth. A future birth date gives 0; one in the current year
   * gives 0 before its day and 1 from it on. Otherwise the result is the year difference while the
   * month and day are still ahead this year, and one more once they are reached: born 20 years
   * back in an already passed month gives 21.
   */
  public static int getAge(int year, int month, int day) {
    Calendar now = Calendar.getInstance();
    int nowYear = now.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, hence the +1.
    int nowMonth = now.get(Calendar.MONTH) + 1;
    int nowDay = now.get(Calendar.DAY_OF_MONTH);

    int remindYear = nowYear - year;
    int remindMonth = nowMonth - month;
    int remindDay = nowDay - day;
    if (remindYear < 0) {
      return 0;
    } else if (remindYear == 0) {
      if (remindMonth < 0) {
        return 0;
      } else if (remindMonth == 0) {
        if (remindDay < 0) {
          return 0;
        } else if (remindDay >= 0) {
          return 1;
        }
      } else if (remindMonth > 0) {
        return 1;
      }
    } else if (remindYear > 0) {
      if (remindMonth < 0) {
        return remindYear;
      } else if (remindMonth == 0) {
        if (remindDay < 0) {
          return remindYear;
        } else if (remindDay >= 0) {
          return remindYear + 1;
        }
      } else if (remindMonth > 0) {
        return remindYear + 1;
      }
    }
    return remindYear;
  }

  public static String formatTimeAgo(long timeMillis) {
    long diff = System.currentTimeMillis() - timeMillis;
    // Anything under a minute old, and any future time, returns just_now; past this check diff is
    // at least a minute, so absDiff equals diff.
    if (diff < DateUtils.MINUTE_IN_MILLIS) {
      return ResourceUtils.getString3(R.string.just_now);
    }
    long absDiff = Math.abs(diff);
    String text;
    if (absDiff < DateUtils.HOUR_IN_MILLIS) {
      // Counts are truncated: 119 seconds shows 1 minute.
      int minute = (int) (absDiff / DateUtils.MINUTE_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_minute, minute);
    } else if (absDiff < DateUtils.DAY_IN_MILLIS) {
      int hour = (int) (absDiff / DateUtils.HOUR_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_hour, hour);
    } else if (absDiff < 31 * DateUtils.DAY_IN_MILLIS) {
      int day = (int) (absDiff / DateUtils.DAY_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_day, day);
    } else if (absDiff < 52 * DateUtils.WEEK_IN_MILLIS) {
      int month = (int) (absDiff / (31 * DateUtils.DAY_IN_MILLIS));
      text = ResourceUtils.getString3(R.string.num_month, month);
    } else {
      int year = (int) (absDiff / (52 * DateUtils.WEEK_IN_MILLIS));
      text = ResourceUtils.getString3(R.string.num_year, year);
    }
    return text;
  }

  /**
   * Uses the same thresholds and truncation as formatTimeAgo; only the _with_suffix resources
   * differ.
   */
  public static String formatTimeAgoWithSuffix(long timeMillis) {
    long diff = System.currentTimeMillis() - timeMillis;
    if (diff < DateUtils.MINUTE_IN_MILLIS) {
      return ResourceUtils.getString3(R.string.just_now);
    }
    long absDiff = Math.abs(diff);
    String text;
    if (absDiff < DateUtils.HOUR_IN_MILLIS) {
      int minute = (int) (absDiff / DateUtils.MINUTE_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_minute_with_suffix, minute);
    } else if (absDiff < DateUtils.DAY_IN_MILLIS) {
      int hour = (int) (absDiff / DateUtils.HOUR_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_hour_with_suffix, hour);
    } else if (absDiff < 31 * DateUtils.DAY_IN_MILLIS) {
      int day = (int) (absDiff / DateUtils.DAY_IN_MILLIS);
      text = ResourceUtils.getString3(R.string.num_day_with_suffix, day);
    } else if (absDiff < 52 * DateUtils.WEEK_IN_MILLIS) {
      int month = (int) (absDiff / (31 * DateUtils.DAY_IN_MILLIS));
      text = ResourceUtils.getString3(R.string.num_month_with_suffix, month);
    } else {
      int year = (int) (absDiff / (52 * DateUtils.WEEK_IN_MILLIS));
      text = ResourceUtils.getString3(R.string.num_year_with_suffix, year);
    }
    return text;
  }
}
