/*
 * Gates fallback pushes with a per-day and a per-hour cap, and records each fallback that is
 * shown. canShowPush2 runs the daily check and then the hourly one, and refuses at the first cap
 * that is reached; onMessageShown2 then raises both counters. All three read the shared
 * lastShowTimeStamp in PushSpManager. A counter is only trusted while that timestamp is still in
 * the current day or hour, so stale counts read as zero.
 */
package app.push.control

import android.text.format.DateUtils
import app.push.config.PushConfigManager
import app.push.util.SameHourChecker
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XLog

/**
 * fallback消息控制类
 */
object FallbackController {

    private const val TAG = "PushFallbackController"

    fun canShowPush2(): Boolean {
        XLog.info(TAG, "canShowPush() called")
        val isExceedTotalCountLimit = isExceedTotalCountLimit2()
        if (isExceedTotalCountLimit) {
            XLog.info(TAG, "canShowPush: is exceed total count limit")
            return false
        }
        val isExceedRangeLimit = isExceedRangeLimit2()
        if (isExceedRangeLimit) {
            XLog.info(TAG, "canShowPush: is exceed range count limit")
            return false
        }
        return true
    }

    fun isExceedTotalCountLimit2(): Boolean {
        XLog.info(TAG, "isExceedTotalCountLimit() called")
        val timeStamp = PushSpManager.lastShowTimeStamp
        // A count left from an earlier day is ignored. Example: cap 3, stored count 3, last show
        // yesterday, so 0 is used and the push is allowed.
        val shownTimesToday = if (DateUtils.isToday(timeStamp)) PushSpManager.shownTimesToday else 0
        val maxTotalCount = PushConfigManager.getFallbackTotalCount()
        XLog.info(
            TAG,
            "isExceedTotalCountLimit: shownTimesToday = $shownTimesToday, maxShowTimePerDay = $maxTotalCount, lastShownTimestamp = $timeStamp"
        )
        return shownTimesToday >= maxTotalCount
    }

    fun isExceedRangeLimit2(): Boolean {
        XLog.info(TAG, "isExceedRangeLimit() called")
        val timeStamp = PushSpManager.lastShowTimeStamp
        // The same rule applies per hour: a stored count of 2 from the previous hour reads as 0.
        val shownTimesThisHour = if (SameHourChecker.isSameHour(timeStamp)) PushSpManager.shownTimesThisHour else 0
        val maxShowTimePerHour = PushConfigManager.getFallbackRangeCount()
        XLog.info(
            TAG,
            "isExceedRangeLimit: shownTimesThisHour = $shownTimesThisHour, maxShowTimePerHour = $maxShowTimePerHour, lastShownTimestamp = $timeStamp"
        )
        // Reaching the cap blocks. With a per-hour cap of 2, the stored count is 2 before the
        // third show, so 2 >= 2 returns true and that show is refused.
        return shownTimesThisHour >= maxShowTimePerHour
    }

    /**
     * fallback，
     * 每天总的显示次数增加
     * 每小时范围次数增加
     * 并且更新时间戳
     */
    fun onMessageShown2() {
        XLog.info(TAG, "onMessageShown() called")
        //上次显示的时间戳
        val lastShownTimestamp = PushSpManager.lastShowTimeStamp

        //上次是今日的结果就++今日时间，否则重置
        if (DateUtils.isToday(lastShownTimestamp))
            // The reset branch writes 1, not 0, because the show being recorded is itself the
            // first of the new day; the hour branch below works the same way.
            PushSpManager.setShownTimesToday()
        else
            PushSpManager.setShownTimesToday(1)
        //上次是当前小时的结果就++，否则设置新的1
        if (SameHourChecker.isSameHour(lastShownTimestamp))
            PushSpManager.setShownTimesThisHour()
        else
            PushSpManager.setShownTimesThisHour(1)
        //更新最后的信息时间戳
        PushSpManager.updateLastShowTime()
    }
}
