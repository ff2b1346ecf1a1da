/*
 * Shows the feed of one feed page inside the tag-feed screen. It reads FeedPageParams from the
 * arguments under "KEY_PARAMS", using the id for the paging data source and the name for the
 * action bar title. After the parent sets up the list, it inflates its own layout and swaps the
 * list's item decorations for a single grid spacing decoration.
 */
package app.home.feedpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.fragment.TipsPresenter
import ui.recycler.tips.TipsCallback
import home.feed.list.TagFeedFragment
import app.paging.model.PagedCollection
import app.util2.ViewUtils
import app.decoration.GridSpacingItemDecoration
import com.dalrario.kwik.design.actionbar.DesignActionBar
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.home.FeedPageParams

class FeedPageFragment : TagFeedFragment() {

    private lateinit var designActionBar: DesignActionBar

    override fun createPresenter(): PagedCollection<*, Feed> {
        // The params are read again in onViewCreated; both reads use the same "KEY_PARAMS" key.
        val feedPageParams = arguments?.getParcelable<FeedPageParams>("KEY_PARAMS")
        // Without params the data source gets channel id -1.
        return FeedPageDataSource(feedPageParams?.id ?: -1)
    }

    override fun createTipsPresenter(): TipsCallback {
        // Reuses the parent's presenter if it is a TipsPresenter, otherwise creates one for this
        // fragment; either way it gets the dark style.
        return (super.createTipsPresenter() as? TipsPresenter ?: TipsPresenter(this)).setDarkTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewUtils.inflate(container, R.layout.fragment_feed_page_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the layout has no design_actionbar view.
        designActionBar = view.findViewById<DesignActionBar>(R.id.design_actionbar)!!
        val feedPageParams = arguments?.getParcelable<FeedPageParams>("KEY_PARAMS")
        // A missing params object passes a null title.
        designActionBar.setTitle(feedPageParams?.name)
        // Remove from the last index so the remaining indices stay valid
        for (i in mRecyclerView.itemDecorationCount - 1 downTo 0) {
            mRecyclerView.removeItemDecorationAt(i)
        }
        // Once the old decorations are cleared, this spacing decoration is the only one on the
        // list. Its four spacing values are dp sizes converted to px at the current density.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                DensityUtils.dpToPx(6f),
                DensityUtils.dpToPx(5f),
                DensityUtils.dpToPx(8f),
                DensityUtils.dpToPx(5f),
                0
            )
        )
    }

    /**
     * A fixed list type value returned to TagFeedFragment.
     */
    override fun getListType(): Int {
        return 2147483636
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
