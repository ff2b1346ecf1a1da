/*
 * Mutable state shared by the multi-picture edit fragment and its presenters. In onActivityCreated
 * the fragment fills activity, fragment, event bus and image params. It sets projectEditor after
 * the draft passes validation, then passes this object to bindModel. Every field starts null, zero
 * or false.
 */
package app.picedit.state

import app.fragment.BaseFragment
import app.tab.pager2.TabPagerAdapter
import app.editor.preview.PreviewManager
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener as EventHandler
import app.draft.model.DraftProject
import app.picedit.presenter.MultiPicEditPresenterGroup
import com.dalrario.kwik.model.PicItem
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.picedit.MultiPicEditActivity

class PicEditState {
    var projectEditor: PreviewManager? = null
    var activity: MultiPicEditActivity? = null
    var fragment: BaseFragment? = null
    var presenters: EventBus<EventHandler<*>>? = null

    var project: DraftProject? = null
    var picItems: ArrayList<PicItem>? = null

    var position = 0
    var imageParams: ImageParams? = null

    var loaded = false
    var rendering = false

    // Intentionally a no-op.
    fun ignoreBinder(binder: MultiPicEditPresenterGroup) {
    }

    // Intentionally a no-op.
    fun ignoreListener(adapter: TabPagerAdapter) {
    }
}
