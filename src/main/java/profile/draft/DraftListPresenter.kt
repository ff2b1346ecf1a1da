/*
 * Fills a draft entry with the current user's draft count and the first draft's cover image. Each
 * bind starts a new load: DraftLoader reads the user's draft list off the main thread, the result
 * is applied to the two bound views on the app scheduler, and errors only reach ErrorPrinter,
 * which prints them.
 */
package profile.draft

import android.annotation.SuppressLint
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.draft.anim.DraftManager
import app.draft.anim.DraftPaths
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.network.scheduler.RxSchedulers
import app.util2.ScreenSize
import com.dalrario.kwik.draft.model.Draft
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.facebook.common.util.UriUtil
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

internal class DraftListPresenter : ItemPresenter<Boolean>() {
    val mCoverView: KwaiImageView by bindView(R.id.iv_post_cover)
    val mDraftCountView: TextView by bindView(R.id.tv_draft_count)

    public override fun onBind(model: Boolean, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        loadDrafts()
    }

    @SuppressLint("CheckResult")
    fun loadDrafts() {
        // Drafts are read on the IO scheduler, and the views are touched only after switching to
        // the app scheduler.
        Observable.fromCallable(DraftLoader())
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(Consumer<List<Draft>> { drafts ->
                if (drafts.isEmpty()) {
                    // With no drafts, neither the cover nor the count text is changed.
                    return@Consumer
                }
                val draftId = drafts[0].id
                // A null id skips only the cover image; the count is still set below.
                if (draftId != null) {
                    mCoverView!!.setUriImageWithSize(
                        UriUtil.getUriForFile(DraftPaths.getCoverFile(draftId)),
                        ITEM_WIDTH,
                        ITEM_HEIGHT,
                        null
                    )
                }
                mDraftCountView!!.text = ResourceUtils.getString3(R.string.draft_count_text, drafts.size)
            }, ErrorPrinter())
    }

    private class ErrorPrinter : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
        }
    }

    private class DraftLoader : Callable<List<Draft>> {
        override fun call(): List<Draft> {
            return DraftManager.listDraftsByUser(Me.getInstance().userId)
        }
    }

    companion object {
        /**
         * Computed once, when the class loads: a 1080-pixel-wide screen gives 360 wide and 360 * 4
         * / 3 = 480 high.
         */
        val ITEM_WIDTH: Int = ScreenSize.getScreenWidth() / 3
        val ITEM_HEIGHT: Int = ITEM_WIDTH * 4 / 3
    }
}
