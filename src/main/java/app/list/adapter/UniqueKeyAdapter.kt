/*
 * Fires onFirstBind once for each distinct key. After each bind of a non-null item, its key is
 * checked against seenKeys, which only grows. Rebinding or scrolling back to an item with a known
 * key does nothing.
 */
package app.list.adapter

abstract class UniqueKeyAdapter<T> : BaseItemAdapter<T>() {
    private val seenKeys = ArrayList<String>()

    override fun onAfterBind(holder: ItemViewHolder<*>, position: Int) {
        super.onAfterBind(holder, position)
        val model = getItem(position)
        if (model != null) {
            val key = getUniqueKey(model, position)
            // The check is a linear scan over every key seen so far.
            if (!seenKeys.contains(key)) {
                seenKeys.add(key)
                onFirstBind(model, position)
            }
        }
    }

    abstract fun getUniqueKey(model: T, position: Int): String

    /**
     * 在UniqueKey唯一，首次被绑定的时候触发
     */
    abstract fun onFirstBind(model: T, position: Int)
}
