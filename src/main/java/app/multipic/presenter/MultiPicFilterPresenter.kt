/*
 * Applies a filter chosen elsewhere to this page's editor project, either as an enhance filter or
 * as a color filter built from the filter's image files. FilterHolder events arrive on the default
 * EventBus, which is registered on bind and unregistered on destroy. Destroy also cancels any
 * download of the page's current filter. A FilterClearedEvent is posted on the items bus after
 * each apply.
 */
package app.multipic.presenter

import com.dalrario.kwik.filter.model.Filter
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.xyz.library.mvps.Presenter
import app.draft.model.DraftProject
import app.edit.log.EditActionLogger
import app.filter.FilterManager
import app.storage.FileTypes
import app.util2.ObjectUtils
import picedit.fragment.params.PicEditParams
import picedit.model.FilterClearedEvent
import picedit.model.FilterHolder
import java.io.FilenameFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiPicFilterPresenter : Presenter<DraftProject, PicEditParams>() {

    private var enhanceFilterParam: EditorSdk2.EnhanceFilterParam? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFilterShow(event: FilterHolder) {
        // Every page's presenter receives the same event. Only a page whose editor fragment
        // reports itself visible to the user logs the choice, stores the filter on the model and
        // applies it; a missing editor counts as not visible.
        val isVisibleToUser = callerContext.editor?.userVisibleHint ?: false
        if (isVisibleToUser) {
            EditActionLogger.logFilterSelect(
                    model.position + 1,
                    app.filter.FilterManager.getFilterIndex(event.filter) + 1,
                    event.filter.name)

            model.filter = event.filter
            applyFilter(event.filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isModelBound()) {
            return
        }
        EventBus.getDefault().unregister(this)
        model.filter?.let {
            app.filter.FilterManager.getDownloader().cancelDownload(it)
        }
    }

    private fun applyFilter(filter: Filter) {
        // Only image files in the filter's directory are used as resources.
        val files = FilterManager.getFilterFile(filter).listFiles(FilenameFilter { _, name -> FileTypes.isImage(name) })
        val project = model.editorSdkProject
        // With no image files, both kinds of filter are removed from the project.
        if (ObjectUtils.isEmpty(files)) {
            project.enhanceFilter = null
            project.colorFilter?.clear()
        } else {
            val filePaths = Array(files.size) { files[it].absolutePath }
            if (FilterManager.isEnhanceFilter(filter)) {
                enhanceFilterParam?.resourceFiles = filePaths
                project.enhanceFilter = enhanceFilterParam
                project.colorFilter?.clear()
            } else {
                project.enhanceFilter = null
                // The intensity is multiplied by 100, so a currIntensity of 0.8 is passed as 80.0.
                project.colorFilter = EditorSdk2Utils.createColorFilterParam(
                        filter.colorType,
                        filter.currIntensity.toDouble() * 100,
                        filePaths
                )
            }
        }
        callerContext.items?.post(FilterClearedEvent())
    }

    override fun onModelBound(model: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(model, callerContext)
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }
    }
}
