/*
 * Shows an essay overlay for the draft's ElreRix during recording and burns a watermark from a
 * second essay view into recorded frames. When the effect listener sees a different ElreRix
 * instance on the model, it clears both views and loads two config/text sets off the main thread
 * with a zip. The zipped result fills the preview view and the encode view, then a posted runnable
 * rewinds the encode view and starts playback. Recording progress drives the time shown in both
 * views. The watermark processor and its group are attached lazily or after a capture finishes,
 * and are detached on destroy.
 */
package com.dalrario.kwik.record.presenter.elrerix

import android.annotation.SuppressLint
import android.graphics.PointF
import android.util.Pair
import app.essay.config.EssayConfig
import app.essay.config.EssayConfigLoader
import app.essay.config.EssayTextNode
import app.elrerix.getMagicDir
import app.log.StackTraceLogger
import app.network.scheduler.RxSchedulers
import app.util2.ObjectUtils
import app.util2.ScreenSize
import camera.callback.SafeCameraCallback
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import camera.model.RecordBasePresenter
import com.dalrario.kwik.essay.EssayPreviewView
import com.dalrario.kwik.essay.view.utils.EssayEmulator
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.record.R
import camera.effect.EffectDescriptionListener
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.camerasdk.models.GlProcessorGroup
import com.kwai.camerasdk.preprocess.GlPreProcessorGroup
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot
import essay.watermark.EssayWatermarkProcessor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration

internal class RecordElreRixEssayPresenter : RecordBasePresenter() {

    private val essayPreviewView by lazyViewById<EssayPreviewView>(R.id.essay_preview_view)
    private val essayEncodeView by lazyViewById<EssayPreviewView>(R.id.essay_encode_view)
    /**
     * Created on first access through value; onDestroy reads value too, so the emulator is built
     * there even if no effect update ever used it.
     */
    private val essayEmulator = lazy {
        EssayEmulator(essayPreviewView)
    }
    private var processorGroup: GlPreProcessorGroup? = null
    private var waterMarkProcessor: EssayWatermarkProcessor? = null
    /**
     * Holds the pending zip subscription, so a newer ElreRix load or destroy can cancel results
     * that have not arrived yet.
     */
    private var essayDisposable: Disposable? = null

    // Both views are laid out 720 wide with the screen's aspect ratio, then scaled to the real screen width.
    private fun adjustLayoutSize() {
        val screenWidth = ScreenSize.getRealWidth()
        val screenHeight = ScreenSize.getContentHeight(callerContext.activity)
        val lp = essayPreviewView.layoutParams
        val width = 720
        // Integer arithmetic: on a 1080 by 2160 content area the height is 720 * 2160 / 1080 =
        // 1440 and the scale is 1080 / 720 = 1.5.
        val height = width * screenHeight / screenWidth
        lp.width = width
        lp.height = height
        val scale = screenWidth.toFloat() / width
        essayPreviewView.scaleX = scale
        essayPreviewView.scaleY = scale

        val encodeLp = essayEncodeView.layoutParams
        encodeLp.width = 720
        encodeLp.height = height
        essayEncodeView.scaleX = scale
        essayEncodeView.scaleY = scale
    }

    private fun attachWaterMark() {
        // Detaching any earlier processor first keeps a single watermark processor in the session
        // at a time.
        releaseWaterMark()
        waterMarkProcessor = EssayWatermarkProcessor(essayEncodeView)
        val previewSize = callerContext.camera.previewSize
        previewSize?.let {
            // Maps the 720-wide essay layout onto the camera frame, for example a 1920 by 1080
            // preview gives 1080 / 720 = 1.5. With no preview size the scale is left unset.
            val scale = Math.min(it.width, it.height).toFloat() / 720
            waterMarkProcessor!!.setScale(scale)
        }
        waterMarkProcessor!!.setStartPoint(PointF(0f, 0f))
        // The processor goes into the session's pre-processor group, and that group is then
        // registered as the recorder group.
        processorGroup = callerContext.camera.cameraSession.preProcessorGroup
        processorGroup?.addProcessor(waterMarkProcessor)
        callerContext.camera.cameraSession.addProcessorGroup(processorGroup, GlProcessorGroup.kRecorderGroup)
    }

    private fun startEssayPlayback() {
        // Also reached from a posted runnable and from progress callbacks, which can arrive after
        // teardown.
        if (isDestroyed()) {
            return
        }
        if (waterMarkProcessor == null) {
            attachWaterMark()
        }
        waterMarkProcessor?.renderWatermark()
    }

    private fun loadEssayResources(): Observable<Pair<List<EssayConfig>?, List<EssayTextNode>?>> {
        // The callable runs only on subscribe, on the IO scheduler chosen by the listener.
        // model.elreRix must be non-null at that point, or the error consumer logs the exception.
        return Observable.fromCallable {
            val magicDir = getMagicDir(model.elreRix!!)
            val essayConfigs = EssayConfigLoader.loadEssayConfigs(magicDir)
            if (ObjectUtils.isEmpty(essayConfigs)) {
                // A (null, null) pair tells the consumer to leave that view cleared, and it skips
                // reading the text nodes.
                return@fromCallable Pair(null, null)
            }
            val essayTextNodes = EssayConfigLoader.loadEssayTexts(magicDir)
            return@fromCallable Pair(essayConfigs, essayTextNodes)
        }
    }

    private fun loadEncodeResources(): Observable<Pair<List<EssayConfig>?, List<EssayTextNode>?>> {
        return Observable.fromCallable {
            val magicDir = getMagicDir(model.elreRix!!)
            // Same shape as loadEssayResources but reads the preview configs and texts. The zip in
            // the listener passes this result to essayPreviewView.
            val essayConfigs = EssayConfigLoader.loadPreviewConfigs(magicDir)
            if (ObjectUtils.isEmpty(essayConfigs)) {
                return@fromCallable Pair(null, null)
            }
            val essayTextNodes = EssayConfigLoader.loadPreviewTexts(magicDir)
            return@fromCallable Pair(essayConfigs, essayTextNodes)
        }
    }

    @SuppressLint("CheckResult")
    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        adjustLayoutSize()
        callerContext.camera.addEffectDescriptionListener(ElreRixEffectListener(this, model))
        callerContext.camera.addCaptureListener(object : SafeCameraCallback(this) {
            override fun onFinished() {
                super.onFinished()
                // A finished capture re-attaches the watermark, and attachWaterMark releases the
                // old processor and group first.
                attachWaterMark()
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            // Starts at 60000 ms, which is 60 s, until onResumed reads the draft's real maximum.
            var durationSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(60000)

            override fun onResumed(recordedDuration: Int) {
                durationSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(model.getMaxRecordDuration())
                essayEmulator.value.reset()
            }

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                // Progress is a fraction of the maximum duration, for example 0.25 of 60 s puts
                // both views at 15 s.
                essayPreviewView.setCurrentTime(durationSeconds * progress)
                essayEncodeView.setCurrentTime(durationSeconds * progress)
                // Attaches the watermark on the first progress tick if none is attached yet, then
                // renders it on every tick.
                startEssayPlayback()
            }

            // Reapplies the ElreRix duration to the emulator once the recording is emptied.
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                val elreRix = model.elreRix
                elreRix?.let {
                    applyElreRix(it)
                }
            }
        })
    }

    // The processor is only removed and released while it is attached to a group.
    private fun releaseWaterMark() {
        waterMarkProcessor?.apply {
            processorGroup?.let {
                it.removeProcessor(this)
                release()
                waterMarkProcessor = null
            }
        }
        processorGroup?.apply {
            callerContext.camera.cameraSession.removeProcessorGroup(this, GlProcessorGroup.kRecorderGroup)
            processorGroup = null
        }
    }

    private fun applyElreRix(elreRix: ElreRix?) {
        if (elreRix == null) {
            return
        }
        essayEmulator.value.apply {
            if (elreRix.duration <= 0) {
                // A duration of zero or less is replaced with Int.MAX_VALUE.
                setDuration(Int.MAX_VALUE)
            } else {
                setDuration(elreRix.duration)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first stops a pending load from filling the views after teardown.
        essayDisposable?.dispose()
        essayDisposable = null
        essayEmulator.value.reset()
        releaseWaterMark()
    }

    private class ElreRixEffectListener(private val presenter: RecordElreRixEssayPresenter,
                                          private val model: ShootDraft) : EffectDescriptionListener {
        /**
         * Last instance seen. It starts as null, so the first update with a non-null ElreRix loads
         * resources.
         */
        private var lastElreRix: ElreRix? = null
        override fun onEffectDescriptionUpdated(info: EffectDescription?, slot: EffectSlot) {
            // Compared by reference, so effect updates that keep the same ElreRix instance do
            // not trigger a reload.
            if (lastElreRix !== model.elreRix) {
                lastElreRix = model.elreRix
                presenter.essayEmulator.value.reset()
                // Clearing both views right away means the old essay is not shown while the new
                // files load.
                presenter.essayPreviewView.setPreviewData(emptyList(), emptyList(), null)
                presenter.essayEncodeView.setPreviewData(emptyList(), emptyList(), null)
                presenter.essayDisposable?.dispose()
                // Zip emits once, after both loads complete: the first element comes from
                // loadEncodeResources and the second from loadEssayResources. Results are
                // delivered on the app scheduler.
                presenter.essayDisposable = Observable.zip(
                        presenter.loadEncodeResources(),
                        presenter.loadEssayResources(),
                        BiFunction { t1: Pair<List<EssayConfig>?, List<EssayTextNode>?>,
                                     t2: Pair<List<EssayConfig>?, List<EssayTextNode>?> ->
                            Pair(t1, t2)
                        })
                        .subscribeOn(RxSchedulers.IoScheduler)
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(EssayResourceConsumer(this),
                                Consumer<Throwable> { StackTraceLogger.logStackTrace(it) })
            }
        }

        private class EssayResourceConsumer(private val listener: ElreRixEffectListener)
            : Consumer<Pair<Pair<List<EssayConfig>?, List<EssayTextNode>?>,
                Pair<List<EssayConfig>?, List<EssayTextNode>?>>> {
            override fun accept(essayResourcePair: Pair<Pair<List<EssayConfig>?,
                    List<EssayTextNode>?>, Pair<List<EssayConfig>?,
                    List<EssayTextNode>?>>) {
                val presenter = listener.presenter
                val model = listener.model
                // Reads the model again on delivery, so a model whose ElreRix became null in the
                // meantime leaves the cleared views as they are.
                val elreRix = model.elreRix ?: return
                essayResourcePair.run {
                    first.run {
                        // Skipped when no configs were found, so that view stays cleared.
                        first?.also { configs ->
                            presenter.essayPreviewView.setPreviewData(configs, second!!, getMagicDir(elreRix).absolutePath)
                        }
                    }
                    // Runs between the two fills, so the emulator gets its duration after the
                    // preview view has its data.
                    presenter.applyElreRix(elreRix)
                    second.run {
                        first?.also { configs ->
                            presenter.essayEncodeView.setPreviewData(configs, second!!, getMagicDir(elreRix).absolutePath)
                        }
                    }
                    // Posting defers the rewind until the encode view has handled the data it was
                    // just given.
                    presenter.essayEncodeView.post(ResetPreviewRunnable(this@EssayResourceConsumer))
                }
            }

            private class ResetPreviewRunnable(private val consumer: EssayResourceConsumer) : Runnable {
                override fun run() {
                    val presenter = consumer.listener.presenter
                    if (presenter.isDestroyed()) {
                        return
                    }
                    // Restarts the encode view at time zero before rendering the watermark, which
                    // attaches it if needed.
                    presenter.essayEncodeView.setCurrentTime(0.toDouble())
                    presenter.startEssayPlayback()
                }

            }
        }

    }
}
