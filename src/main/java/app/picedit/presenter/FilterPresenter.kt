package app.picedit.presenter

import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import app.dialog.BaseDialogFragment
import app.editor.preview.PreviewManager
import editor.clip.ui.handle.IndexHandle
import app.core.presenter.event.EventListener
import app.filter.FilterManager
import app.filter.FilterFragment
import app.filter.ui.FilterSwipePresenter
import app.log.StackTraceLogger
import picedit.model.Dimensions
import picedit.model.FilterHolder
import picedit.model.PositionedFilter
import picedit.model.VideoEditNextEvent
import app.edit.log.EditActionLogger
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.TouchFeedback
import app.util2.ViewUtils
import app.storage.FileTypes
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.filter.model.Filter
import com.dalrario.kwik.picedit.R
import com.dalrario.widget.SwipeDetectorLayout
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.PreviewPlayer
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.xyz.library.mvps.Presenter
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.io.File
import java.io.FilenameFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the filter entry: a per-picture filter cache, the filter dialog, swipe switching between
 * filters, and applying the chosen filter to the editor project.
 */
class FilterPresenter
    : Presenter<DraftProject, PicEditState>() {
    val filterContainerProperty: FrameLayout by lazyViewById(R.id.filter_container)
    lateinit var swipeSwitcher: FilterSwipePresenter
    var enhanceParam: EditorSdk2.EnhanceFilterParam? = null
    var filterList: List<Filter>? = null
    // Keyed by intensity value. Only the first filter reported for each intensity is kept, and the
    // map is emptied on VideoEditNextEvent.
    val editedFilters = ArrayMap<Int, Filter>()
    // Keyed by picture position. A dialog pick always overwrites an entry, while PositionedFilter
    // events only fill positions that are still empty.
    val filterCache = ArrayMap<Int, Filter>()

    // The enhance filter and the color filter are never both left set: each branch clears the
    // other. With no image resources, both are cleared.
    private fun applyFilter(filter: Filter) {
        val files = FilterManager.getFilterFile(filter).listFiles(ResourceFileFilter)
        val project = model.editorSdkProject ?: return
        if (files != null && files.isNotEmpty()) {
            val availableFiles = Array(files.size) { i -> files[i].absolutePath }
            if (FilterManager.isEnhanceFilter(filter)) {
                enhanceParam?.resourceFiles = availableFiles
                project.enhanceFilter = enhanceParam
                project.colorFilter?.clear()
            } else {
                project.enhanceFilter = null
                // Intensity is scaled by 100, so 0.75 is passed as 75.0.
                project.colorFilter = EditorSdk2Utils.createColorFilterParam(filter.colorType, filter.currIntensity.toDouble() * 100, availableFiles)
            }
        } else {
            project.enhanceFilter = null
            project.colorFilter?.clear()
        }
        // Refreshes the preview so the change shows; nothing happens when projectEditor is null.
        callerContext.projectEditor?.refreshProject()
    }

    private fun checkEnhanceFilterSupport() {
        callerContext.projectEditor?.checkEnhance(object : PreviewPlayer.CheckEnhanceFilterListener {
            // The checked parameter is not used.
            override fun onEnhanceParamChecked(previewPlayer: PreviewPlayer?, enhanceFilterParam: EditorSdk2.EnhanceFilterParam) {}
        })
    }

    override fun onBind(model: DraftProject, callerContext: PicEditState) {
        super.onBind(model, callerContext)
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }

        // This listener removes itself after the first onLoadedData, so the enhance check runs
        // once per bind.
        callerContext.projectEditor?.addListener(object : PreviewManager.PreviewEventAdapter() {
            override fun onLoadedData(previewPlayer: PreviewPlayer) {
                checkEnhanceFilterSupport()
                callerContext.projectEditor?.removeListener(this)
            }
        })

        callerContext.presenters?.apply {
            register(object : EventListener<IndexHandle> {
                override fun onEvent(event: IndexHandle) {
                    ViewUtils.setVisibilityAnimated(findFilterContainer(), event.index, event.enabled)
                }
            })
            register(object : EventListener<VideoEditNextEvent> {
                override fun onEvent(event: VideoEditNextEvent) {
                    editedFilters.clear()
                }
            })
            register(object : EventListener<Dimensions> {
                override fun onEvent(event: Dimensions) {
                    // width is read as the current page index, as in PicCountPresenter. A page
                    // with nothing cached gets the normal filter, switched without animation and
                    // with the name hidden.
                    val filter = filterCache.get(event.width) ?: FilterManager.createNormalFilter()
                    swipeSwitcher.setNameVisibility(View.INVISIBLE)
                    swipeSwitcher.switchFilter(filter, false)
                    // The next dialog is built without the list from the previous page.
                    filterList = null
                }
            })
        }

        ViewClickHelper.applyClick(findFilterContainer()) {
            showFilterDialog()
        }

        TouchFeedback.applyBounce(findFilterContainer())

        view.isEnabled = false

        // The bound view must be a SwipeDetectorLayout, or this cast throws.
        swipeSwitcher = FilterSwipePresenter(view as SwipeDetectorLayout, view, SwitcherCallback())
        swipeSwitcher.addSelectionListener(object : FilterSwipePresenter.SelectionListener {
            override fun onFilterSelected(filter: Filter?) {
                // onDestroy reads model.filter to cancel that filter's download.
                model.filter = filter
            }
        })
        // The result is ignored here. The error consumer keeps a failed fetch from reaching
        // RxJava's global error handler.
        FilterManager.fetchFilters()
                .subscribe(Functions.emptyConsumer(), ThrowableLogger)
    }

    private fun showFilterDialog() {
        val filter = filterCache.get(callerContext.position) ?: FilterManager.createNormalFilter()
        // The enhance option is offered only once enhanceParam is set.
        val filterFragment = FilterFragment.newInstance(filter, filterList, enhanceParam != null)
        filterFragment.addSelectListener(object : FilterFragment.FilterSelectListener {
            override fun onFilterSelected(filter: Filter) {
                swipeSwitcher.setNameVisibility(View.VISIBLE)
                swipeSwitcher.switchToFilter(filter)
                // Caching the pick by position restores it when the user pages back.
                filterCache.put(callerContext.position, filter)
                EventBus.getDefault().post(FilterHolder(filter))
            }
        })
        filterFragment.addIntensityListener(object : FilterFragment.IntensityChangeListener {
            override fun onIntensityChanged(intensity: Int, filter: Filter) {
                if (!editedFilters.containsKey(intensity)) {
                    editedFilters.put(intensity, filter)
                }
            }
        })
        filterFragment.addFiltersListener(object : FilterFragment.FiltersListener {
            override fun onFiltersChanged(filters: MutableList<Filter>?) {
                filterList = filters
            }
        })
        filterFragment.addFilterChangeListener(object : FilterFragment.FilterChangeListener {
            override fun onFilterChanged(filter: Filter) {
                applyFilter(filter)
                EventBus.getDefault().post(FilterHolder(filter))
            }
        })
        // While the dialog is shown, IndexHandle(8) is posted, and IndexHandle(0) is posted on
        // dismiss.
        filterFragment.addShowListener(DialogDismissListener())
        filterFragment.addDismissListener(DialogConfirmListener())
        callerContext?.activity?.let {
            filterFragment.attachToActivity(it)
        }
        // Positions are zero-based and logged one-based, so the first picture logs 1.
        EditActionLogger.logFilter(callerContext.position + 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFilterChange(event: PositionedFilter) {
        val currentPos = callerContext.position
        val filter = event.filter
        val position = event.position
        // Only uncached positions are filled, so a filter the user picked is never replaced. The
        // preview switches only when the event is for the visible page.
        if (filterCache.get(position) == null) {
            filterCache.put(position, filter)
            if (position == currentPos) {
                swipeSwitcher.switchFilter(filter, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isModelBound()) {
            return
        }
        EventBus.getDefault().unregister(this)
        model.filter?.apply {
            FilterManager.getDownloader().cancelDownload(this)
        }
    }

    inner class SwitcherCallback : FilterSwipePresenter.FilterProvider {
        /**
         * After destroy this returns an empty list and getFilter returns null, so swipe callbacks
         * no longer read the model.
         */
        override fun getFilterList(): MutableList<Filter> = if (isDestroyed()) arrayListOf() else FilterManager.getFilterList(model.enableEnhanceFilter)

        override fun onFilterReady(filter: Filter) {
            applyFilter(filter)
        }

        override fun getFilter(): Filter? = if (isDestroyed()) null else model.filter
    }

    fun findFilterContainer(): FrameLayout = filterContainerProperty

    // Only image file names count as filter resource files.
    private object ResourceFileFilter : FilenameFilter {
        override fun accept(file: File, name: String): Boolean = FileTypes.isImage(name)
    }

    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            StackTraceLogger.logStackTrace(throwable)
        }
    }

    class DialogDismissListener : BaseDialogFragment.ShowListener {
        override fun onShow(dialog: BaseDialogFragment) {
            EventBus.getDefault().post(IndexHandle(8))
        }
    }

    class DialogConfirmListener : BaseDialogFragment.DismissListener {
        override fun onDismiss(dialog: BaseDialogFragment) {
            EventBus.getDefault().post(IndexHandle(0))
        }
    }
}
