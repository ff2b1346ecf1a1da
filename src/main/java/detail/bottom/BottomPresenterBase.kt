/*
 * Common base for the detail bottom-bar presenters. When the model is bound it copies the view
 * model and comment preview from the layout, and onBind2 calls onDetailLoaded as a hook for
 * subclasses.
 */
package detail.bottom

import app.core.presenter.Presenter2
import app.feed.callback.FeedActionListener
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import detail.viewmodel.DetailViewModel

abstract class BottomPresenterBase : Presenter2<Feed, DetailBottomLayout>() {

    internal var commentPreview: FeedActionListener? = null

    protected var viewModel: DetailViewModel? = null

    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)
        // Guarded by isModelBound, so onDetailLoaded runs only while it is false.
        if (!isModelBound) {
            onDetailLoaded()
        }
    }

    override fun onModelBound(model: Feed, callerContext: DetailBottomLayout) {
        super.onModelBound(model, callerContext)
        viewModel = callerContext.viewModel
        commentPreview = callerContext.commentPreview
    }

    /**
     * Empty by default; overrides that observe view-model state depend on viewModel being set.
     */
    internal open fun onDetailLoaded() {}

}
