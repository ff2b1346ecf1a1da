/*
 * Adds once-per-key onFirstBind to BindingAdapter, so it runs after the model is bound into the
 * view. Keys are kept for the adapter's lifetime.
 */
package app.list.adapter

abstract class ValueKeyAdapter<MODEL> : BindingAdapter<MODEL>() {
    private val seenKeys = ArrayList<String>()

    override fun onAfterBind(holder: ItemViewHolder<*>, position: Int) {
        super.onAfterBind(holder, position)
        getItem(position)?.let {
            val key = getUniqueKey(it, position)
            if (!seenKeys.contains(key)) {
                seenKeys.add(key)
                onFirstBind(it, position)
            }
        }
    }


    /**
     * 在UniqueKey唯一，首次被绑定的时候触发
     */
    abstract fun onFirstBind(model: MODEL, position: Int)

    abstract fun getUniqueKey(model: MODEL, position: Int): String
}
