/*
 * Opens the detail page for a tapped related feed, handing it the fragment's page list and the
 * feed's position so that the detail page starts at that item. It does nothing when the fragment
 * has no page list, and it sets all four page animation extras to 0.
 */
package comment.related

import android.view.View
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import com.dalrario.kwik.model.Feed
import com.xyz.library.inject.module.ModuleManager

class RelatedFeedNavigator(
    private val mFragment: RelatedFeedFragment
) {
    fun openFeedPage(view: View, feed: Feed) {
        val pageList = mFragment.pageList ?: return
        val photoParams = PhotoParams.Builder(2147483638).apply {
            setShowSinglePage(false)
            setPageList(pageList)
            setCurrentIndex(pageList.items.indexOf(feed))
        }.build()
        val intent = ModuleManager.getModule(DetailIntentFactory::class.java)
            .createDetailIntent(photoParams)
        intent.putExtra("start_enter_page_animation", 0)
        intent.putExtra("start_exit_page_animation", 0)
        intent.putExtra("finish_exit_page_animation", 0)
        intent.putExtra("finish_enter_page_animation", 0)
        view.context.startActivity(intent)
    }


}
