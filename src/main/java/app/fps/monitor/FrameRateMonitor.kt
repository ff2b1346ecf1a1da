package app.fps.monitor

import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.view.Choreographer

/**
 * Per frame, the rate is the refresh rate minus the frames skipped since the last callback. Only
 * changes are reported to listeners.
 */
class FrameRateMonitor : Choreographer.FrameCallback {
    private var logEnabled = true
    private var paused = true
    val isPaused
        get() = !paused
    var fps = 0
        private set

    private var lastFps = 0
    private var lastFrameTime = 0L
    private val listeners = ArrayList<FpsListener>()

    fun addListener(listener: FpsListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: FpsListener) {
        listeners.remove(listener)
    }

    fun start() {
        paused = false
        // Each doFrame posts the next callback, so one start keeps the loop running while paused
        // stays false.
        Choreographer.getInstance().postFrameCallback(this)
    }

    private fun notifyListeners() {
        if (lastFps != fps) {

            // Iterates a copy so listeners can add or remove listeners during the callback. A
            // throwing listener does not stop the rest.
            listeners.toList().forEach { listener ->
                try {
                    listener.onFpsChanged(lastFps, fps)
                } catch (ignored: Exception) {}
            }

            if (logEnabled) {
                // 仅拼接日志内容，不输出
                val message = "avg:${fps} "
            }
        }
        lastFps = fps
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (paused) return

        // Posted before the work, so the chain continues even if the rest of this frame throws.
        Choreographer.getInstance().postFrameCallback(this)
        var skippedFrames = 0

        // 更精准掉帧计算方式
        val frameInfo = frameInfo
        // Prefers the frame start time from the reflected FrameInfo array. Falls back to the vsync
        // time passed in when that array is null.
        val officialFrameTimeNanos = if (frameInfo != null)
            frameInfo[FRAME_INFO_INDEX_FRAME_TIME_NANOS] else frameTimeNanos
        val rightNow = System.nanoTime()
        val callbackDelay = rightNow - officialFrameTimeNanos  // 系统写帧时长

        if (callbackDelay >= frameIntervalNanos) { // 单次写帧超过一帧的时长，表示掉帧
            // Counts whole frames of delay. At 60 Hz (16,666,666 ns), a 50 ms delay gives 3.
            skippedFrames = (callbackDelay / frameIntervalNanos).toInt()
            if (logEnabled && skippedFrames >= skipWarningFrames) {
                // 仅拼接日志内容，不输出
                val message = "Skipped $skippedFrames frames! in official logic"
            }
        }

        // 两帧间隔超过 skipWarning 帧的时长视为卡顿（该参数是通过 `debug.choreographer.skipwarning` 读取得到）
        if (lastFrameTime == 0L || skippedFrames != 0) {
            // On the first frame, or a frame already counted as skipped, only the baseline is
            // reset, so one stall is not counted twice.
            lastFrameTime = SystemClock.elapsedRealtime()
        } else {
            val rightNow2 = SystemClock.elapsedRealtime()
            if (rightNow2 - lastFrameTime >= skipWarningNanos) {
                // Gap in ms divided by the interval in ms. At 60 Hz the interval truncates to 16,
                // so a 600 ms gap gives 37.
                skippedFrames = ((rightNow2 - lastFrameTime) / (frameIntervalNanos / 1000000)).toInt()
                if (logEnabled) {
                    // 仅拼接日志内容，不输出
                    val message = "Skipped $skippedFrames frames! my logic maybe count skip frames will more than official logic"
                }
            }
            lastFrameTime = rightNow2
        }

        // Example: refresh rate 60 with 3 skipped gives 57. Long stalls clamp at 0.
        fps = (refreshRate - skippedFrames).toInt()
        if (fps < 0) fps = 0
        notifyListeners()
    }

    companion object {

        private val skipWarningFrames: Int =
            readSystemProperty("debug.choreographer.skipwarning", 30)

        /**
         * Companion vals initialize in declaration order, so refreshRate must come before the
         * values derived from it.
         */
        private val refreshRate = readRefreshRate()
        private val refreshRateInt = refreshRate.toInt()
        /**
         * At 120f this is 8,333,333 ns.
         */
        private val frameIntervalNanos: Long =
            (1000000000 / refreshRate).toLong() //16666666 ns < 17ms

        /**
         * Example: 30 frames × 16 = 480. This is compared with elapsedRealtime differences, which
         * are also milliseconds.
         */
        private val skipWarningNanos: Long =
            skipWarningFrames * (frameIntervalNanos / 1000000) // convert to ms

        /**
         * Null below Android 6.0 or when reflection fails, and doFrame then uses frameTimeNanos.
         */
        private val frameInfo: LongArray? = readFrameInfo()
        fun getRefreshRateInt(): Int {
            return refreshRateInt
        }

        fun getSkipWarningFrames(): Int {
            return skipWarningFrames
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("SoonBlockedPrivateApi")
        private fun readFrameInfo(): LongArray? {
            // 通过反射读取 Choreographer 的 FrameInfo 数组，低于 Android 6.0 不读取
            try {
                val mFrametimelineClassName: String
                val mFrameInfoClassName: String
                var readContent = false

                // From API 29 the array is read as mFrameInfo.frameInfo. On API 23 to 28 it is
                // read as mFrameInfo.mFrameInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mFrametimelineClassName = "frameInfo"
                    mFrameInfoClassName = "mFrameInfo"
                    readContent = true
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mFrametimelineClassName = "mFrameInfo"
                    mFrameInfoClassName = "mFrameInfo"
                    readContent = true
                } else {
                    mFrametimelineClassName = ""
                    mFrameInfoClassName = ""
                }

                if (!readContent) {
                    return null
                }

                val frameInfoClass = Choreographer::class.java.getDeclaredField(mFrameInfoClassName)
                frameInfoClass.isAccessible = true
                val frameInfoObj = frameInfoClass[Choreographer.getInstance()]
                val field = frameInfoObj.javaClass.getDeclaredField(mFrametimelineClassName)
                field?.run {
                    isAccessible = true
                    // A failing cast is caught below and yields null.
                    return field[frameInfoObj] as LongArray
                }
            } catch (ignored: Throwable) {
            }
            return null
        }

        /**
         * 获取刷新率。
         */
        @Suppress("UNCHECKED_CAST")
        @SuppressLint("SoonBlockedPrivateApi")
        fun readRefreshRate(): Float {
            try {
                val method = Choreographer::class.java.getDeclaredMethod("getRefreshRate")
                method.isAccessible = true
                // Invoked with a null receiver. Any exception falls back to 60 Hz.
                return method.invoke(null) as Float
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 60f
        }

        /**
         * 反射调用获取 SystemProperty 中配置
         */
        @SuppressLint("PrivateApi")
        private fun readSystemProperty(property: String, defaultValue: Int): Int {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getDeclaredMethod("getInt", String::class.java, Int::class.java)
                method.isAccessible = true
                // Returns defaultValue when the property is unset or reflection throws.
                return method.invoke(null, property, defaultValue) as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * Slot of the frame start time in the FrameInfo array.
         */
        private const val FRAME_INFO_INDEX_FRAME_TIME_NANOS = 1
    }
}
