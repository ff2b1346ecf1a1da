/*
 * Shows a feed's comments in a refreshless recycler fragment. onCreate reads the feed from the
 * arguments, so it must run before onViewCreated and createPresenter, which both use that lateinit
 * field. Each new view gets a tree of list controllers that is bound to the feed and destroyed
 * with the view. The paged data comes from the comment dialog's page list when it has one, or else
 * from a new CommentPageList. A publish fragment is added only when the feed allows comments.
 */
package com.dalrario.kwik.comment.list

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.comment.list.model.ListPlaceholder
import app.comment.list.adapter.CommentListAdapter
import app.comment.list.controller.CommentListDecorator
import app.comment.list.controller.CommentScrollDelegate
import app.comment.list.controller.DeleteCommentController
import app.comment.list.controller.DeletedCommentWatcher
import app.comment.list.controller.NewCommentHandler
import app.comment.list.controller.RecyclerScrollController
import app.comment.list.controller.TargetCommentScroller
import comment.publish.CommentPublishFragment
import comment.related.allowComment
import app.media.util.FragmentInitializer
import app.core.presenter.Presenter2
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import ui.recycler.tips.TipsCallback
import app.paging.model.PagedCollection
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed

class CommentListFragment : RefreshRecyclerFragment<QComment>() {
    lateinit var feed: Feed
    var feedPresenter: Presenter2<Feed, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws when no arguments were set, and the cast fails when "key_feed" holds
        // no Feed.
        feed = arguments!!.getParcelable<Parcelable>("key_feed") as Feed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter tree is built for each new view and released again in onDestroyView.
        if (feedPresenter == null) {
            feedPresenter = Presenter2<Feed, Any>().apply {
                addChild(0, CommentListDecorator(this@CommentListFragment))
                addChild(0, RecyclerScrollController(this@CommentListFragment))
                addChild(0, CommentScrollDelegate(this@CommentListFragment))
                addChild(0, TargetCommentScroller(this@CommentListFragment))
                addChild(0, NewCommentHandler(this@CommentListFragment))
                addChild(0, DeleteCommentController(this@CommentListFragment))
                addChild(0, DeletedCommentWatcher(this@CommentListFragment))

                attachView(view)
            }
        }
        // A fresh Any() is passed as the caller context on every bind, and the controllers reach
        // the fragment through their constructors instead.
        feedPresenter!!.bindModel(feed, Any())

        if (feed.allowComment) {
            FragmentInitializer.ensureFragment(childFragmentManager, R.id.comment_publish_container) {
                CommentPublishFragment()
            }
        }

        // the list has no further pages to load
        if (presenter?.hasMore2() == false) {
            tipsPresenter?.onFinish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying and clearing the tree here makes the next onViewCreated build a new one for
        // the new view, instead of reusing controllers attached to the old view.
        feedPresenter?.destroy()
        feedPresenter = null
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun createTipsPresenter(): TipsCallback {
        return ListPlaceholder(this).apply {
            setDarkTheme()
        }
    }

    override fun createPresenter(): PagedCollection<*, QComment> {
        // Reusing the dialog's page list lets this list and the dialog share the pages already
        // loaded. When there is no dialog, or its pageList is null, a new loader is built below.
        CommentDialogFragment.FACTORY.findFragment(activity!!)?.apply {
            pageList?.let { return it }
        }

        return CommentPageList().apply {
            feed = this@CommentListFragment.feed
            // The parent comment is optional. When it is set, CommentPageList sends its id only
            // with the first page request.
            parentComment = arguments?.getParcelable<Comment>("key_comment")
        }
    }

    override fun createAdapter(): BaseItemAdapter<QComment> = CommentListAdapter(this)
}
