/*
 * Central entry point for a push framework. initialize stores the application context and host
 * config. In the main process only, it also sets up networking, config, lifecycle, the unlock
 * receiver and periodic pull work, then initializes the registered channels. Channels must be
 * added with putPushInitializer before initialize, because initChannelInitializer walks the map
 * only once. In the main process an activity listener waits for the activity that
 * shouldSkipActivity accepts; 10 seconds later DelayedMainActivityTask starts every channel,
 * registers the receiver, pulls messages and clears stale ones. The other public methods pass
 * login, logout, click and display events on to other managers.
 */
package com.xyz.library.push.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import me.leolin.shortcutbadger.ShortcutBadger
import app.push.api.PushHost
import app.push.callback.LogSink
import app.push.callback.PushChannelInitInvoker
import app.push.callback.PushLifecycle
import app.push.config.PushConfigManager
import com.xyz.library.push.core.constants.XPushChannel
import app.push.control.PushProcessor
import app.push.control.PushUnlockReceiver
import app.push.intercept.PushMessageLogger
import app.push.message.PushMessageManager
import com.xyz.library.push.core.model.bean.XPushMessage
import app.push.lifecycle.ActivityCreatedCallback
import app.push.network.NetworkManager
import app.push.pull.PushPullManager
import com.xyz.library.push.core.pull.worker.PushPullWorker
import com.xyz.library.push.core.register.XPushRegisterReceiver
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XAppInfoUtils
import com.xyz.library.push.core.util.XLog
import com.xyz.library.push.core.util.lifecycle.ProcessLifecycle
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * 推送调度器.
 *
 * 只能在调用 initialize 函数后使用
 */
@Keep
object XPush {

    private const val TAG = "XPush"

    /**
     * Initial capacity of the channel map; registering more channels than this only makes the
     * HashMap grow.
     */
    private const val DEFAULT_PUSH_MAP_CAPACITY = 4

    /**
     * 防止重复初始化
     */
    private var mHasInitialized = false

    /**
     * Application 上下文
     */
    lateinit var globalContext: Context

    /**
     * 初始化配置
     */
    private lateinit var mInitConfig: PushHost

    /**
     *  渠道 & 对应的初始化器 的映射
     */
    private val mPushInitializerArray =
        HashMap<XPushChannel, PushLifecycle>(DEFAULT_PUSH_MAP_CAPACITY)

    /**
     * 是否是冷启动.
     *
     * 在监听到主页 Activity 启动后该属性会被设置为 false
     */
    private var mIsColdStart = true

    /**
     * 主线程 Handler
     */
    private val mMainHandler: Handler by lazy {
        // Created on first use and bound to the main looper, so posted tasks run on the UI thread
        // whichever thread posts them.
        Handler(Looper.getMainLooper())
    }

    /**
     * 主页 Activity 创建后延迟执行的任务
     */
    internal object DelayedMainActivityTask : Runnable {
        /**
         * The listener posts this at most once per process on the main-looper handler, so it runs
         * on the main thread. It calls start() on every mapped channel without the availability
         * and process checks used in initChannelInitializer, then runs onMainActivityCreated.
         */
        override fun run() {
            //  1. 启动所有渠道
            mPushInitializerArray.forEach {
                it.value.start()
            }
            //  2. 执行其他事情
            XPush.onMainActivityCreated()
        }
    }

    /**
     * 监听 Activity 的生命周期
     */
    class XPushActivityListener : ActivityCreatedCallback {

        /**
         * 该方法每次启动一个 activity 都会被调用
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            //  0. 清除角标
            if (mInitConfig.isDebugPush) {
                //  0.1 清除系统角标
                ShortcutBadger.removeCount(globalContext)
                //  0.2 清除素国内角标
                mInitConfig.resourceProvider.update(PushSpManager.ketShotBadagerNum)
                //  0.3 清除本地角标
                PushSpManager.ketShotBadagerNum = 0
            }


            // mIsColdStart is only ever set to false below and never reset. After the home
            // activity has been seen, every later activity creation runs just the badge step above
            // and returns here.
            if (!mIsColdStart)
                return
            //  3. 判断主页 Activity 是否已经启动（可以在初始化配置中，设置指定 Activity 的开启的业务）
            if (mInitConfig.shouldSkipActivity(activity.javaClass)) {
                // Reaching here requires shouldSkipActivity to return true for this activity's
                // class; the delay passed below works out to 10,000 ms on the main handler.
                XLog.info(TAG, "onActivityCreated: HomeActivity has been created")
                //  4. 更改状态
                mIsColdStart = false
                //  5. 延迟 10 秒执行主页启动后的任务
                mMainHandler.postDelayed(DelayedMainActivityTask, TimeUnit.SECONDS.toMillis(10))
            }
        }

    }


    /**
     * 初始化第一个 Activity 回调多渠道
     * @param isMainProcess 是否在主进程
     */
    private fun initChannelInitializer(isMainProcess: Boolean) {
        XLog.info(TAG, "initChannelInitializer() called with: isMainProcess = [ $isMainProcess ]")
        //  0. 初始化对应的业务回调
        PushChannelInitInvoker.initPushBusiness()

        //  1. 将启用列表中的渠道都启动起来，并执行初始化
        XLog.info(TAG, "initChannelInitializer() mPushInitializerArray size = ${mPushInitializerArray.size}")
        mPushInitializerArray.forEach {
            val pushInitializer = it.value
            // A channel is skipped when it is not available, or when it is enabled but this is not
            // the main process. For example, in a secondary process only available channels whose
            // isEnabled returns false get initialize().
            if (!pushInitializer.isAvailable() || (pushInitializer.isEnabled() && !isMainProcess)) {
                //  1.1 如果当前渠道不被允许注册，则跳过
                return@forEach
            }
            // This only prepares the channel; start() is deferred to DelayedMainActivityTask.
            pushInitializer.initialize()
        }

        // Secondary processes stop here, so they never get the activity listener and never run
        // DelayedMainActivityTask.
        if (!isMainProcess) return

        //  2. 监听 Activity 创建
        ProcessLifecycle.addListener(XPushActivityListener())
    }

    /**
     * 初始化日志记录器
     */
    private fun initLogger() {
        PushChannelInitInvoker.initPushInterceptor()
    }

    /**
     * 从 [XPush.DelayedMainActivityTask] 中启动
     *
     * 此处保证在主页 Activity 创建后开始处理一些杂事
     */
    private fun onMainActivityCreated() {
        //  0. 开启广播监听器
        XPushRegisterReceiver.registerReceiver()
        //  1. 拉取线上的消息
        PushPullManager.pull()
        //  2. 清除未唤醒的消息
        PushMessageManager.clearInvalidMessages2()
    }

    /**
     * Copy-on-write set: adding a sink that is already present has no effect, and iteration sees a
     * snapshot even while another thread adds.
     */
    internal var loggers: MutableSet<LogSink> = CopyOnWriteArraySet()
    /**
     * 注册日志记录器
     */
    fun putLogger(initializer: LogSink) {
        XLog.info(TAG, "putLogger() called with: initializer = [ $initializer ]")
        loggers.add(initializer)
    }


    /**
     * 注册推送渠道
     * @param channel               渠道
     * @param channelInitializer    渠道初始化器
     */
    fun putPushInitializer(channel: XPushChannel, channelInitializer: PushLifecycle) {
        XLog.info(
            TAG, "putPushInitializer() called with: " +
                    "channel = [ $channel ], initializer = [ $channelInitializer ]"
        )

        // Registering the same channel again replaces its previous lifecycle. The map has no
        // synchronization of its own.
        mPushInitializerArray[channel] = channelInitializer
    }

    /**
     * 把一个 XPushMessage 对象作为 Extra 绑定到一个 Intent 中。
     *
     * @param message 要绑定的 XPushMessage 对象。  XPushMessage
     * @param intent 要绑定消息的 Intent 对象。  Intent
     */
    fun bindMessageIntoIntent(message: XPushMessage, intent: Intent) {
        XLog.info(TAG, "bindMessageIntoIntent() called with: message = [ $message ], intent = [ $intent ]")
        PushProcessor.putMessageExtras(message, intent)
    }

    /**
     * 获取初始化配置参数
     */
    internal val initConfig: PushHost
        get() = mInitConfig

    /**
     * 获取全局的 Handler ，避免频繁重复创建 Handler 对象。
     */
    internal val mainHandler: Handler
        get() = mMainHandler


    /**
     * 推送框架的初始化函数
     *
     * @param initConfig 初始化配置参数
     */
    fun initialize(
        application: Application,
        initConfig: PushHost
    ) {
        // The flag is set before any setup step runs, so if a later step throws, a second call
        // still ends in this exception.
        if (mHasInitialized) {
            throw IllegalStateException("XPush has been initialized, please do not initialize it again!")
        }

        mHasInitialized = true

        //  1. 记录下全局的上下文对象（Application）
        globalContext = application

        //  2.保存一下业务侧的初始化配置
        mInitConfig = initConfig
        XLog.info(TAG, "initialize() called with: initConfig = [ $mInitConfig ]")

        //  3. 检查是否在主进程
        val isMainProcess = XAppInfoUtils.isMainProcess()
        // Network interceptors, push config, lifecycle tracking, the unlock receiver, interceptors
        // and periodic pulling are set up only in the main process; other processes go straight to
        // channel initialization.
        if (isMainProcess) {
            //  3.1 初始化网络
            NetworkManager.initInterceptors()

            //  3.2 初始化推送拉取配置
            PushConfigManager.initialize()

            //  3.3 注册 App 进出前后台回调
            ProcessLifecycle.register(application)

            //  3.4 注册解锁监听器
            PushUnlockReceiver.registerReceiver()

            //  3.5 初始化日志
            initLogger()

            //  3.6 设置定时拉取配置文件
            PushPullWorker.startPeriodicWork()

        }

        //  4. 选择回调方法开启推送SDK
        initChannelInitializer(isMainProcess)

    }

    /**
     * 是否是 debug 测试环境
     */
    fun isDebugMode(): Boolean {
        // Reads the lateinit config, so calling this before initialize throws
        // UninitializedPropertyAccessException.
        return mInitConfig.isDebug
    }


    /**
     * 当启动页检测到用户从通知点击进入时调用.
     */
    fun onPushClicked(intent: Intent) {
        XLog.info(TAG, "onPushClicked() called with: intent = [ $intent ]")
        PushMessageLogger.handleClickIntent(intent)
    }

    /**
     * 用户登录后调用
     */
    fun onUserLogin() {
        XLog.info(TAG, "onUserLogin()")
        // Registers the same receiver that onMainActivityCreated registers after the delayed home
        // task.
        XPushRegisterReceiver.registerReceiver()
    }

    /**
     * 用户退出登录后调用
     * @param currentUserId 当前用户 id
     */
    fun onUserLogout(currentUserId: Long) {
        XLog.info(TAG, "onUserLogout() called with: currentUserId = [ $currentUserId ]")
        XPushRegisterReceiver.sendUnbindUserIdBroadcast(currentUserId)
    }

    /**
     * 如果该推送没有展示过，尝试展示之
     */
    fun tryToShowMessage(messageId: Int) {
        PushProcessor.tryToShowPushASync(messageId)
    }



}
