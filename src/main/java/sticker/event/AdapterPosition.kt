/*
 * Event pairing a list adapter with the item index to select.
 */
package sticker.event

import app.list.adapter.BaseItemAdapter

class AdapterPosition(val adapter: BaseItemAdapter<*>, val index: Int)
