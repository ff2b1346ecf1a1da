/*
 * Drives a seek bar that sets the intensity of the current face magic effect. Effect description
 * updates from the camera decide whether intensity can be adjusted and load the starting value
 * from a preferences cache. Moving the bar writes the value back to that cache, keyed by the
 * description's string form, and to the camera. Recording callbacks hide the bar while a segment
 * records and show it when the segment ends. Bus events show it, hide it or change its alpha.
 */
package camera.effect2

import android.view.View
import app.core.RecordPreferenceHelper
import camera.effect.EffectDescriptionListener
import app.core.presenter.event.EventListener
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.EffectParams
import shoot.state.Placeholder
import shoot.state.VisibilityEvent
import shoot.draft.ShootDraft
import app.comment.animation.animateScaleOutVisibility as animateScaleVisibility
import app.camera.settings.MediaInfo
import com.dalrario.kwik.filter.widget.AnchorSeekBar
import com.dalrario.kwik.record.R
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot

class MagicIntensityPresenter : RecordBasePresenter() {
    private val intensitySeekBar: AnchorSeekBar by lazyViewById(R.id.magic_intensity_seek_bar)
    /**
     * This is the description from the latest update; its string form is the cache key for stored
     * intensities.
     */
    private var effectDescription: EffectDescription? = null
    /**
     * This is true only when the latest description has an enabled intensity config, and it gates
     * saving, applying and showing.
     */
    private var intensityEnabled = false
    private var seekBarHidden = false

    private fun hideSeekBarView() {
        intensitySeekBar.animateScaleVisibility(View.INVISIBLE)
    }

    private fun showSeekBarView() {
        intensitySeekBar.animateScaleVisibility(View.VISIBLE)
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        if (isModelBound()) {
            return
        }
        // Bar moves are ignored while intensity is disabled. Otherwise the whole cached map is
        // read, updated for the current key and written back before the camera is adjusted.
        intensitySeekBar.addProgressListener(object : AnchorSeekBar.ProgressListener {
            override fun onProgressChanged(progress: Float, index: Int) {
                if (intensityEnabled) {
                    val cachedIntensityMap = RecordPreferenceHelper.getElreRixIntensity()
                    cachedIntensityMap[effectDescription.toString()] = progress
                    RecordPreferenceHelper.setElreRixIntensity(cachedIntensityMap)
                    callerContext.camera.magicFaceEffects.adjustEffectIntensity(progress)
                }
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, eventTrigger: Boolean) {
                super.onSegmentEnd(index, recordingStats, eventTrigger)
                // The bar comes back when a segment ends only if the current effect supports
                // intensity.
                if (allowsExit() && !seekBarHidden && intensityEnabled) {
                    showSeekBarView()
                }
            }

            override fun onResumed(index: Int) {
                super.onResumed(index)
                // The bar is hidden when recording resumes whether or not intensity is enabled.
                if (allowsExit() && !seekBarHidden) {
                    hideSeekBarView()
                }
            }
        })
        callerContext.camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(effectDescription2: EffectDescription?, slot: EffectSlot?) {
                effectDescription = effectDescription2
                // A null description or a missing config both count as disabled.
                intensityEnabled = effectDescription?.getAdjustIntensityConfig()?.enabled ?: false
                if (intensityEnabled) {
                    val map = RecordPreferenceHelper.getElreRixIntensity()
                    // Cached intensity first, then the effect's default, then full intensity.
                    val intensity = (map?.get(effectDescription.toString()) ?:
                    (effectDescription?.getAdjustIntensityConfig()?.getDefaultIntensity())) ?: 1.0f
                    // The bar position and the camera are set to the same starting value, so the
                    // bar matches what is applied.
                    intensitySeekBar.setProgress(intensity)
                    callerContext.camera.magicFaceEffects.adjustEffectIntensity(intensity)
                    showSeekBarView()
                } else {
                    hideSeekBarView()
                }
            }
        })
        callerContext.listenerBus.run {
            register(object : EventListener<Placeholder>() {
                override fun onEvent(event: Placeholder) {
                    if (allowsExit() && !seekBarHidden && intensityEnabled) {
                        showSeekBarView()
                    }
                }
            })
            register(object : EventListener<EffectParams>() {
                override fun onEvent(event: EffectParams) {
                    if (event.enabled) {
                        // The ratio is added to full opacity: a ratio of -0.4 gives alpha 0.6.
                        intensitySeekBar.setAlpha(1.0f + event.ratio)
                    } else if (intensityEnabled) {
                        showSeekBarView()
                        seekBarHidden = false
                    }
                }
            })
            register(object : EventListener<VisibilityEvent>() {
                override fun onEvent(event: VisibilityEvent) {
                    // Only offsets 2, 3 and 4 affect the bar, and only while intensity is enabled.
                    // Any value other than VISIBLE hides it.
                    if (intensityEnabled && (event.offset == 3 || event.offset == 2 || event.offset == 4)) {
                        if (event.visible == View.VISIBLE) {
                            showSeekBarView()
                        } else {
                            hideSeekBarView()
                        }
                    }
                }
            })
        }
    }
}
