/*
 * Shows a horizontal list panel for the adapter and index carried by an AdapterPosition event, and
 * hides it again when the close view is tapped. recyclerPanelShowing is true only while a show or
 * hide fade is running, and the close handler ignores taps during that window. Closing posts a
 * ClearEvent on the same store, which OperatePanel listens for. The adapter is detached only once
 * the hide fade ends. A RecyclerAdapter replaced by a different one, or still attached at
 * onDestroy2, has recycleHolders() called on it.
 */
package app.sticker.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.presenter.event.EventListener
import app.list.adapter.BaseItemAdapter as RecyclerAdapter
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AdapterPosition
import sticker.event.ClearEvent
import sticker.text.state.TextStickerPlaceholder

class RecyclerPanel : BasePresenter() {
    private lateinit var recyclerPanelView: View
    private lateinit var closeView: View
    private lateinit var recyclerView: RecyclerView

    /**
     * Set true when a fade starts; both fade end callbacks reset it to false.
     */
    private var recyclerPanelShowing: Boolean = false

    override fun onViewAttached() {
        super.onViewAttached()
        recyclerPanelView = findViewById(R.id.recycler_panel)
        closeView = findViewById(R.id.close_iv)
        recyclerView = findViewById(R.id.recycler_view)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        (recyclerView.adapter as RecyclerAdapter<*>?)?.recycleHolders()
    }

    override fun onBind(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        val editContext = editContext
        // Wiring runs only while isModelBound() is false, so a repeat bind that reports the model
        // as bound neither stacks listeners nor hides the panel again.
        if (!isModelBound()) {
            closeView.setOnClickListener {
                if (recyclerPanelShowing) {
                    return@setOnClickListener
                }
                hideRecyclerPanel()
                editContext?.store?.post(ClearEvent())
            }

            recyclerView.layoutManager = LinearLayoutManager(callerContext.activity, RecyclerView.HORIZONTAL, false)

            editContext?.store?.register(object : EventListener<AdapterPosition>() {
                override fun onEvent(event: AdapterPosition) {
                    showRecyclerPanel(event.adapter, event.index)
                }
            })

            recyclerPanelView.visibility = View.GONE
        }
    }

    private fun hideRecyclerPanel() {
        recyclerPanelShowing = true
        recyclerPanelView.visibility = View.VISIBLE
        recyclerPanelView.alpha = 1f
        recyclerPanelView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                recyclerPanelView.alpha = 0f
                recyclerPanelView.visibility = View.GONE
                // The list keeps its adapter through the fade and loses it only once the panel is
                // fully hidden.
                recyclerView.adapter = null
                recyclerPanelShowing = false
            }
        }).start()
    }

    private fun showRecyclerPanel(adapter: RecyclerAdapter<*>, position: Int) {
        val oldAdapter = recyclerView.adapter
        // Only a different RecyclerAdapter gets its holders recycled; showing the same adapter
        // again keeps them.
        if (oldAdapter != null && oldAdapter != adapter && oldAdapter is RecyclerAdapter<*>) {
            oldAdapter.recycleHolders()
        }

        recyclerPanelShowing = true
        recyclerView.adapter = adapter
        // Scrolling before the fade starts makes the panel appear already positioned at the
        // event's index.
        recyclerView.scrollToPosition(position)
        recyclerPanelView.visibility = View.VISIBLE
        recyclerPanelView.alpha = 0f
        recyclerPanelView.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                recyclerPanelView.alpha = 1f
                recyclerPanelShowing = false
            }
        }).start()
    }
}
