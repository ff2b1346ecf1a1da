/*
 * Shows a horizontal picker of pictures for the face-swap effect and passes the chosen image path
 * to the camera's magic face effects. When the camera reports an effect description with
 * needSwapFace set, the list is built on the computation scheduler. It is then bound to the
 * recycler view on the app scheduler and the panel is revealed; otherwise the panel is hidden. Bus
 * events for effect params, active state and visibility, plus recording callbacks, move, fade,
 * hide or show the panel, gated by needSwapFace, allowsExit and pictureShown. Choices are
 * remembered in two maps keyed by the id of model.elreRix and cleared in onDestroy.
 */
package camera.effect2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import camera.effect.EffectDescriptionListener
import app.core.presenter.event.EventListener
import app.media.util.MediaSources
import io.reactivex.schedulers.Schedulers
import app.comment.animation.animateScaleOutVisibility as animateScaleVisibility
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.ActiveState
import shoot.state.EffectParams
import shoot.state.EnabledState
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler
import face.magic.picture.PictureAdapter
import face.magic.picture.PictureInfo
import shoot.draft.ShootDraft
import app.network.scheduler.RxSchedulers
import app.util2.ViewUtils
import app.decoration.LinearSpacingDecoration
import app.camera.settings.MediaInfo
import com.dalrario.kwik.model.Media
import com.dalrario.kwik.record.R
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ElreRixPicturePresenter : RecordBasePresenter() {

    companion object {
        private val backgroundRadius: Float = DensityUtils.dpToPx(8f).toFloat()
        private val itemSpacing: Int = DensityUtils.dpToPx(8f)
        /**
         * Despite the name, this holds 8dp converted to pixels; it is the gap kept under the panel
         * when an EffectParams event lifts it.
         */
        private val bottomPaddingDp: Float = DensityUtils.dpToPx(8f).toFloat()
        /**
         * The panel overlaps the bottom bar by this many pixels; see the margin set in
         * onModelBound.
         */
        private val bottomOffset: Int = DensityUtils.dpToPx(4f)
    }

    private val picturesRecyclerView by lazyViewById<RecyclerView>(R.id.face_magic_pictures_view)
    private val noPictureTipsView: TextView by lazyViewById(R.id.face_magic_no_picture_tips_view)
    private val picturesLayout: View by lazyViewById(R.id.face_magic_pictures_layout)
    private val bottomBarLayout: View by lazyViewById(R.id.bottom_bar_layout)
    /**
     * Set true while an ActiveState event is active and reset to false after each bind; while
     * true, visibility events and recording callbacks leave the panel alone.
     */
    private var pictureShown: Boolean = false
    /**
     * Mirrors the last effect description and is false when that description is null, so the bus
     * handlers do nothing for effects without face swap.
     */
    private var needSwapFace = false

    /**
     * Maps the effect id to the local picture (type 1) the user chose, so a rebuilt list can keep
     * that picture even when it is not among the newest images.
     */
    private val selectedPicturePaths = LinkedHashMap<String, String>()
    /**
     * Maps the effect id to the last chosen item of any type; it becomes the adapter's initial
     * selection.
     */
    private val pictureInfoCache = LinkedHashMap<String, PictureInfo>()
    /**
     * Holds the in-flight list build, disposed before every new build, on every description update
     * and in onDestroy, so a stale result never binds to the view.
     */
    private var pendingDisposable: Disposable? = null

    private val picturesSource: List<Media>
        get() {
            val now = System.currentTimeMillis()

            // Blocks until the first emission and keeps at most 11 images; it is called only from
            // buildPictureInfos, which runs inside the Single on the computation scheduler.
            val images = MediaSources.loadImages().blockingFirst().take(11)

            val timeUsed = System.currentTimeMillis() - now
            val timeMessage = "time consumed: $timeUsed"

            return images
        }

    // item types: 0 = camera capture, 1 = local picture, 2 = embedded picture
    private fun buildPictureInfos(info: EffectDescription, selectedPath: String?): List<PictureInfo> {
        // A missing embedded list is treated as empty.
        val embeddedPickingMediasList = info.embeddedPickingMediasList
                ?: emptyList()
        val embeddedPictures = embeddedPickingMediasList.map { image ->
            PictureInfo(image.mediaPath, 2)
        }.toMutableList()

        // The remembered local picture goes right after the embedded ones, so it survives the cut
        // to 11 items.
        selectedPath?.let { path ->
            embeddedPictures.add(PictureInfo(path, 1))
        }

        // Drops the remembered picture from the local images so it does not appear twice.
        val localPictures = picturesSource.filter {
            it.path != selectedPath
        }.map { image ->
            PictureInfo(image.path, 1)
        }

        val elements = mutableListOf<PictureInfo>().apply {
            addAll(embeddedPictures)
            addAll(localPictures)
        }
        // The capture item is added only when there is at least one picture, so an empty result
        // makes the caller show the no-picture tip.
        if (!elements.isEmpty()) {
            // add extra item: capture camera
            elements.add(0, PictureInfo(null, 0))
        }
        // show at most 11 items
        return elements.take(11)
    }

    private fun hidePanel() {
        picturesLayout.animateScaleVisibility(View.INVISIBLE)
    }

    private fun bindEffectDescription(info: EffectDescription) {
        pendingDisposable?.dispose()
        // The remembered path is read on the calling thread before the work moves to the
        // computation scheduler; it is null when there is no elreRix or no choice.
        val selectedPath = model.elreRix?.let { selectedPicturePaths[it.id] }
        pendingDisposable = Single.fromCallable {
            buildPictureInfos(info, selectedPath)
        }.subscribeOn(Schedulers.computation())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(Consumer<List<PictureInfo>> { elements ->
                    if (elements.isEmpty()) {
                        noPictureTipsView.visibility = View.VISIBLE
                        picturesRecyclerView.visibility = View.GONE
                    } else {
                        noPictureTipsView.visibility = View.GONE
                        picturesRecyclerView.visibility = View.VISIBLE
                        // Prefers the last choice for this effect and falls back to the first
                        // embedded picture; null leaves the adapter with no selection.
                        val selectItem = pictureInfoCache[model.elreRix!!.id] ?: elements.firstOrNull { it.type == 2 }
                        picturesRecyclerView.adapter = picturesAdapter(selectItem, elements)

                    }

                    // After any bind, even an empty one, the panel is shown, EnabledState(true) is
                    // posted and pictureShown is reset.
                    showPanel()
                    callerContext.listenerBus.post(EnabledState(true))
                    pictureShown = false

                }, ErrorLogger)
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // Visibility events reach the panel through PanelEventListener, which applies them only
        // when allowsExit and pictureShown allow it.
        callerContext.listenerBus.register(PanelEventListener(picturesLayout, this, this))
        val camera = callerContext.camera

        camera.addRecordingListener(RecordingStatsListener(this, this))

        camera.addEffectDescriptionListener(object : EffectDescriptionListener {

            override fun onEffectDescriptionUpdated(info: EffectDescription?, descriptions: EffectSlot?) {

                pendingDisposable?.dispose()
                if (info == null) {
                    needSwapFace = false
                    hidePanel()
                    return
                }

                needSwapFace = info.needSwapFace
                if (needSwapFace) {
                    bindEffectDescription(info)
                } else {
                    hidePanel()
                }
            }
        })

        // Posted so the bottom bar has been laid out; for example, a 200px bar and an 8px offset
        // give a 192px bottom margin.
        bottomBarLayout.post {
            (picturesLayout.layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomBarLayout.height - bottomOffset
        }

        picturesRecyclerView.apply {
            background = DrawableBuilder.roundRect(R.color.color_e5222222, backgroundRadius).build()
            // Clears the item animator so item changes are applied without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(callerContext.activity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(LinearSpacingDecoration(0, itemSpacing, itemSpacing))
        }
        noPictureTipsView.background = DrawableBuilder.roundRect(R.color.color_e5222222, backgroundRadius).build()

        callerContext.listenerBus.register(object : EventListener<EffectParams>() {
            override fun onEvent(event: EffectParams) {
                // For example, index 1500, bottom 1800 and a 16px gap give translationY -316, so
                // the panel's bottom sits 16px above index; an index of zero or below puts the
                // panel back in place.
                if (event.index > 0) {
                    picturesLayout.translationY = event.index - picturesLayout.bottom - bottomPaddingDp
                } else {
                    picturesLayout.translationY = 0f
                }

                if (event.enabled) {
                    // A ratio of 0 gives full opacity and -0.5 gives half.
                    picturesLayout.alpha = 1 + event.ratio
                } else if (needSwapFace) {
                    showPanel()
                    callerContext.listenerBus.post(EnabledState(true))
                    pictureShown = false
                }
            }
        })

        callerContext.listenerBus.register(object : EventListener<ActiveState>() {
            override fun onEvent(event: ActiveState) {
                if (!needSwapFace) {
                    return
                }
                // Recorded before hiding, so visibility events and recording callbacks stay off
                // the panel while it is active.
                pictureShown = event.active
                if (event.active) {
                    hidePanel()
                } else {
                    showPanel()
                }
            }
        })
    }

    private fun showPanel() {
        // Puts the layout at INVISIBLE first so the scale animation always starts from the hidden
        // state.
        ViewUtils.setVisibilityAnimated(picturesLayout, View.INVISIBLE, false)
        picturesLayout.animateScaleVisibility(View.VISIBLE)
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingDisposable?.dispose()
        selectedPicturePaths.clear()
        pictureInfoCache.clear()
    }

    /**
     * Returns the camera's current face-swap need; both nested listeners use it as their gate.
     */
    override fun allowsExit(): Boolean {
        val effectController = callerContext.camera.magicFaceEffects
        return effectController.needSwapFace()
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Forwards visibility events to the panel unless allowsExit is false or the panel is marked
     * active.
     */
    private class PanelEventListener(private val picturesLayout: View, model: RecordBasePresenter,
                                     private val presenter: ElreRixPicturePresenter) : ViewVisibilityHandler(picturesLayout, model) {

        override fun applyVisibility(event: VisibilityEvent) {
            if (!presenter.allowsExit() || presenter.pictureShown) {
                return
            }
            ViewUtils.setVisibilityAnimated(picturesLayout, event.visible, true)
        }
    }

    private class RecordingStatsListener(model: RecordBasePresenter,
                                         private val presenter: ElreRixPicturePresenter) : SafeCameraProgressCallback(model) {

        /**
         * Shows the panel again after a recording segment ends, under the same gate as
         * PanelEventListener.
         */
        override fun onSegmentEnd(duration: Int, recordingStats: MediaInfo, completed: Boolean) {
            super.onSegmentEnd(duration, recordingStats, completed)
            if (!presenter.allowsExit() || presenter.pictureShown) {
                return
            }
            ViewUtils.setVisibilityAnimated(presenter.picturesLayout, View.VISIBLE, true)
        }

        /**
         * Hides the panel when recording resumes, under the same gate.
         */
        override fun onResumed(duration: Int) {
            super.onResumed(duration)
            if (!presenter.allowsExit() || presenter.pictureShown) {
                return
            }
            ViewUtils.setVisibilityAnimated(presenter.picturesLayout, View.INVISIBLE, true)
        }
    }

    /**
     * The adapter gets a clone of passThroughParams, so it does not share that object with model.
     */
    private fun picturesAdapter(selectedInfo: PictureInfo?, elements: List<PictureInfo>): PictureAdapter {
        return PictureAdapter(model.passThroughParams.clone(), elements, selectedInfo, object : PictureAdapter.OnPictureSelectedListener {

            override fun onPictureSelected(info: PictureInfo) {
                // Every choice is remembered as the initial selection, but only local pictures
                // (type 1) are stored as paths for buildPictureInfos.
                pictureInfoCache[model.elreRix!!.id] = info
                if (info.type == 1) {
                    selectedPicturePaths[model.elreRix!!.id] = info.path!!
                }
                // The path is sent even for the capture item, whose path is null.
                callerContext.camera.magicFaceEffects.setSwapFaceImagePath(info.path)
            }
        })
    }
}
