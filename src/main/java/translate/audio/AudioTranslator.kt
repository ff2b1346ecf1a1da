/*
 * Singleton that sends audio files to the translation SDK, keeps one AudioTranslation per path and
 * reports to registered listeners. translateAudio skips paths that already have a result or a sent
 * request; otherwise it records the entry, increments pendingCount and sends the request.
 * TranslateCallback then stores the result and decrements the count, and listeners get onFinish
 * once the count is zero. initConfig sets up the SDK from device credentials and the build config
 * flag.
 */
package translate.audio

import android.annotation.SuppressLint
import app.core.ConfigModuleManager
import app.core.DeviceInfo
import app.tab.AppContext
import app.translate.TranslateSdk
import app.translate.audio.AudioInfo
import app.translate.audio.AudioTranslation
import com.android.kwai.foundation.network.core.ICancelFeature
import com.xyz.library.translate.bean.XyzTransResult
import com.xyz.library.translate.enums.AudioChannel
import com.xyz.library.translate.enums.AudioEncode
import com.xyz.library.translate.enums.Hosts
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * 音频识别任务
 */
object AudioTranslator {
    /**
     * Incremented for each sent request and decremented by TranslateCallback for each outcome;
     * zero means idle.
     */
    internal val pendingCount = AtomicInteger()
    private val listeners = mutableListOf<TranslateListener>()
    /**
     * Copy-on-write lets cancelTask remove entries while iterating, and listeners receive this
     * same live list.
     */
    val translateInfos = CopyOnWriteArrayList<AudioTranslation>()
    /**
     * Request handles keyed by file path; a non-null entry stops translateAudio from sending that
     * path again.
     */
    private val cancelFeatures = hashMapOf<String, ICancelFeature?>()


    fun addListener(listener: TranslateListener) {
        listeners.add(listener)
    }

    fun clearAll() {
        translateInfos.clear()
        cancelFeatures.clear()
        pendingCount.set(0)
    }

    fun initConfig() {
        val key = DeviceInfo.getKey()
        val secret = DeviceInfo.getSecret()
        val isRelease = ConfigModuleManager.getBuildConfig().isEnabled
        TranslateSdk.init(key, secret, isRelease)
    }

    fun isIdle() = pendingCount.get() == 0

    internal fun notifyFinish() {
        listeners.forEach {
            it.onFinish(translateInfos)
        }
    }

    internal fun notifyStart() {
        listeners.forEach {
            it.onStart()
        }
    }

    internal fun notifyProgress() {
        listeners.forEach {
            it.onProgress2(translateInfos)
        }
    }

    /**
     * 结束正在执行的任务
     */
    fun cancelTask(index: Int) {
        // Iteration runs over a snapshot, so removing inside the loop is allowed and every entry
        // with a matching segmentIndex is cancelled and dropped.
        for (info in translateInfos) {
            if (info.audioInfo.segmentIndex == index) {
                translateInfos.remove(info)
                val request = cancelFeatures[info.audioInfo.path]
                request?.cancel()
                cancelFeatures.remove(info.audioInfo.path)
            }
        }
    }

    fun removeListener(listener: TranslateListener) {
        listeners.remove(listener)
    }

    /**
     * Replaces the contents in place, so listeners already holding translateInfos see the new
     * entries.
     */
    fun setTranslateInfos(list: ArrayList<AudioTranslation>) {
        translateInfos.clear()
        translateInfos.addAll(list)
    }

    /**
     * 识别音频文件内容
     */
    fun translateAudio(audioInfo: AudioInfo) {
        val message =
            "translateAudioFile " + "\n file path = ${audioInfo.path}" + " \n sampleRate = ${audioInfo.sampleRate}" + " " + "   channelCount = ${audioInfo.channelCount}"
        // If this path already has a result, the method returns early; when nothing else is
        // pending, listeners get onFinish straight away, so a repeated request still completes.
        for (translateInfo in translateInfos) {
            if (translateInfo.audioInfo.path == audioInfo.path && translateInfo.translateResult != null) {
                val resultMessage = "translateAudioFile result already exits = ${translateInfo.translateResult?.content}"
                if (isIdle()) {
                    notifyFinish()
                }
                return
            }
        }

        // A stored handle means a request for this path was already sent, so nothing is added or
        // sent.
        if (cancelFeatures[audioInfo.path] != null) {
            val requestMessage = "translateAudioFile request exists !!! " + "file path = ${audioInfo.path}"
        } else {
            // The entry is added with a null result before sending, so it shows up in progress
            // lists and updateTranslateResult can fill it by path.
            translateInfos.add(AudioTranslation(audioInfo, null))
            pendingCount.incrementAndGet()
            sendTranslateRequest(audioInfo.path, audioInfo)
        }
    }

    @SuppressLint("CheckResult")
    fun sendTranslateRequest(path: String, audioInfo: AudioInfo) {
        val context = AppContext.getContext()
        val service = TranslateSdk.createTranslator(context)
        service.setLocale(Locale.ENGLISH)
        service.setProgressListener(ProgressLogger)
        service.setTimeout(30)
        // MP4 input is marked as MP4 and any other input as PCM; a channelCount of 1 means mono,
        // and any other value, such as 2, means stereo.
        service.setAudio(if (audioInfo.isMP4) AudioEncode.MP4 else AudioEncode.PCM, audioInfo.sampleRate, if (audioInfo.channelCount == 1) AudioChannel.MONO else AudioChannel.STEREO)
        service.setVerbose(true)
        service.setHost(Hosts.US)

        val callback = TranslateCallback(path)

        // The handle is stored by path so duplicates can be detected and cancelTask can cancel the
        // request.
        val cancelFeature = service.translate(path).translateAsync(callback)
        cancelFeatures[path] = cancelFeature
    }

    fun updateTranslateResult(path: String, translateResponse: XyzTransResult) {
        val message =
            "updateTranslateResult " + "\n file path = ${path}" + "\n translateResponse = ${translateResponse.content}"
        for (info in translateInfos) {
            if (info.audioInfo.path == path) {
                info.translateResult = translateResponse
            }
        }
    }
}
