/*
 * Holds what the comment presenters share per context: the paging list, an event bus separate from
 * the default one, and a single looping player.
 */
package app.comment.detail.presenter

import app.list.adapter.ItemViewHolder
import g.m.d.player.KwikVodPlayer
import g.m.d.player.VideoPlayer
import com.dalrario.kwik.detail.widget.PageRecyclerView
import org.greenrobot.eventbus.EventBus

class CommentCallerContext(val pageRecyclerView: PageRecyclerView) : ItemViewHolder.HolderContext() {
  val eventBus: EventBus = EventBus()
  var player: VideoPlayer? = KwikVodPlayer().apply {
    this.setLooping(true)
  }
}
