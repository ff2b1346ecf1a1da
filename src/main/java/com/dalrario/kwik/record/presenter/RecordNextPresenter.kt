/*
 * Drives the "next" button on the recording screen: it shows, hides and dims the button from bus
 * events and camera recording callbacks, and moves the finished recording on to the edit page.
 * onModelBound wires all of it: bus listeners, a recording listener, the button's starting look
 * and its click handler. updateIconState keeps platinumEnabled and the icon in step, and that flag
 * gates the click. A tap while recording only sets finished and posts an event, so the move
 * happens later in onSegmentEnd. proceedToNext then picks one of two launch paths, and both use
 * the intent from buildEditIntent.
 */
package com.dalrario.kwik.record.presenter

import android.graphics.drawable.Drawable
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import app.activity.callback.SimpleResultCallback
import com.app.main.plugin.api.publish.IntentExtras
import app.camera.log.RecordLogger
import app.camera.log.toPhotoMeta
import app.camera.settings.MediaInfo
import app.common.ui.ResourceUtils as ResourcesUtil
import app.common.ui.ViewClickUtils
import app.config.DrawableBuilder
import app.edit.intent.VideoIntentFactory
import app.core.presenter.event.EventListener
import app.media.music.LocalMusicUtils
import app.photo.meta.encodeToString
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.model.AudioFilterInfo
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.VideoParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource
import com.dalrario.kwik.record.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration
import shoot.draft.getRecordedDuration
import shoot.state.FlagState
import shoot.state.IndexHolder
import shoot.state.view.ViewVisibilityHandler

/**
 * Needs onModelBound to run before any callback or click, since every listener and the click
 * handler are attached there.
 */
class RecordNextPresenter : RecordBasePresenter() {
    /**
     * Set by a tap during recording and cleared by the next onSegmentEnd that proceeds, so that
     * segment end stands in for the tap.
     */
    private var finished = false
    /**
     * True once the recorded duration has reached 3 * 1000; it gates the click and keeps
     * updateIconState from redrawing on every progress tick.
     */
    private var platinumEnabled = false

    private val mNextImageView by lazyViewById<ImageView>(R.id.next_image_view)

    /**
     * Acts only when the duration crosses the threshold in either direction. For example, at 2999
     * with the flag false nothing changes, and at 3000 the full icon is set and the flag turns
     * true.
     */
    private fun updateIconState(iconView: ImageView, duration: Int) {
        if (duration >= 3 * 1000 && !platinumEnabled) {
            platinumEnabled = true
            iconView.setImageDrawable(ResourcesUtil.getDrawable<Drawable>(R.drawable.ic_shoot_done))
        } else if (duration < 3 * 1000 && platinumEnabled) {
            platinumEnabled = false
            val drawable = ResourcesUtil.getDrawable<Drawable>(R.drawable.ic_shoot_done)
            // A mutated copy is needed so that setting alpha to 0x66 (102 of 255) does not change
            // other drawables loaded from the same resource.
            val halfDrawable = drawable.constantState!!.newDrawable().mutate()
            halfDrawable.alpha = 0x66
            val stateDrawable = DrawableBuilder.createStateDrawable(halfDrawable)
            stateDrawable.withSelected(false)
            iconView.setImageDrawable(stateDrawable.build())
        }
    }

    /**
     * Exit is allowed only on the "shoot" tab, with the camera ready and the elreRix switch
     * closed.
     */
    override fun allowsExit(): Boolean {
        return model.tabId == "shoot" && callerContext.camera.isReady && !model.isElreRixSwitchOpen
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        val bus = callerContext.listenerBus
        bus.register(ViewVisibilityHandler(mNextImageView, this))
        bus.register(object : EventListener<IndexHolder>() {
            override fun onEvent(event: IndexHolder) {
                // performClick runs the filtered click listener below, so the duration gate and
                // recording check still apply.
                if (event.index == 3) {
                    mNextImageView.performClick()
                }
            }
        })
        bus.register(object : EventListener<FlagState>() {
            override fun onEvent(event: FlagState) {
                // An enabled flag hides the button, and a disabled one shows it, with animation.
                val visibility = if (event.isEnabled) View.INVISIBLE else View.VISIBLE
                ViewUtils.setVisibilityAnimated(mNextImageView, visibility, true)
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            // This default holds until onResumed replaces it with the draft's maximum, and it
            // scales progress into a duration.
            private var maxDuration = 60 * 1000

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                // For example, progress 0.05 × 60000 gives 3000, which enables the icon.
                val duration = (progress * maxDuration).toInt()
                updateIconState(mNextImageView, duration)
            }

            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, auto: Boolean) {
                super.onSegmentEnd(index, recordingStats, auto)
                // A segment end proceeds if a tap was pending, the end was automatic, or the
                // camera reports the recording finished. finished is reset first so a later manual
                // stop does not proceed again.
                if (finished || auto || callerContext.camera.isRecordFinished) {
                    finished = false
                    proceedToNext()
                }
                // Refreshed from the draft's total, not from progress, so the icon matches what
                // was actually kept.
                updateIconState(mNextImageView, model.getRecordedDuration())
            }

            override fun onSegmentDeleted(index: Int) {
                super.onSegmentDeleted(index)
                updateIconState(mNextImageView, model.getRecordedDuration())
            }

            override fun onResumed(index: Int) {
                super.onResumed(index)
                ViewUtils.setVisibilityAnimated(mNextImageView, View.VISIBLE, true)
                maxDuration = model.getMaxRecordDuration()
            }

            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                ViewUtils.setVisibilityAnimated(mNextImageView, View.INVISIBLE, true)
            }
        })

        mNextImageView.visibility = if (model.videoProject.hasVideo)
            View.VISIBLE
        else
            View.INVISIBLE

        // initialize the mNextImageView drawable to mimic the disabled state
        run {
            val drawable = ResourcesUtil.getDrawable<Drawable>(R.drawable.ic_shoot_done)
            val halfDrawable = drawable.constantState!!.newDrawable().mutate()
            halfDrawable.alpha = 0x66
            mNextImageView.setImageDrawable(halfDrawable)
        }
        ViewClickUtils.setOnFilterClickListener(mNextImageView) {
            if (!platinumEnabled) {
                ToastUtil.normal(R.string.record_duration_tips)
            } else {
                lastTapTime = SystemClock.elapsedRealtime()
                if (callerContext.camera.isRecording) {
                    // Proceeding is deferred to onSegmentEnd. Posting IndexHolder(4) is what ends
                    // the current segment here.
                    finished = true
                    callerContext.listenerBus.post(IndexHolder(4))
                } else {
                    proceedToNext()
                }
            }
        }
        mNextImageView.applyPressedEffect()
        // The dimmed icon set above is replaced only if the draft already holds at least 3 * 1000.
        // The dim branch needs platinumEnabled to be true, and it starts false.
        updateIconState(mNextImageView, model.getRecordedDuration())
    }

    private fun proceedToNext() {
        // Does nothing once the presenter is destroyed or the project has no segment paths, so no
        // empty edit page is opened.
        if (isDestroyed()) {
            return
        }
        val paths = model.videoProject.segmentPaths
        if (paths == null || paths.isEmpty()) {
            return
        }
        // Record action 2 takes the path that passes the edit result back to whoever opened this
        // screen.
        if (model.recordAction == 2) {
            returnResultToCaller()
        } else {
            startEditAndFinish()
        }
    }

    private var lastTapTime: Long = 0
    private fun buildEditIntent(): Intent {
        val paths = model.videoProject
                .segmentPaths
        var params: VideoParams = VideoParams(paths)
        // Looping is on only when no music is attached.
        params.looping = model.musicInfo == null
        var music = model.musicInfo
        if (music != null) {
            val meta = music.meta
            // Music without meta gets a JSON form of its music, so the edit page receives filled
            // meta.
            if (meta == null || meta.isEmpty()) {
                music.meta = LocalMusicUtils.toJson(music.music).toString()
            }
        }
        params.music = music
        // An audio filter applies only with no music, a non-zero filter type and active camera
        // audio, and is null otherwise.
        val audioFilter: AudioFilterInfo? = if (model.musicInfo == null && model
                        .audioFilterType != 0) {
            if (!callerContext.camera.audioActive) {
                null
            } else {
                AudioFilterInfo(model.audioFilterType)
            }
        } else {
            null
        }
        params.audioFilter = audioFilter
        // True only when no record feature's elreRixFeature reports hasAudio true.
        params.hasAudio = model.recordFeatures.find { it.elreRixFeature?.hasAudio == true } == null
        // Throws if passThroughParams.source is null, because of the !! operator.
        params.title = model
                .recordFeatures
                .toPhotoMeta(model.passThroughParams.source!!, model
                        .musicInfo).encodeToString()
        var passThroughParams: PassThroughParams = model.passThroughParams
        passThroughParams.mediaType = "video"
        // fill sub source tag (record)
        passThroughParams.subSource = "record"
        // hand the recorded clips to the edit page as useless resources
        var uselessResources = passThroughParams.uselessResources as MutableList<UselessResource>?
        if (uselessResources == null) {
            // A missing list is replaced by a new one before adding, so the clips are always
            // attached.
            uselessResources = ArrayList()
        }
        // Adds one resource per segment, using its video path.
        uselessResources.addAll(model.videoProject.segments.map { UselessResource(it.videoPath) })
        passThroughParams.uselessResources = uselessResources
        val intentParams = VideoEditIntentParams(params, passThroughParams)
        intentParams.draftId = model.draftId
        // The intent itself comes from the VideoIntentFactory module found through ModuleManager.
        return ModuleManager.getModule(VideoIntentFactory::class.java).createEditIntent(intentParams)
    }

    private fun startEditAndFinish() {
        // Request code 50. This screen finishes only when an OK result is a post result, so other
        // OK results leave the recorder open.
        callerContext.activity.startResultActivity(buildEditIntent(), 50,
                object : SimpleResultCallback() {
                    override fun onActivityResultOk(data: Intent?) {
                        if (IntentExtras.isPostResult(data)) {
                            callerContext.activity.finish()
                        }
                    }
                })
        // Logged right after the launch, without waiting for the result.
        RecordLogger.logNext(
                callerContext.activity.buildPageEvent(),
                model)
    }

    private fun returnResultToCaller() {
        // Request code 67. An OK result is handed back unchanged as this activity's result before
        // it finishes.
        callerContext.activity.startResultActivity(buildEditIntent(), 67,
                object : SimpleResultCallback() {
                    override fun onActivityResultOk(data: Intent?) {
                        callerContext.activity.setResult(Activity.RESULT_OK, data)
                        callerContext.activity.finish()
                    }
                })
        RecordLogger.logNext(
                callerContext.activity.buildPageEvent(),
                model)
    }
}
