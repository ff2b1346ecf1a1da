/*
 * Base adapter whose items are data-bound layouts. createView inflates the layout for a view type,
 * attaches a binding and calls bindPosition once per created view. On each bind, onAfterBind
 * fetches that binding, calls bindModel with the item, flushes pending bindings and sets the
 * lifecycle owner. Subclasses supply the layout, the per-type setup and the model binding. The
 * presenter is always a plain ItemPresenter.
 */
package app.list.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.util2.ViewUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

abstract class BindingAdapter<MODEL> : BaseItemAdapter<MODEL>() {

    override fun onAfterBind(holder: ItemViewHolder<*>, position: Int) {
        super.onAfterBind(holder, position)
        // Null items are skipped; the item view's context must be a LifecycleOwner, or the cast throws.
        getItem(position)?.let { model ->
            DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.let {
                bindModel(it, model)
                it.executePendingBindings()
                it.setLifecycleOwner(holder.itemView.context as LifecycleOwner)
            }
        }
    }

    abstract fun bindModel(binding: ViewDataBinding, model: MODEL)

    final override fun createPresenter(viewType: Int): ItemPresenter<MODEL> {
        return ItemPresenter()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val itemView: View = ViewUtils.inflate3(parent, getLayoutRes(viewType))
        // If binding fails, the error is printed and the unbound view is still returned;
        // onAfterBind then finds no binding and skips that view.
        try {
            val binding = DataBindingUtil.bind<ViewDataBinding>(itemView)
            if (binding != null) {
                bindPosition(binding, viewType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return itemView
    }

    abstract fun bindPosition(binding: ViewDataBinding, viewType: Int)

    abstract fun getLayoutRes(type: Int): Int
}
