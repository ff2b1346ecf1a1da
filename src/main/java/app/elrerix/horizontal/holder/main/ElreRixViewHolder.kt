/*
 * Reads the item's elreRix and keeps child views in step with its download. The downloader's
 * callbacks and the bind-time checks both end in the three show hooks, which are empty here and
 * overridden by subclasses.
 */
package app.elrerix.horizontal.holder.main

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.elrerix.ElreRixDownloader
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import app.elrerix.isElreRixReady
import com.dalrario.kwik.model.ElreRix

/**
 * Base for the parts of a main item. It registers with ElreRixDownloader when bound and
 * unregisters on destroy.
 */
open class ElreRixViewHolder : ItemPresenter<ElreRixHorizontalItem>(), ElreRixDownloader.ElreRixListener {
    /**
     * Empty hooks: a subclass overrides only the states it shows.
     */
    open fun showDownloadingState() {}
    open fun showDownloadedState() {}
    open fun showFailedState() {}

    /**
     * Casts to ElreRixMainItem and asserts non-null, so it throws for other item types and for
     * ElreRixMainItem.create().
     */
    val elreRix: ElreRix
        get() = (model as ElreRixHorizontalItem.ElreRixMainItem).elreRix!!

    override fun onDestroy2() {
        super.onDestroy2()
        // Without this, the downloader would keep calling a destroyed holder.
        ElreRixDownloader.removeListener(this)
    }

    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            // Registers only when isModelBound is false.
            ElreRixDownloader.addListener(this)
        }
        // isDownloaded is checked first, so it wins over isElreRixReady; exactly one hook runs on
        // each bind.
        if (ElreRixDownloader.isDownloaded(elreRix)) {
            showDownloadingState()
        } else if (isElreRixReady(elreRix)) {
            showDownloadedState()
        } else {
            showFailedState()
        }
    }

    /**
     * These callbacks are final, so subclasses react only through the show hooks; events for other
     * ids, or after destroy, are ignored.
     */
    final override fun onError(elreRix: ElreRix, e: Throwable) {
        if (!isDestroyed) {
            if (elreRix.id == this.elreRix.id) {
                showFailedState()
            }
        }
    }

    final override fun onSuccess(elreRix: ElreRix) {
        if (!isDestroyed) {
            if (elreRix.id == this.elreRix.id) {
                showDownloadedState()
            }
        }
    }

    final override fun onProgress(elreRix: ElreRix, progress: Float) {
        if (!isDestroyed) {
            if (elreRix.id == this.elreRix.id) {
                showDownloadingState()
            }
        }
    }
}
