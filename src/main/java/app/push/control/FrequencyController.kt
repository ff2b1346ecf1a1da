/*
 * Decides whether a normal push message may be shown, and records each one that is shown.
 * canShowPush3 checks, in order, the configured silent hours, the minimum gap since the last
 * normal message and the daily count cap, and returns false at the first that applies. The
 * cooldown and count checks share lastShowNormalMessageTimeStamp with onMessageShown3. That
 * timestamp and its counter are separate from the ones the fallback limits use.
 */
package app.push.control

import android.text.format.DateUtils
import app.push.config.PushConfigManager
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XLog
import java.util.Calendar
import kotlin.math.abs

object FrequencyController {

    private const val TAG = "PushFrequencyController"

    fun canShowPush3(): Boolean {
        XLog.info(TAG, "canShowPush() called")
        val isDuringSleepTime = isDuringSleepTime2()
        if (isDuringSleepTime) {
            XLog.info(TAG, "canShowPush: is during sleep time")
            return false
        }
        val isCoolingDown = isCoolingDown()
        if (isCoolingDown) {
            XLog.info(TAG, "canShowPush: is cooling down")
            return false
        }
        val isExceedCountLimit = isExceedCountLimit()
        if (isExceedCountLimit) {
            XLog.info(TAG, "canShowPush: is exceed count limit")
            return false
        }
        return true
    }

    fun isExceedCountLimit(): Boolean {
        val timeStamp = PushSpManager.lastShowNormalMessageTimeStamp
        // The counter only counts while the last normal message was shown today; otherwise 0 is
        // used, so a new day starts with a full allowance.
        val shownTimesToday = if (DateUtils.isToday(timeStamp)) PushSpManager.shownNormalMessageTimesToday else 0
        val maxShowTimePerDay = PushConfigManager.getMaxTotalCount()
        XLog.info(
            TAG,
            "isExceedCountLimit: shownTimesToday = $shownTimesToday, maxShowTimePerDay = $maxShowTimePerDay, lastShownTimestamp = $timeStamp"
        )
        return shownTimesToday >= maxShowTimePerDay
    }

    fun isCoolingDown(): Boolean {
        val interval = PushConfigManager.getMinPushIntervalMillis()
        val lastShowNormalMessageTimeStamp: Long = PushSpManager.lastShowNormalMessageTimeStamp
        val nowTime = System.currentTimeMillis()
        XLog.info(
            TAG,
            "isCoolingDown: lastShownTime = $lastShowNormalMessageTimeStamp, nowTime = $nowTime, interval = $interval"
        )
        // A zero or negative timestamp means nothing has been recorded yet, so there is no
        // cooldown.
        if (lastShowNormalMessageTimeStamp <= 0) return false
        // Because of abs, a timestamp in the future also counts as recent. Example: with an
        // interval of 60000, a show 30000 ms ago gives 30000 < 60000, so the check is still
        // cooling down.
        return abs(lastShowNormalMessageTimeStamp - nowTime) < interval
    }

    fun isDuringSleepTime2(): Boolean {
        val thisHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val silenceTimeBegin = PushConfigManager.getSilenceTimeBegin()
        val silenceTimeEnd = PushConfigManager.getSilenceTimeEnd()
        XLog.info(
            TAG, "isDuringSleepTime() called" +
                    " silenceTimeBegin = $silenceTimeBegin, silenceTimeEnd = $silenceTimeEnd," +
                    " current hour is $thisHour"
        );
        // Equal begin and end hours mean there is no silent window at all.
        if (silenceTimeBegin == silenceTimeEnd) return false;
        if (silenceTimeBegin < silenceTimeEnd) {
            // This is a window within one day, with the end hour excluded: begin 13 and end 14
            // silence only hour 13.
            return thisHour in silenceTimeBegin until silenceTimeEnd
        } else {
            // This is a window that crosses midnight: begin 23 and end 7 silence hours 23 and 0 to
            // 6, so hour 2 is silent and hour 12 is not.
            return thisHour >= silenceTimeBegin || thisHour < silenceTimeEnd
        }
    }

    /**
     * 收到一条普通消息调用
     */
    fun onMessageShown3() {
        XLog.info(TAG, "onMessageShown() called")
        //上次显示的时间戳
        val lastShowNormalMessageTimeStamp = PushSpManager.lastShowNormalMessageTimeStamp
        //上次是今日的结果就++今日时间，否则重置
        if (DateUtils.isToday(lastShowNormalMessageTimeStamp)) PushSpManager.setShownNormalMessageTimesToday() else PushSpManager.setShownNormalMessageTimesToday(
            1
        )
        //更新最后的信息时间戳
        PushSpManager.updateLastShowNormalMessageTime()
    }
}
