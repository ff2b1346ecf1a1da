/*
 * Binds one ShareModel to an ImageView. It shows the platform icon, and on click it tracks the
 * share, sets the platform label with photoMeta and logs the click. The view is captured in
 * onViewAttached, so that must run before onBind.
 */
package app.home.share

import android.widget.ImageView
import app.tab.AppContext
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.share.platform3.PlatformIds
import app.share.platform3.SharePlatformModule
import app.share.platform3.ShareLauncher
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.xyz.library.inject.module.ModuleManager

class SharePresenter : ItemPresenter<ShareModel>() {

    private lateinit var mImageView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mImageView = getView<ImageView>()
    }

    override fun onBind(model: ShareModel, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        mImageView.setImageDrawable(PlatformIds.getIcon(model.platformId))
        // The click reads this.model at click time, so it acts on whatever model is bound then. It
        // does nothing when there is no model or no current page.
        mImageView.setOnClickListener {
            this.model?.let { shareModel ->
                AppContext.getCurrentPage()?.let { page ->
                    ShareLauncher.getTracker(page, shareModel.feed, 6)
                        .track(
                            shareModel.platformId,
                            3,
                            null
                        )
                    // Passes photoMeta to SharePlatformModule as the label for the clicked
                    // platform.
                    ModuleManager.getModule(SharePlatformModule::class.java)
                        .setPlatformLabel(shareModel.platformId, shareModel.photoMeta)
                    // Logs with the platformName of the model passed to this onBind call.
                    HomePageLogger.logPostSuccessClick(model.platformName)
                }
            }
        }
    }
}
