/*
 * Carries the state shared by one article detail page: the activity, cached photo params, list
 * view, row models, playback stats and a page-local event bus.
 */
package app.articledetail

import androidx.recyclerview.widget.RecyclerView
import app.detail.stats.PlaybackStats
import app.feed.listener.PhotoParams
import com.dalrario.kwik.articledetail.ArticleDetailActivity
import org.greenrobot.eventbus.EventBus

class ArticleDetailContext(val activity: ArticleDetailActivity, val holder: PhotoParams,
                           val recyclerView: RecyclerView,
                           var dataList: List<Any?>,
                           val articleLog: PlaybackStats,
                           val eventBus: EventBus)
