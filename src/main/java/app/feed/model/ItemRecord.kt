/*
 * Stores an item's index, id and selection flag as plain Java fields.
 */
package app.feed.model

class ItemRecord(@JvmField val index: Int, @JvmField val itemId: String, @JvmField val selected: Boolean)
