/*
 * Lays out the bottom area of the detail page. Once inflation finishes, it inflates its common
 * layout into itself, creates the comment preview header and attaches a tree of presenters. bind
 * stores the feed in viewModel and keeps the event bus. It then binds the presenter tree with this
 * layout as the caller context, which lets the presenters reach viewModel, commentPreview,
 * stayTimeEventManager and eventBus. release destroys the presenters and stops the preview. Both
 * bind and release depend on onFinishInflate having run first.
 */
package com.dalrario.kwik.detail.bottom

import android.view.View
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import detail.viewmodel.DetailViewModel
import detail.viewmodel.StayTimeManager
import detail.bottom.CommentAutoOpenPresenter
import detail.bottom.CommentEntryPresenter
import detail.bottom.DetailEventPresenter
import app.detail.bottom.location.LocationPresenterGroup
import app.detail.bottom.shop.ShopPresenterGroup
import app.feed.callback.FeedActionListener
import app.feed.callback.FeedViewFactory
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.presenter.BottomFavoritePresenter
import com.dalrario.kwik.detail.bottom.presenter.BottomVotePresenter
import com.dalrario.kwik.detail.bottom.presenter.tag.BottomExpendableTagPresenter
import com.dalrario.kwik.model.Feed
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import app.util2.ViewUtils

class DetailBottomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewModel = DetailViewModel()
    lateinit var commentPreview: FeedActionListener
    private var presenters: Presenter2<Feed, DetailBottomLayout>? = null
    val stayTimeEventManager = StayTimeManager(3000)

    /**
     * Null until bind supplies the bus.
     */
    var eventBus: EventBus? = null

    init {
        // With clipping turned off, children can draw outside this layout's padding and bounds.
        clipToPadding = false
        clipChildren = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated with attach set to true, so its views become children of this
        // layout. This must happen before the comment_preview_view lookup below and before the
        // presenters attach.
        ViewUtils.inflate<View>(this, R.layout.layout_detail_bottom_common, true)
        commentPreview = ModuleManager.getModule(FeedViewFactory::class.java)
            .createHeader(findViewById<RecyclerView>(R.id.comment_preview_view))
        // The null check means a repeated onFinishInflate does not build or attach a second
        // presenter tree.
        if (presenters == null) {
            presenters = Presenter2<Feed, DetailBottomLayout>().apply {
                addChild(0, BottomVotePresenter())
                addChild(0, BottomFavoritePresenter())
                addChild(0, CommentEntryPresenter())
                addChild(0, CommentAutoOpenPresenter())
                addChild(0, DetailEventPresenter())
                addChild(R.id.banner_btn_view, BottomExpendableTagPresenter())
                addChild(R.id.shop_btn_view, ShopPresenterGroup())
                addChild(R.id.location_btn_view, LocationPresenterGroup())
            }
            // The tree is attached only after all children have been added, with this layout as
            // the view.
            presenters!!.attachView(this)
        }

    }

    fun bind(feed: Feed, eventBus: EventBus) {
        viewModel.setFeed(feed)
        this.eventBus = eventBus
        // If onFinishInflate has not run, presenters is null and binding is skipped, but viewModel
        // and eventBus are still updated.
        presenters?.bindModel(feed, this)
    }

    fun release() {
        presenters?.destroy()
        // commentPreview is lateinit, so calling release before onFinishInflate throws
        // UninitializedPropertyAccessException.
        commentPreview.stop()
    }
}
