/*
 * Switches nested scrolling between the list and the tips views as the presenter's load state
 * changes. While loading or on error, the tips view scrolls and the list does not. On load or
 * empty, the list scrolls. topView holds the empty view and bottomView the failed view. Until each
 * is created, or if it is not a NestedScrollingChild, the calls on it do nothing.
 */
package app.upload.task

import android.view.View
import app.fragment.TipsPresenter
import androidx.core.view.NestedScrollingChild
import ui.refresh.RefreshRecyclerFragment

open class CommentPanelDelegate(fragment: RefreshRecyclerFragment<*>) : TipsPresenter(fragment) {

    /**
     * Readable from outside but set only when the failed view is created.
     */
    var bottomView: NestedScrollingChild? = null
        private set
    private var topView: NestedScrollingChild? = null

    override fun onLoading() {
        super.onLoading()
        topView?.setNestedScrollingEnabled(true)
        recyclerView.setNestedScrollingEnabled(false)
    }

    override fun onLoaded() {
        super.onLoaded()
        topView?.setNestedScrollingEnabled(false)
        recyclerView.setNestedScrollingEnabled(true)
    }

    override fun onEmpty() {
        super.onEmpty()
        bottomView?.setNestedScrollingEnabled(false)
        recyclerView.setNestedScrollingEnabled(true)
    }

    override fun onError(showError: Boolean, throwable: Throwable?) {
        super.onError(showError, throwable)
        bottomView?.setNestedScrollingEnabled(true)
        recyclerView.setNestedScrollingEnabled(false)
    }

    override fun onEmptyViewCreated(view: View) {
        super.onEmptyViewCreated(view)
        // A view that is not a NestedScrollingChild leaves topView null, so the scrolling calls on it are skipped.
        topView = view as? NestedScrollingChild
    }

    override fun onFailedViewCreated(view: View) {
        super.onFailedViewCreated(view)
        bottomView = view as? NestedScrollingChild
    }
}
