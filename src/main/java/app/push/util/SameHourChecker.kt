/*
 * Tells whether a timestamp falls in the same clock hour as now. It compares year, month, day of
 * month and hour, and logs both sides under the PushDataUtils tag.
 */
package app.push.util

import android.text.format.Time
import com.xyz.library.push.core.util.XLog

internal object SameHourChecker {

    fun isSameHour(timeMillis: Long): Boolean {
        // Time() takes the device's default time zone, so both sides are compared in local time.
        val then = Time()
        then.set(timeMillis)
        val thenYear: Int = then.year
        val thenMonth: Int = then.month
        val thenMonthDay: Int = then.monthDay
        val thenHour: Int = then.hour
        XLog.info(
            "PushDataUtils",
            "isSameHour: thenYear = $thenYear, thenMonth = $thenMonth, thenMonthDay = $thenMonthDay, thenHour = $thenHour"
        )
        val now = Time()
        now.set(System.currentTimeMillis())
        val nowYear: Int = now.year
        val nowMonth: Int = now.month
        val nowMonthDay: Int = now.monthDay
        val nowHour: Int = now.hour
        XLog.info(
            "PushDataUtils",
            "isSameHour: nowYear = $nowYear, nowMonth = $nowMonth, nowMonthDay = $nowMonthDay, nowHour = $nowHour"
        )
        // All four fields must match, so 10:59 and 11:00 on one day differ, and the same hour on
        // another day also fails.
        return thenYear == nowYear &&
                thenMonth == nowMonth &&
                thenMonthDay == nowMonthDay &&
                thenHour == nowHour
    }
    
}
