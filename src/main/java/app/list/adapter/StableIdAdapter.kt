/*
 * Turns a per-item string key into a stable RecyclerView id, and keyIds remembers each key's id
 * for the adapter's lifetime.
 */
package app.list.adapter

abstract class StableIdAdapter<Model> : BaseItemAdapter<Model>() {
    private val keyIds = HashMap<String, Long>()

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val key =
            getStableKey(getItemViewType(position), getItem(position))
        if (key.isNullOrEmpty()) {
            return position.toLong()
        }
        // New keys get Long.MAX_VALUE / 2 plus the number of keys seen so far, so the second key
        // gets half of max plus 1; an empty key uses the position.
        return keyIds[key] ?: (keyIds.size + Long.MAX_VALUE / 2).apply {
            keyIds[key] = this
        }
    }

    /**
     * 每个model对应唯一key,用于生成稳定的itemId
     */
    abstract fun getStableKey(type: Int, model: Model): String
}
