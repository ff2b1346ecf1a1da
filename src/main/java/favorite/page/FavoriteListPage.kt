package favorite.page

import app.ui.tips.ProfileTipsPresenter
import ui.recycler.tips.TipsCallback
import ui.refresh.RefreshRecyclerFragment

/**
 * A tab of the favorites page: a list of what the user has favorited (feeds, hashtags, locations,
 * music, effects or products), paged from the favorites list service. An empty list shows the
 * page's empty title. Every item on the list is a favorite, so each loaded item is marked as one
 * again through onItemRestored, whatever flag the server sent with it.
 */
abstract class FavoriteListPage<MODEL, RESPONSE> : RefreshRecyclerFragment<MODEL>() {

    abstract fun getEmptyTitle(): String

    /** Marks an item of this list as favorited on its model. */
    abstract fun onItemRestored(item: MODEL)

    override fun createTipsPresenter(): TipsCallback {
        return ProfileTipsPresenter(this, getEmptyTitle(), null)
    }

    override fun onLoadSuccess(isRefresh: Boolean, isNewProgress: Boolean) {
        presenter?.items?.forEach { onItemRestored(it) }
        super.onLoadSuccess(isRefresh, isNewProgress)
    }
}
