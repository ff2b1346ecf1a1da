/*
 * Opens a feed's detail page when its item is tapped. Each bind registers the click handler.
 * openFeed checks the network, builds PhotoParams over the fragment's page list, starts the detail
 * activity and then logs the play.
 */
package profile.feed

import android.app.Activity
import app.activity.check.ActivityChecks
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.profile.ProfileListFragment
import app.settings.report.ProfileLogger
import app.util2.NetworkUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class FeedOpenPresenter : ItemPresenter<Feed>() {
    private fun openFeed() {
        // Without a connection, only a toast is shown and nothing is started.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable)
            return
        }
        val fragment = getFragment<RefreshRecyclerFragment<Feed>>()
        val activity = viewContext as Activity
        // The home activity uses the adapter position. Other screens use the relative position and
        // also pass the previous photo info.
        val params = if (ActivityChecks.isHome(activity)) {
            val builder = PhotoParams.Builder(23)
            builder.setShowSinglePage(false)
            builder.setPageList(fragment.getPresenter())
            // grid layouts have a leading item that is not a feed
            builder.setCurrentIndex(if (isGridLayout) position - 1 else position)
            builder.build()
        } else {
            val builder = PhotoParams.Builder(23)
            builder.setShowSinglePage(false)
            builder.setPageList(fragment.getPresenter())
            builder.setCurrentIndex(relativePosition)
            // Outside the home activity, the fragment must be a ProfileListFragment, or this cast
            // throws.
            builder.setPrePhotoInfo((fragment as ProfileListFragment<Feed>).photoInfo)
            builder.build()
        }
        viewContext.startActivity(ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(params))
        // Logging runs only when a model is bound.
        model?.let { ProfileLogger.logPhotoPlay(it) }
    }

    val isGridLayout: Boolean
        get() {
            val fragment: RefreshRecyclerFragment<Feed> = getFragment()
            // A grid is detected when the adapter's item at position 0 has view type 1.
            return fragment.getAdapter2().getItemViewType(0) == 1
        }

    public override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.onClick(rootView, Consumer<Any> { openFeed() })
    }
}
