package app.feed.model

/**
 * Plain class, so equal index, id and selected still compare unequal.
 */
class ItemRecord(val index: Int, val id: String, val selected: Boolean)
