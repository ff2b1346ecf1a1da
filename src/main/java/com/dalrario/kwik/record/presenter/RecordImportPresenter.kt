/*
 * Shows the import thumbnail on the recording screen and opens the media picker from it, but only
 * for drafts whose recordAction is 0. The current tab id is kept in source. It decides which
 * cached cover path is shown and which picker tab is preselected. setupImage draws a rounded white
 * frame and shows the cached video cover. It then loads videos and images on the IO scheduler and
 * stores the first result's path as the cached cover. Recorded segments hide and disable the
 * button, and a change in storage permission seen on fragment resume reruns setupImage. Cover
 * paths persist in RecordPreferenceHelper and are cleared when their image fails to load.
 */
package com.dalrario.kwik.record.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Media
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.record.R
import com.xyz.library.inject.module.ModuleManager
import app.core.RecordPreferenceHelper
import app.log.StackTraceLogger
import app.activity.callback.SimpleResultCallback
import com.app.main.plugin.api.publish.IntentExtras
import media.model.MediaCropModule
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.TabSelectEvent
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import shoot.draft.ShootDraft
import app.media.util.MediaSources
import app.media.util.PermissionHelper
import app.network.scheduler.RxSchedulers
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import app.config.DrawableBuilder
import drawable.state.GradientBuilder
import app.common.ui.DensityUtils
import app.common.ui.setOnFilterClickListener
import androidx.fragment.app.FragmentManager
import com.facebook.drawee.controller.BaseControllerListener
import java.io.File

class RecordImportPresenter() : RecordBasePresenter() {
    private val mImportPhotoImageView: KwaiImageView by lazyViewById(R.id.import_photo_image_view)
    /**
     * Only "shoot" and "photo" are matched below. Any other tab id shows no cached cover and
     * preselects neither picker tab.
     */
    private var source: String = "shoot"

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // For any non-zero recordAction nothing is wired, and allowsExit returns false for such
        // drafts.
        if (model.recordAction != 0) return
        callerContext.listenerBus.register(ViewVisibilityHandler(mImportPhotoImageView, this))
        callerContext.listenerBus.register(object : TabViewHandler(mImportPhotoImageView) {
            override fun onEvent(event: TabSelectEvent) {
                // loadImageForSource reads its argument, not the field, so the image follows the
                // new tab before source is updated.
                loadImageForSource(mImportPhotoImageView, event.tabId)
                source = event.tabId
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                // Deleting every segment re-enables the button and shows it again.
                updateImportState(mImportPhotoImageView)
            }

            override fun onResumed(index: Int) {
                super.onResumed(index)
                updateImportState(mImportPhotoImageView)
            }
        })
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The snapshot is taken when this callback is created, so a resume reloads only if
            // permission differs from the last value seen.
            private var hasStoragePermission: Boolean = PermissionHelper.hasPermission(
                callerContext.activity, Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // Reloads the cover once the storage permission has changed.
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                val hasPermission: Boolean = PermissionHelper.hasPermission(
                    callerContext.activity, Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (hasStoragePermission != hasPermission) {
                    hasStoragePermission = hasPermission
                    // Rerunning setupImage repeats both media queries, so covers can appear once
                    // storage becomes readable.
                    setupImage(mImportPhotoImageView)
                }
            }
        })
        mImportPhotoImageView.setOnFilterClickListener {
            openMediaPicker()
            RecordLogger.logImport()
        }
        mImportPhotoImageView.applyPressedEffect()
        updateImportState(mImportPhotoImageView)
        // updateImportState runs first so the button starts hidden and disabled when segments
        // already exist.
        setupImage(mImportPhotoImageView)
    }

    @SuppressLint("CheckResult")
    private fun setupImage(view: KwaiImageView) {
        val builder: GradientBuilder = DrawableBuilder.gradient(0)
        builder.withCornerRadius(CORNER_RADIUS.toFloat())
        builder.withStrokeRes(R.color.color_ffffff, STROKE_WIDTH)
        view.setForegroundDrawable(builder.build())
        view.setPlaceHolderImage(R.drawable.ic_shoot_import_default)
        // The cached video cover is drawn only on the shoot tab and only when a path is stored.
        if ("shoot" == source && !RecordPreferenceHelper.getLastImportVideoCoverPath().isNullOrEmpty()) {
            // The decode size is 192dp converted to pixels, used for both width and height.
            val size: Int = DensityUtils.dpToPx(192f)
            view.setFileImageWithListener(File(RecordPreferenceHelper.getLastImportVideoCoverPath()),
                size, size, object : BaseControllerListener<Any?>() {
                    override fun onFailure(id: String, throwable: Throwable) {
                        super.onFailure(id, throwable)
                        // A path that fails to load is dropped, so later setups and tab switches
                        // skip it.
                        RecordPreferenceHelper.clearLastImportVideoCoverPath()
                    }
                })
        }
        // The subscription result is not kept, which is what the CheckResult suppression covers.
        MediaSources.loadVideos()
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe({ medias ->
                val first: Media? = medias.firstOrNull()
                if (first != null) {
                    // The view changes only if the shoot tab is still current when results arrive,
                    // but the path is cached either way. A null path becomes File("").
                    if ("shoot" == source) view.setFileImage(File(first.path ?: ""), 192, 192)
                    RecordPreferenceHelper.setLastImportVideoCoverPath(first.path)
                }
            }, { StackTraceLogger.logStackTrace(it!!) })
        // The image cover is only cached here. It is shown later by loadImageForSource when the
        // photo tab is selected.
        MediaSources.loadImages()
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe({ medias ->
                val first: Media? = medias.firstOrNull()
                if (first != null) {
                    RecordPreferenceHelper.setLastImportImageCoverPath(first.path)
                }
            }, { StackTraceLogger.logStackTrace(it!!) })
    }

    private fun openMediaPicker() {
        val passThroughParams: PassThroughParams = model.passThroughParams.clone()
        // The picker params carry the draft's music info, with media type and sub source set to
        // null.
        passThroughParams.musicInfo = model.musicInfo
        passThroughParams.mediaType = null
        passThroughParams.subSource = null
        val params: TalroLiaIntentParams = TalroLiaIntentParams(passThroughParams)
        val option: TalroLiaOption = TalroLiaOption()
        // At most one tab is preselected, matching the current source.
        option.imageTabOption.setSelected("photo" == source)
        option.videoTabOption.setSelected("shoot" == source)
        params.pickOption = option
        //获取Intent
        val intent: Intent = ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(params)
        // A result that is a draft or post finishes the recording activity, and other results
        // leave it open.
        callerContext.activity.startResultActivity(intent, 5, object : SimpleResultCallback() {
            override fun onActivityResultOk(intent: Intent?) {
                if (IntentExtras.isDraftOrPostResult(intent)) callerContext.activity.finish()
            }
        })
        callerContext.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down)
    }

    @SuppressLint("CheckResult")
    private fun loadImageForSource(view: KwaiImageView, source: String) {
        // Despite its name, this is the decode size, 192dp in pixels.
        val cornerSize: Int = DensityUtils.dpToPx(192f)
        if ("shoot" == source) {
            // With no stored path the method returns, and the current image stays as it is.
            if (!RecordPreferenceHelper.getLastImportVideoCoverPath().isNullOrEmpty()) view.setFileImageWithListener(
                File(RecordPreferenceHelper.getLastImportVideoCoverPath()),
                cornerSize, cornerSize, object : BaseControllerListener<Any?>() {
                    override fun onFailure(id: String, throwable: Throwable) {
                        super.onFailure(id, throwable)
                        RecordPreferenceHelper.clearLastImportVideoCoverPath()
                    }
                }) else return
        } else if ("photo" == source) {
            if (!RecordPreferenceHelper.getLastImportImageCoverPath().isNullOrEmpty()) view.setFileImageWithListener(
                File(RecordPreferenceHelper.getLastImportImageCoverPath()),
                cornerSize, cornerSize, object : BaseControllerListener<Any?>() {
                    override fun onFailure(id: String, throwable: Throwable) {
                        super.onFailure(id, throwable)
                        RecordPreferenceHelper.clearLastImportImageCoverPath()
                    }
                }) else return
        }
    }

    fun updateImportState(view: View) {
        // With recorded segments the button is both disabled and invisible. With none it is
        // enabled and visible.
        view.setEnabled(!callerContext.camera.hasRecordedSegments())
        ViewUtils.setVisibilityAnimated(view, if (callerContext.camera.hasRecordedSegments()) View.INVISIBLE else View.VISIBLE, true)
    }

    override fun allowsExit(): Boolean {
        // Exit is allowed only for recordAction 0 with no recorded segments.
        return model.recordAction == 0 && !callerContext.camera.hasRecordedSegments()
    }

    companion object {
        /**
         * Both sizes are converted from dp to pixels when the companion is first initialised.
         */
        private val STROKE_WIDTH: Int = DensityUtils.dpToPx(2.0f)
        private val CORNER_RADIUS: Int = DensityUtils.dpToPx(6.0f)
    }
}
