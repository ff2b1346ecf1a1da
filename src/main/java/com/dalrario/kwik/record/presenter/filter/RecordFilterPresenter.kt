/*
 * Connects the record screen's filter button, a swipe panel and a filter dialog to the camera's
 * lookup effect and to the shoot draft. On model binding the presenter registers visibility and
 * recording listeners, dims the button whenever the current effect description disables custom
 * color filters, and builds a FilterSwipeLightPresenter fed by FilterDataProvider. Swipes stream
 * offsets into the camera's slide calls, a finished selection is written to draft.filter, and
 * onFilterReady loads the filter's first image file as the lookup. The shared filterList is filled
 * lazily by the provider and replaced by the dialog, and onDestroy passes the draft's filter to
 * the downloader.
 */
package com.dalrario.kwik.record.presenter.filter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.camera.log.RecordLogger
import app.camera.log.addFilter
import app.camera.settings.MediaInfo
import app.common.ui.setOnGlobalFilterClickListener
import app.config.DrawableBuilder
import app.dialog.BaseDialogFragment
import app.filter.FilterFragment
import app.filter.FilterManager
import app.filter.ui.FilterSwipeLightPresenter
import app.storage.FileTypes
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import camera.callback.SafeCameraProgressCallback
import camera.effect.EffectDescriptionListener
import app.core.camera.magic.effect.lookup.LookupInfo
import camera.model.RecordBasePresenter
import com.dalrario.kwik.filter.model.Filter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.record.R
import com.dalrario.widget.SwipeDetectorLayout
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot
import app.client.core.record.presenter.context.CallerContext
import java.io.File
import java.io.FilenameFilter
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import shoot.state.VisibilityEvent
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler

class RecordFilterPresenter : RecordBasePresenter() {

    private val filterRootLayout: ViewGroup by lazyViewById(R.id.filter_root_layout)
    private val filterIconView: KwaiImageView by lazyViewById(R.id.button_filter_icon)
    private val filterNameView: TextView by lazyViewById(R.id.filter_name_view)
    var filterPanel: FilterSwipeLightPresenter? = null
    var filterList: List<Filter>? = null

    /**
     * Uses the first image file in the filter's directory as the lookup, passing 0 and 8 unchanged
     * plus the filter's current intensity. If there is no such file, or listFiles returns null,
     * the lookup is cleared instead. While recording, the filter is also added to the segment
     * feature at index segments.size, one past the last stored segment, so it lands at index 2
     * when two segments exist.
     */
    fun applyFilter(filter: Filter) {
        val file = FilterManager.getFilterFile(filter).listFiles(FileNameFilter)?.firstOrNull()
        if (file != null) {
            callerContext.camera.magicFaceEffects.setLookup(file.absolutePath, 0, 8, filter.currIntensity)

            if (callerContext.camera.isRecording) {
                model.getSegmentFeatureAtIndex(model.videoProject.segments.size).addFilter(filter)
            }
            return
        }
        callerContext.camera.magicFaceEffects.clearLookupEffect()
    }


    @SuppressLint("CheckResult")
    public override fun onModelBound(model: ShootDraft, d: CallerContext) {
        super.onModelBound(model, d)
        d.listenerBus.register(ViewVisibilityHandler(filterRootLayout, this))
        d.listenerBus.register(TabViewHandler(filterRootLayout))
        d.camera.addRecordingListener(RecordingStateListener(this, model, d))
        // On every effect update, a description with disableCustomColorFilter disables the root
        // and name views, dims the icon to 0.4 alpha and clears the view manager's required flag
        // under tag "filter". A null description, or one without that flag, restores all four.
        d.camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            val alpha = 0.4f
            val tag = "filter"

            override fun onEffectDescriptionUpdated(effectDescription: EffectDescription?, effectSlot: EffectSlot) {
                if (effectDescription != null && effectDescription.disableCustomColorFilter) {
                    filterRootLayout.isEnabled = false
                    filterNameView.isEnabled = false
                    filterIconView.alpha = alpha
                    d.viewManager.setRequiredFlag(view, tag, false)
                } else {
                    filterRootLayout.isEnabled = true
                    filterNameView.isEnabled = true
                    filterIconView.alpha = 1.0f
                    d.viewManager.setRequiredFlag(view, tag, true)
                }
            }
        })
        // The cast requires this presenter's view to be a SwipeDetectorLayout. Swipe callbacks
        // drive the preview slide, while selection callbacks write the draft's filter.
        val swipePresenter = FilterSwipeLightPresenter((view as SwipeDetectorLayout), view, FilterDataProvider())
        swipePresenter.addSwipeListener(FilterSelectListener(d, model))
        swipePresenter.addSelectionListener(FilterChangeListener(d, model))
        filterPanel = swipePresenter
        filterRootLayout.setOnGlobalFilterClickListener { showFilterDialog() }
        filterRootLayout.applyPressedEffect()
        filterNameView.setTextColor(DrawableBuilder.forColor(Color.WHITE).withPressed(false).withDisabled(true).build())
    }


    /**
     * Accepts only names that FileTypes.isImage reports as images, so applyFilter skips any other
     * files in a filter directory.
     */
    private object FileNameFilter : FilenameFilter {
        override fun accept(dir: File?, name: String?) = FileTypes.isImage(name)
    }

    /**
     * The dialog opens with the draft's filter and the cached list. A selection goes through
     * filterPanel.switchFilter so the swipe panel stays in step, and intensity changes go straight
     * to the camera. A changed list replaces filterList, which the swipe provider then returns.
     * Showing and dismissing post INVISIBLE and VISIBLE events with the same second argument, 3.
     * All listeners are attached before attachToActivity.
     */
    private fun showFilterDialog() {
        val filterFragment = FilterFragment.newInstance(model.filter, filterList, false)
        filterFragment.addSelectListener(object : FilterFragment.FilterSelectListener {
            override fun onFilterSelected(filter: Filter) {
                filterPanel?.switchFilter(filter)
                // The logged position is one-based, so the filter at index 0 is logged as 1.
                RecordLogger.logFilterSelect(filter, FilterManager.getFilterIndex(filter) + 1)
            }
        })
        filterFragment.addFilterChangeListener(object : FilterFragment.FilterChangeListener {
            override fun onFilterChanged(filter: Filter) {
                callerContext.camera.magicFaceEffects.setLookupIntensity(filter.currIntensity)
            }
        })
        filterFragment.addFiltersListener(object : FilterFragment.FiltersListener {
            override fun onFiltersChanged(filters: List<Filter>) {
                filterList = filters
            }
        })
        filterFragment.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(fragment: BaseDialogFragment?) {
                callerContext.listenerBus.post(VisibilityEvent(View.INVISIBLE, 3))
            }
        })
        filterFragment.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(fragment: BaseDialogFragment?) {
                callerContext.listenerBus.post(VisibilityEvent(View.VISIBLE, 3))
            }
        })
        filterFragment.attachToActivity(callerContext.activity)
        RecordLogger.logFilter()
    }


    override fun onDestroy() {
        super.onDestroy()
        // model is read only when isModelBound reports true, so destroying an unbound presenter
        // starts no download.
        if (isModelBound()) {
            FilterManager.getDownloader().download(model.filter)
        }
    }

    /**
     * Hides the filter button while a segment records and shows it again at segment end. onResumed
     * adds the draft's current filter to the feature at the resumed segment index.
     */
    private inner class RecordingStateListener(
        musicPresenter: RecordBasePresenter,
        private val draft: ShootDraft,
        callerContext: CallerContext
    ) : SafeCameraProgressCallback(musicPresenter) {
        override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, isFastDrop: Boolean) {
            super.onSegmentEnd(segmentIndex, recordingStats, isFastDrop)
            ViewUtils.setVisibilityAnimated(filterRootLayout, View.VISIBLE, true)
        }

        override fun onResumed(segmentIndex: Int) {
            super.onResumed(segmentIndex)
            ViewUtils.setVisibilityAnimated(filterRootLayout, View.INVISIBLE, true)
            draft.getSegmentFeatureAtIndex(segmentIndex).addFilter(draft.filter)
        }
    }

    /**
     * Commits a swipe selection to the draft. The draft's filter is what the dialog, getFilter and
     * onDestroy read.
     */
    private class FilterChangeListener(
        callerContext: CallerContext,
        private val draft: ShootDraft
    ) : FilterSwipeLightPresenter.SelectionListener {
        override fun onFilterSelected(filter: Filter) {
            draft.filter = filter
        }
    }

    /**
     * Turns swipe gestures into the camera's slide effect. onPreviewFilter begins a slide,
     * onOffsetChanged moves it and onFilterChanged stops it.
     */
    private class FilterSelectListener
    internal constructor(callerContext: CallerContext, draft: ShootDraft)
        : FilterSwipeLightPresenter.FilterSwipeListener {

        private val callerContext: CallerContext

        init {
            this.callerContext = callerContext
        }

        override fun onOffsetChanged(offset: Float) {
            callerContext.camera.magicFaceEffects.updateSlide(offset)
        }

        override fun onFilterChanged(filter: Filter?, isOutOfRange: Boolean) {
            // A null filter skips both the logging and stopSlide.
            if (filter != null) {
                RecordLogger.logFilterSelect(filter, FilterManager.getFilterIndex(filter) + 1)
                callerContext.camera.magicFaceEffects.stopSlide(isOutOfRange)
            }
        }

        override fun onPreviewFilter(filter: Filter?) {
            if (filter != null) {
                // Unlike applyFilter, this path accepts a null directory and falls back to an
                // empty path when no image is found. beginSlide is therefore still called,
                // starting at offset 0.0.
                val path = FilterManager.getFilterFile(filter)?.listFiles()
                    ?.firstOrNull { FileTypes.isImage(it.name) }?.absolutePath
                callerContext.camera.magicFaceEffects.beginSlide(
                    LookupInfo(path ?: "", 0, 8, filter.currIntensity, 0), 0.0f)
            }
        }
    }

    /**
     * Backs the swipe panel with this presenter's state. After destroy it returns an empty list
     * and a null filter.
     */
    private inner class FilterDataProvider : FilterSwipeLightPresenter.FilterProvider {

        override fun getFilterList(): List<Filter> {
            if (isDestroyed()) {
                return emptyList()
            }

            val presenter = this@RecordFilterPresenter
            // A null or empty cache is refilled from the non-enhance filters, and each filter's
            // currIntensity is reset to its intensity. The dialog's onFiltersChanged can later
            // replace this list.
            if (presenter.filterList.isNullOrEmpty()) {
                presenter.filterList = FilterManager.getFiltersWithoutEnhance().also { filters ->
                    filters.forEach { it.currIntensity = it.intensity }
                }
            }
            return presenter.filterList!!
        }

        /**
         * Delegates to applyFilter, which also adds the filter to the segment feature while
         * recording.
         */
        override fun onFilterReady(filter: Filter) {
            applyFilter(filter)
        }

        override fun getFilter(): Filter? {
            return if (isDestroyed()) null else model.filter
        }
    }
}
