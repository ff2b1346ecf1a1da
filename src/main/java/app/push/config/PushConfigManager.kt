/*
 * Fetches push limits from the server and stores them in PushSpManager, which every getter here
 * reads back. initialize starts the fetch through PushConfigService with a ConfigCallback. On a
 * success that carries data, applyConfigBean copies each field across; a failure is logged and
 * reported as a network error, and the stored values stay as they were. Until a fetch succeeds,
 * the getters return whatever PushSpManager already holds.
 */
package app.push.config

import app.push.config.response.ConfigResponse
import app.push.intercept.TechLogger
import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.push.core.config.service.bean.XPushConfigBean
import com.xyz.library.push.core.config.service.PushConfigService
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XLog
import java.util.concurrent.TimeUnit

object PushConfigManager {

    private const val TAG = "PushConfigManager"

    fun initialize() {
        XLog.info(TAG, "initialize() called")
        PushConfigService.fetchConfig(ConfigCallback())
    }

    private fun applyConfigBean(bean: XPushConfigBean) {
        PushSpManager.maxCountPerDay = bean.maxTotalCount
        // The interval arrives in seconds and is widened to Long; getMinPushIntervalMillis
        // converts it to milliseconds on each read.
        PushSpManager.minIntervalInSecond = bean.minPushInterval.toLong()
        PushSpManager.silenceTimeBegin = bean.silenceTimeBegin
        PushSpManager.silenceTimeEnd = bean.silenceTimeEnd
        PushSpManager.localQueueCapacity = bean.localQueueCapacity
        PushSpManager.fallbackTotalCount = bean.fallbackTotalCount
        PushSpManager.fallbackRangeCount = bean.fallbackRangeCount
    }

    fun getMinPushIntervalMillis(): Long {
        // For example, a stored 30 seconds returns 30000.
        return TimeUnit.SECONDS.toMillis(PushSpManager.minIntervalInSecond)
    }

    fun getLocalQueueCapacity(): Int {
        return PushSpManager.localQueueCapacity
    }

    fun getFallbackTotalCount(): Int {
        return PushSpManager.fallbackTotalCount
    }

    fun getSilenceTimeBegin(): Int {
        return PushSpManager.silenceTimeBegin
    }

    fun getSilenceTimeEnd(): Int {
        return PushSpManager.silenceTimeEnd
    }

    fun getMaxTotalCount(): Int {
        return PushSpManager.maxCountPerDay
    }

    fun getFallbackRangeCount(): Int {
        return PushSpManager.fallbackRangeCount
    }

    class ConfigCallback : IRpcService.CallbackAdapter<ConfigResponse>() {
        override fun onSuccess(response: ConfigResponse?) {
            XLog.info(TAG, "onSuccess() called with: response = [ $response ]")
            // A null response or null data applies nothing, the same as a failure.
            response?.let { it ->
                it.data?.let {
                    PushConfigManager.applyConfigBean(it)
                }
            }
        }

        override fun onFailure(
            exception: Exception,
            response: ConfigResponse?
        ) {
            XLog.error(TAG, "onFailure: ", exception)
            // Only the reason is reported here; no retry is made.
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "fetch config failed")
        }
    }
}
