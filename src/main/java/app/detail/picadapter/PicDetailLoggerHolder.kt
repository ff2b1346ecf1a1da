package app.detail.picadapter

import app.detail.stats.PlaybackStats
import app.list.adapter.ItemViewHolder

/**
 * Caller context of the picture-article items: each item reports the position it is shown at to
 * the page's logger.
 */
open class PicDetailLoggerHolder(val logger: PlaybackStats) : ItemViewHolder.HolderContext()
