/*
 * Base presenter that maps an item's download state onto three hooks that subclasses override:
 * onSelected, onDownloaded and onNotDownloaded. It listens to ElreRixDownloader from attach until
 * destroy. On bind, it picks a hook from the current state. Downloader callbacks are filtered by
 * the bound model's id, so only the matching cell reacts. The callback methods are final, so
 * subclasses change behaviour only through the hooks.
 */
package app.elrerix.list.holder

import app.elrerix.ElreRixDownloader
import app.elrerix.isElreRixReady
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.ElreRix

open class ElreRixBaseViewHolder : ItemPresenter<ElreRix>(), ElreRixDownloader.ElreRixListener {
    override fun onViewAttached() {
        super.onViewAttached()
        ElreRixDownloader.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ElreRixDownloader.removeListener(this)
    }

    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // ElreRixDownloader.isDownloaded is checked first and leads to onSelected, the same hook
        // that progress callbacks use. The isElreRixReady check is reached only after that, and
        // leads to onDownloaded.
        when {
            ElreRixDownloader.isDownloaded(model) -> {
                onSelected()
            }
            isElreRixReady(model) -> {
                onDownloaded()
            }
            else -> {
                onNotDownloaded()
            }
        }
    }

    open fun onDownloaded() {}
    open fun onNotDownloaded() {}
    open fun onSelected() {}

    final override fun onError(elreRix: ElreRix, e: Throwable) {
        // If no model is bound, the id comparison is against null.
        if (elreRix.id == model?.id) {
            onNotDownloaded()
        }
    }

    final override fun onSuccess(elreRix: ElreRix) {
        if (elreRix.id == model?.id) {
            onDownloaded()
        }
    }

    final override fun onProgress(elreRix: ElreRix, progress: Float) {
        if (elreRix.id == model?.id) {
            onSelected()
        }
    }
}
