/*
 * Binds a header item holding two platform buttons, left and right, filled from the first two
 * entries of RecommendDataProvider.getItems(). The views are looked up when the view attaches and
 * filled on every bind, and each button gets its own click listener holding its platform.
 */
package app.follow.pymk

import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.media.util.RecommendDataProvider
import app.model.content.ItemViewBinder
import com.dalrario.kwik.pymk.R

class PlatformFriendsPresenter : ItemPresenter<PymkAdapter.HeaderItem>() {
    lateinit var mPlatformFriendsLeftView: TextView
    lateinit var mPlatformFriendsRightView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        mPlatformFriendsLeftView = findViewById(R.id.platform_friends_view0)
        mPlatformFriendsRightView = findViewById(R.id.platform_friends_view1)
    }

    private fun bindPlatform(view: TextView, platform: ItemViewBinder) {
        // startIndex is passed to setText(Int), so it is used as a string resource id; maxCount is
        // resolved as a color resource for the background.
        view.setText(platform.startIndex)
        view.setBackgroundColor(ResourceUtils.getColor(platform.maxCount))
        view.setOnClickListener(PlatformClickListener(platform))
    }

    override fun onBind(model: PymkAdapter.HeaderItem, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        val platforms = RecommendDataProvider.getItems()
        // Missing platforms or unbound views are only logged
        try {
            bindPlatform(mPlatformFriendsLeftView, platforms[0])
            bindPlatform(mPlatformFriendsRightView, platforms[1])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds one platform per listener and hands the clicked view to that platform's bindView.
     */
    class PlatformClickListener(private val mPlatform: ItemViewBinder) : View.OnClickListener {
        override fun onClick(v: View) {
            mPlatform.bindView(v)
        }
    }
}
