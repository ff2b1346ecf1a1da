/*
 * Measures the time from registration to the first resume of a configured activity, collects
 * frame-rate samples per resumed activity, and uploads a record when an activity pauses while the
 * sampler is paused. register hooks lifecycle callbacks in the main process and fixes the start
 * time. init supplies the target and starts the sampler with this object as a listener. Resumes
 * track the current activity and can attach a shared FPS overlay. Samples stay in the map until
 * uploaded.
 */
package app.fps.monitor

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.link.util.ProcessNameUtils as ProcessUtils
import com.android.kwai.foundation.network.RpcClient
import com.google.gson.Gson
import com.android.kwai.foundation.network.core.intercaptors.LogInterceptor
import com.xyz.android.monitor.FixedList
import java.util.UUID

object StartupMonitor: FpsListener {
    /**
     * Runs once, on first use of the object, before any service is built.
     */
    init {
        HiddenApiBypass.exemptAll()
        RpcClient.addInterceptor(LogInterceptor())
    }

    private lateinit var mContext: Context
    private var config: NavigationTarget? = null
    private var startTime: Long = 0

    /**
     * ms
     */
    private var startupDuration: Long = -1
    private val frameRateSampler = FrameRateMonitor()
    private var currentActivity: Activity? = null

    private var overlayView: FpsView? = null
    var overlayEnabled = false

    private val activityFrameRates = mutableMapOf<Activity, FixedList<Int>>()
    /**
     * Fixed for the life of the process, so every upload from it shares one id.
     */
    private val sessionId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis()

    private var rpcService: MonitorRecordService? = null

    /**
     * Values equal to the device refresh rate are skipped. For example, on a 60 Hz screen a 60 is
     * dropped and a 48 is stored. Samples are taken only while an activity is current.
     */
    override fun onFpsChanged(fps: Int, frameRate: Int) {
        if (frameRate != FrameRateMonitor.getRefreshRateInt()) {
            currentActivity?.let {
                activityFrameRates.getOrPut(it) {
                    FixedList(3000)
                }.addLimited(frameRate)
            }
        }
    }

    /**
     * Without this call config stays null, so startupDuration is never set and the branch name
     * falls back to "unknown".
     */
    @JvmStatic
    fun init(config: NavigationTarget) {
        this.config = config
        frameRateSampler.addListener(this)
        frameRateSampler.start()
    }

    @JvmStatic
    fun addListener(fpsListener: FpsListener) {
        frameRateSampler.addListener(fpsListener)
    }

    /**
     * 获取当前帧率
     */
    @JvmStatic
    fun getCurrentFrameRate(): Int = frameRateSampler.fps

    @JvmStatic
    fun removeListener(fpsListener: FpsListener) {
        frameRateSampler.removeListener(fpsListener)
    }

    private fun removeOverlay() {
        overlayView?.let { view ->
            ( view.parent as? ViewGroup )?.removeView(view)
        }
    }

    /**
     * One view is reused across activities. It is detached first, then re-added with its existing
     * params, or with new full-width params 80dp high and a 50dp top margin (at density 2, that is
     * 160px high and 100px down).
     */
    private fun addOverlay(activity: Activity) {
        overlayView = overlayView ?: FpsView(activity).apply {
            alpha = 0.6f
        }
        removeOverlay()

        (overlayView!!.layoutParams as FrameLayout.LayoutParams?)?.let { activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(overlayView, it) } ?: let {
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, activity.resources.displayMetrics).toInt()
            ).also {
                it.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, activity.resources.displayMetrics).toInt()
                it.gravity = Gravity.START
                activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(overlayView, it)
            }
        }
    }

    private fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        return packageName == ProcessUtils.getProcessName(context)
    }

    private val lifecycleCallbacks = object: BaseActivityCallbacks() {
        // Clears the field only for the same instance, so a newer activity that is already current
        // is kept.
        override fun onActivityPaused(activity: Activity) {
            if (activity === currentActivity) {
                currentActivity = null
            }
            if (frameRateSampler.isPaused) {
                upload(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Exact class match only, so a subclass of the target does not count.
            if (startupDuration == -1L && activity::class.java == config?.activityClass) {
                startupDuration = SystemClock.elapsedRealtime() - startTime
            }
            currentActivity = activity
            if (overlayEnabled) {
                addOverlay(activity)
            }
        }

    }

    fun register(application: Application) {
        mContext = application.applicationContext

        // 失败时忽略
        runCatching {
            if (isMainProcess(mContext)) {
                startTime = SystemClock.elapsedRealtime()
                // Unregistering first means repeated calls leave one registration. Each call in
                // the main process also resets startTime.
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun upload(activity: Activity){
        // Removing the entry means a later upload for this activity starts with no samples.
        val framerate = activityFrameRates.remove(activity)

        // Built lazily from the first uploading activity and then reused.
        if (rpcService == null) {
            rpcService = RpcClient.newBuilder().with(activity).host("https://monitor.example").rpcService(MonitorRecordService::class.java).build<MonitorRecordService>()
        }

        rpcService?.uploadRecord(
            startupDuration = startupDuration,
            sessionId = sessionId,
            androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID),
            packageName = activity.packageName,
            branchName = config?.mSourceBranchName ?: "unknown",
            phoneModel = Build.MODEL,
            activity = (activity.javaClass.canonicalName ?: activity.javaClass.name),
            systemFrameRate = FrameRateMonitor.getRefreshRateInt(),
            Gson().toJson(framerate ?: mutableListOf<Int>()).toString()
        )
    }
}
