/*
 * Keeps push settings, display counters and per-channel tokens in one private SharedPreferences
 * file. Typed properties and helpers wrap getInt/getLong/getString with fixed keys and defaults,
 * so an unset key returns its default. Writes use apply(), which updates memory at once and saves
 * to disk in the background, so a read right after a write sees the new value.
 */
package com.xyz.library.push.core.util

import android.content.Context
import android.content.SharedPreferences
import com.xyz.library.push.core.XPush

object PushSpManager {
    private const val XPUSH_SP_NAME = "kwai_xyz_push"
    private const val CONFIG_MIN_INTERVAL_IN_SECOND = "CONFIG_MIN_INTERVAL_IN_SECOND"
    private const val DEFAULT_MIN_INTERVAL_IN_SECOND = 300L
    private const val CONFIG_SILENCE_TIME_BEGIN = "CONFIG_SILENCE_TIME_BEGIN"
    private const val CONFIG_SILENCE_TIME_END = "CONFIG_SILENCE_TIME_END"
    private const val LAST_SHOW_TIME_STAMP = "LAST_SHOW_TIME_STAMP"
    private const val LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP = "LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP"
    private const val SHOWN_NORMAL_MESSAGE_TIMES_TODAY = "SHOWN_NORMAL_MESSAGE_TIMES_TODAY"
    private const val SHOWN_TIMES_TODAY = "SHOWN_TIMES_TODAY"
    private const val SHOWN_TIMES_THIS_HOUR = "SHOWN_TIMES_THIS_HOUR"
    private const val TOKEN_PREFIX = "TOKEN_PREFIX"
    private const val CONFIG_LOCAL_QUEUE_CAPACITY = "CONFIG_LOCAL_QUEUE_CAPACITY"
    private const val DEFAULT_LOCAL_QUEUE_CAPACITY = 15
    private const val KET_SHOT_BADAGER_NUM = "KET_SHOT_BADAGER_NUM"
    private const val KEY_CONFIG_FALLBACK_RANGE_COUNT = "KEY_CONFIG_FALLBACK_RANGE_COUNT"
    private const val KEY_CONFIG_FALLBACK_TOTAL_COUNT = "KEY_CONFIG_FALLBACK_TOTAL_COUNT"
    private const val KEY_CONFIG_MAX_COUNT_PER_DAY = "KEY_CONFIG_MAX_COUNT_PER_DAY"

    /**
     * Opened on first access, so XPush.globalContext must already be set by then.
     */
    private val mSharedPreferences: SharedPreferences by lazy {
        XPush.globalContext.getSharedPreferences(XPUSH_SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to 300 seconds when no value was ever saved.
     */
    var minIntervalInSecond: Long
        get() = getLong(CONFIG_MIN_INTERVAL_IN_SECOND, DEFAULT_MIN_INTERVAL_IN_SECOND)
        set(value) = putLong(CONFIG_MIN_INTERVAL_IN_SECOND, value)

    /**
     * The silence window defaults to 0 through 8 (begin 0, end 8) until values are saved.
     */
    var silenceTimeBegin: Int
        get() = getInt(CONFIG_SILENCE_TIME_BEGIN, 0)
        set(value) = putInt(CONFIG_SILENCE_TIME_BEGIN, value)

    var silenceTimeEnd: Int
        get() = getInt(CONFIG_SILENCE_TIME_END, 8)
        set(value) = putInt(CONFIG_SILENCE_TIME_END, value)

    // 上次展现任意消息的时间
    val lastShowTimeStamp: Long
        get() = getLong(LAST_SHOW_TIME_STAMP, 0L)

    // 上次展现普通消息的时间
    val lastShowNormalMessageTimeStamp: Long
        get() = getLong(LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP, 0L)

    // 今天展现的普通消息个数
    val shownNormalMessageTimesToday: Int
        get() = getInt(SHOWN_NORMAL_MESSAGE_TIMES_TODAY, 0)

    // 今天展现消息的总数
    val shownTimesToday: Int
        get() = getInt(SHOWN_TIMES_TODAY, 0)

    // 最近一个小时展现消息的总数
    val shownTimesThisHour: Int
        get() = getInt(SHOWN_TIMES_THIS_HOUR, 0)

    /**
     * Defaults to 15 when unset.
     */
    var localQueueCapacity: Int
        get() = getInt(CONFIG_LOCAL_QUEUE_CAPACITY, DEFAULT_LOCAL_QUEUE_CAPACITY)
        set(value) = putInt(CONFIG_LOCAL_QUEUE_CAPACITY, value)

    var ketShotBadagerNum: Int
        get() = getInt(KET_SHOT_BADAGER_NUM, 0)
        set(value) = putInt(KET_SHOT_BADAGER_NUM, value)

    /**
     * Unset fallback settings read as range 5, total 50 and 9 per day.
     */
    var fallbackRangeCount: Int
        get() = getInt(KEY_CONFIG_FALLBACK_RANGE_COUNT, 5)
        set(value) = putInt(KEY_CONFIG_FALLBACK_RANGE_COUNT, value)

    var fallbackTotalCount: Int
        get() = getInt(KEY_CONFIG_FALLBACK_TOTAL_COUNT, 50)
        set(value) = putInt(KEY_CONFIG_FALLBACK_TOTAL_COUNT, value)

    var maxCountPerDay: Int
        get() = getInt(KEY_CONFIG_MAX_COUNT_PER_DAY, 9)
        set(value) = putInt(KEY_CONFIG_MAX_COUNT_PER_DAY, value)

    /**
     * The key has two underscores before the channel, e.g. channel 2 gives "TOKEN_PREFIX__2";
     * getToken must build it the same way.
     */
    fun saveToken(token: String, channelValue: Int) {
        putString(TOKEN_PREFIX + "_" + "_" + channelValue, token)
    }

    /**
     * Returns "" for a channel with no saved token.
     */
    fun getToken(channelValue: Int): String {
        return getString(TOKEN_PREFIX + "_" + "_" + channelValue, "")
    }

    fun updateLastShowNormalMessageTime() {
        putLong(LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP, System.currentTimeMillis())
    }

    fun updateLastShowTime() {
        putLong(LAST_SHOW_TIME_STAMP, System.currentTimeMillis())
    }

    /**
     * With no argument the default reads the stored count and writes it plus one (3 becomes 4);
     * passing a value, such as 0, sets it directly.
     */
    fun setShownNormalMessageTimesToday(value: Int = shownNormalMessageTimesToday + 1) {
        putInt(SHOWN_NORMAL_MESSAGE_TIMES_TODAY, value)
    }

    fun setShownTimesToday(value: Int = shownTimesToday + 1) {
        putInt(SHOWN_TIMES_TODAY, value)
    }

    fun setShownTimesThisHour(value: Int = shownTimesThisHour + 1) {
        putInt(SHOWN_TIMES_THIS_HOUR, value)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return mSharedPreferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mSharedPreferences.getLong(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // The non-null assertion holds because the default is non-null and, in SharedPreferences,
        // putString with null removes the key, so the default comes back.
        return mSharedPreferences.getString(key, defaultValue)!!
    }

    fun putString(key: String, value: String?) {
        mSharedPreferences.edit().putString(key, value).apply()
    }
}
