/*
 * Holder context that carries the detail feed, event bus and optional fragment for
 * PictureAdapter's items.
 */
package detail.pictures

import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.detail.DetailFeed
import org.greenrobot.eventbus.EventBus
import photo.detail.base.BaseDetailFragment

class PictureItemConfig(
        val feed: DetailFeed,
        val eventBus: EventBus,
        val config: BaseDetailFragment?
) : ItemViewHolder.HolderContext()
