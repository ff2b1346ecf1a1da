/*
 * Keeps the draft's selected face magic applied to the camera and records which magic each segment
 * was shot with. On binding it configures the magic resources, applies the current magic and
 * registers bus listeners for magic selection, music state and a storage permission grant. A
 * recording listener pauses, resumes or resets the effect around segments and keeps the draft's
 * faceMagics list in step with segments. Child presenters and a fragment callback handle the
 * related magic UI and audio.
 */
package camera.effect2

import app.core.presenter.event.EventListener
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import app.camera.log.RecordSegment
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.ElreRixItem
import shoot.state.IntHolder
import shoot.state.PermissionItem
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import app.elrerix.getFaceDir
import app.elrerix.getMagicDir
import app.elrerix.getModelResourceDir
import app.camera.settings.MediaInfo
import app.info.StringRecord
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.presenter.elrerix.RecordElreRixEssayPresenter
import com.dalrario.kwik.record.presenter.elrerix.RecordElreRixSwitchPresenter

class ElreRixPresenter : RecordBasePresenter() {
    /**
     * Holds the log record for the current selection; it is rebuilt on each new selection and
     * attached to every segment resumed with that selection.
     */
    private var elreRixInfo: RecordSegment.MagicFeature? = null

    /**
     * Five children are added with 0 and the tips presenter is added with its layout id.
     */
    init {
        this.addChild(0, RecordElreRixSwitchPresenter())
        this.addChild(0, ElreRixTouchPresenter())
        this.addChild(0, RecordElreRixEssayPresenter())
        this.addChild(0, MagicIntensityPresenter())
        this.addChild(0, ElreRixPicturePresenter())
        this.addChild(R.id.face_magic_tips_layout, ElreRixTipsPresenter())
    }

    /**
     * The current effect is always cleared first, so a null magic or a magic whose directory is
     * missing or empty leaves no effect applied.
     */
    private fun applyElreRix(elreRix: ElreRix?) {
        if (isDestroyed())
            return
        callerContext.camera.applyEffect(null, 0)
        if (elreRix == null) return
        val magicDir = getMagicDir(elreRix)
        // Only apply a magic whose resources are present on disk.
        if (magicDir.exists() && magicDir.list()?.isNotEmpty() == true) {
            // The magic id's hashCode is passed along with the effect directory.
            callerContext.camera.applyEffect(magicDir.absolutePath, elreRix.id.hashCode())
            // Chosen music silences the magic's own audio; with no music the audio is resumed.
            if (model.musicInfo != null) {
                callerContext.camera.magicFaceEffects.closeMagicAudio()
            } else {
                callerContext.camera.magicFaceEffects.resumeMagicAudio()
            }
        }
    }

    /**
     * The model resource directory goes into the first, fourth and fifth fields and the face
     * directory into the third. The face detector is recreated before the resources are applied.
     */
    private fun configureMagicSdk() {
        val effects = callerContext.camera.magicFaceEffects
        effects.elreRixController.setExtraCommand("1010")
        val resources = StringRecord()
        resources.fifth = getModelResourceDir().absolutePath
        resources.fourth = getModelResourceDir().absolutePath
        resources.third = getFaceDir().absolutePath
        resources.first = getModelResourceDir().absolutePath
        callerContext.camera.recreateFaceDetector()
        callerContext.camera.applyResources(resources)
    }

    /**
     * Configuration and the first apply happen before any listener is registered, so the draft's
     * magic is already on the camera when events begin to arrive.
     */
    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        configureMagicSdk()
        applyElreRix(model.elreRix)
        val eventBus = callerContext.listenerBus
        // Any IntHolder event re-checks whether the draft has music and closes or resumes the
        // magic audio to match.
        eventBus.register(object : EventListener<IntHolder>() {
            override fun onEvent(event: IntHolder) {
                if (model.musicInfo != null) {
                    callerContext.camera.magicFaceEffects.closeMagicAudio()
                } else {
                    callerContext.camera.magicFaceEffects.resumeMagicAudio()
                }
            }
        })
        eventBus.register(object : EventListener<ElreRixItem>() {
            override fun onEvent(event: ElreRixItem) {
                // Selecting the magic that is already set does nothing, so neither the effect nor
                // the log record is rebuilt.
                if (model.elreRix == event.elreRix) return
                model.elreRix = event.elreRix
                // A null label leaves the previous tab id in place.
                event.label?.also { model.elreRixTabId = it }
                applyElreRix(model.elreRix)
                val magicId = event.elreRix?.id
                elreRixInfo = if (magicId != null) {
                    RecordSegment.MagicFeature().also {
                        it.id = magicId
                        // Index and tab index are shifted by one in opposite directions: duration
                        // 3 gives index 2, and type 0 gives tabIndex 1.
                        it.index = event.duration - 1
                        it.tabId = event.label
                        it.tabIndex = event.type + 1
                        it.source = event.source
                    }
                } else {
                    null
                }
                RecordLogger.logMagicFaceSelect(elreRixInfo)
            }
        })
        // Only the storage write permission triggers a second configuration; other permission
        // events are ignored.
        eventBus.register(object : EventListener<PermissionItem>() {
            override fun onEvent(event: PermissionItem) {
                if (event.permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
                    configureMagicSdk()
                }
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                callerContext.camera.magicFaceEffects.resetEffect()
            }

            override fun onSegmentDeleted(segmentIndex: Int) {
                super.onSegmentDeleted(segmentIndex)
                // An out-of-range index drops all recorded face magics.
                if (segmentIndex < 0 || segmentIndex >= model.faceMagics.size) {
                    model.faceMagics.clear()
                } else {
                    model.faceMagics.removeAt(segmentIndex)
                }
            }

            override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, eventTrigger: Boolean) {
                super.onSegmentEnd(segmentIndex, recordingStats, eventTrigger)
                callerContext.camera.magicFaceEffects.pauseEffect()
            }

            override fun onResumed(segmentIndex: Int) {
                super.onResumed(segmentIndex)
                // Every segment after the first resumes the paused effect. The first segment
                // restarts the effect only when isResetWhenRecord is set.
                if (segmentIndex > 0) {
                    callerContext.camera.magicFaceEffects.resumeEffect()
                } else if (callerContext.camera.magicFaceEffects.isResetWhenRecord) {
                    callerContext.camera.magicFaceEffects.resetEffect()
                }
                // One entry is appended per resumed segment, which is what lets onSegmentDeleted
                // remove by segment index.
                model.faceMagics.add(model.elreRix)
                // hasAudio is written onto the same elreRixInfo object at every resume.
                elreRixInfo?.hasAudio = callerContext.camera.magicFaceEffects.hasEffectAudio()
                // All segments recorded under one selection receive the same MagicFeature object,
                // so a later hasAudio write shows in each of them.
                model.getSegmentFeatureAtIndex(segmentIndex).elreRixFeature = elreRixInfo
            }
        })
        // Hands the same draft and context to the callback so fragment changes can also close or
        // resume the magic audio.
        addFragmentCallback(MagicAudioFragmentCallback(model, callerContext))
    }
}
