/*
 * Opens the detail page when a tag grid item is tapped. onBind puts a click handler on the item
 * root. openFeedDetail skips feeds that cannot be shown, logs the click and builds photo
 * parameters pointing at the host list's page list at this item's position. It then starts the
 * detail activity with a callback that discards the result.
 */
package app.tag.feed.presenter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.page.ThemedPageActivity
import app.activity.callback.ResultCallback
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.base.main.feed.util.FeedUtils
import app.tag.log.TagLogger
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.crashreporter.CrashReporter
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class TagFeedClickPresenter(private val tagInfo: TagIntentParams) : ItemPresenter<Feed>() {

    private val mRootView by bindView<View>(R.id.item_root)

    companion object {

        // Passed as the result callback so the detail page can be launched through
        // startResultActivity without reacting to its result.
        internal object ActivityResultIgnorer : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        }

    }

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.setClickListener(mRootView, Consumer<Any> {
            openFeedDetail(model)
        })
    }

    private fun openFeedDetail(feed: Feed) {
        // Feeds without a user are neither logged nor opened.
        if (feed.mUser == null) {
            return;
        }
        val photo = feed.mPhoto
        if (photo != null) {
            // Type 1 is treated as video; a video with no play URL is reported as a caught
            // exception instead of being opened.
            val isVideo = photo.mType == 1
            if (isVideo && TextUtils.isEmpty(FeedUtils.getPlayUrl(feed))) {
                CrashReporter.postCaughtException(IllegalArgumentException("video cdnUrls empty"))
                return;
            }
        }
        TagLogger.logPhotoClick(feed)
        val builder = PhotoParams.Builder(15)
        builder.setShowSinglePage(false)
        // The page list comes from the enclosing RefreshRecyclerFragment's presenter, and position
        // selects the tapped item within it.
        val recyclerFragment = getFragment<RefreshRecyclerFragment<*>>()
        builder.setPageList(recyclerFragment.getPresenter())
        builder.setCurrentIndex(position)
        val params = builder.build()
        val intent = ModuleManager.getModule(DetailIntentFactory::class.java)
            .createDetailIntent(params)
        (getActivity3() as ThemedPageActivity).startResultActivity(intent, 1025,
            ActivityResultIgnorer)


    }

}
