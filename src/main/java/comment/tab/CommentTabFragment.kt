/*
 * Hosts a two-tab pager for a Feed, with a comments tab and a related videos tab. When its view is
 * created, it builds a Presenter2 tree over that view, attaches it, and binds it to the Feed from
 * its arguments together with a FragmentHolder that wraps this fragment. The tree is destroyed in
 * onDestroy. newInstance supplies the arguments, and the same bundle is handed to both tab
 * fragments.
 */
package comment.tab

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.common.ui.ResourceUtils as ResourcesUtil
import app.core.presenter.Presenter2
import app.tab.pager.TabPagerFragment
import app.tab.pager2.TabItem
import comment.related.RelatedFeedFragment
import comment.tab.presenter.ContentHeightPresenter
import comment.tab.presenter.FragmentHolder
import comment.tab.presenter.ViewPagerPresenter
import comment.tab.presenter.ViewTimePresenter
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.tab.presenter.CommentTabShowEventPresenter
import com.dalrario.kwik.comment.tab.presenter.CommentTabStripPresenter
import com.dalrario.kwik.comment.tab.presenter.CommentTabSwitchPresenter
import com.dalrario.kwik.model.Feed
import g.m.d.d0.view.PaddedTextView

class CommentTabFragment : TabPagerFragment() {
    private var presenter: Presenter2<Feed, FragmentHolder>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment_tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again on the same fragment when its view is recreated, so any
        // earlier tree is destroyed before a new one replaces it.
        this.presenter?.destroy()
        val presenter = Presenter2<Feed, FragmentHolder>()
        presenter.addChild(0, ViewPagerPresenter())
        presenter.addChild(0, CommentTabShowEventPresenter())
        presenter.addChild(0, CommentTabSwitchPresenter())
        presenter.addChild(0, ContentHeightPresenter())
        presenter.addChild(0, CommentTabStripPresenter())
        presenter.addChild(0, ViewTimePresenter())
        // The view is attached before the model is bound. The child presenters in this tree that
        // are shown here do their work in onViewAttached.
        presenter.attachView(view)
        // Throws if arguments is null, and the cast fails unless "key_feed" holds a Feed.
        presenter.bindModel(arguments!!.getParcelable<Parcelable>("key_feed") as Feed, FragmentHolder(this))
        this.presenter = presenter
    }

    /**
     * Returns the comments tab first, then related videos. Each title is its string resource with
     * the first letter upper-cased and is used for both tab labels. context!! requires the
     * fragment to be attached.
     */
    override fun getTabs(): List<TabItem<*>> {
        val commentTitle = ResourcesUtil.getString(R.string.comment).capitalize()
        val textAtom: PagerSlidingTabStrip.Tab = PagerSlidingTabStrip.Tab(
            commentTitle,
            commentTitle,
            PaddedTextView(context!!)
        )
        val commentFragment: TabItem<CommentListFragment> = TabItem(textAtom, CommentListFragment::class.java, arguments)
        val relatedVideos = ResourcesUtil.getString(R.string.related_videos).capitalize()
        val textAtom2: PagerSlidingTabStrip.Tab = PagerSlidingTabStrip.Tab(
            relatedVideos,
            relatedVideos,
            PaddedTextView(context!!)
        )
        val relatedFragment: TabItem<RelatedFeedFragment> =
            TabItem(textAtom2, RelatedFeedFragment::class.java, arguments)
        return listOf(commentFragment, relatedFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
    }

    companion object {

        fun newInstance(args: Bundle): CommentTabFragment {
            val fragment = CommentTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
