/*
 * Supplies the emoji history as a single page: each subscription to the network source runs
 * EmojiHistoryConfig.getHistory on the IO scheduler and wraps the list in an EmojiHistoryPage.
 */
package app.comment.input.emoji.history.source

import android.annotation.SuppressLint
import app.comment.input.emoji.QEmoji
import app.paging.PagedListLoader
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.comment.input.emoji.history.pagelist.EmojiHistoryConfig
import io.reactivex.Observable
import java.util.concurrent.Callable

class EmojiHistoryDataSource : PagedListLoader<EmojiHistoryPage, QEmoji>() {
    @SuppressLint("CheckResult")
    override fun createNetworkSource(): Observable<EmojiHistoryPage> {
        return Observable
            .fromCallable(EmojiHistoryLoader)
            .subscribeOn(RxSchedulers.IoScheduler)
    }

    /**
     * fromCallable calls this stateless object on every subscription, so each load reads the
     * history again.
     */
    private object EmojiHistoryLoader : Callable<EmojiHistoryPage> {
        override fun call(): EmojiHistoryPage {
            val history = EmojiHistoryConfig.getHistory()
            return EmojiHistoryPage(history)
        }
    }
}
