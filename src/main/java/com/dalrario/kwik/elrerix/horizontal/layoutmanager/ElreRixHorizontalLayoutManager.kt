/*
 * Lays out a horizontal carousel on top of LinearLayoutManager, scaling each item by its distance
 * from the center and keeping track of one selected adapter position. Every scroll and layout pass
 * runs updateItemScales, which pushes a 0..1 progress into each Transformable view inside each
 * child. Selection reads the result back: findLargestIndex picks the child with the largest
 * scaleY, so it relies on some Transformable changing the child's scaleY. Once scrolling goes
 * idle, or a layout completes, that child becomes selected, and every Selectable view in the
 * visible children is told the new index. scrollToCenter computes a pixel offset to bring a target
 * position to the center.
 */
package com.dalrario.kwik.elrerix.horizontal.layoutmanager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tab.AppContext

class ElreRixHorizontalLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean

) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The offset is the gap between the centers of the current largest item and its neighbour
     * toward the target, plus one full item width for each further step; for example, going from 2
     * to 5 with a 120 px gap and 120 px items gives 120 + 2 * 120 = 360, negated when moving left.
     * Nothing happens if either view is not attached.
     */
    fun scrollToCenter(recyclerView: RecyclerView, position: Int, smooth: Boolean = true, ani: Boolean = true) {
        if (position == selectedIndex) return
        val origin = findLargestIndex()
        var currentView = findViewByPosition(origin)
        var targetView = if (selectedIndex < position) {
            findViewByPosition(origin + 1)
        } else {
            findViewByPosition(origin - 1)
        }


        if (currentView != null && targetView != null) {
            val space = Math.abs((targetView.left + targetView.right) / 2 - (currentView.left + currentView.right) / 2)
            val count = (Math.abs(selectedIndex - position) - 1) * getItemFullWidth(targetView)
            var offset = space + count
            if (selectedIndex > position) {
                offset *= -1
            }
            smoothScroll = smooth
            // With animation, selection follows later from onScrollStateChanged when the scroll
            // goes idle; without it, the selection is set right away.
            if (ani) {
                recyclerView.smoothScrollBy(offset, 0)
            } else {
                recyclerView.scrollBy(offset, 0)
                setSelectedIndex(position)
            }
        }
    }

    /**
     * Scale is 1 at the center and drops by 1 for every measuredWidth of distance: with a center
     * of 540 and items 240 wide, a child centered at 600 gets 0.75 and one at 660 gets 0.5. A
     * position becomes centeredIndex only when its scale goes above 0.5, and it vibrates only when
     * biasCheck is true.
     */
    fun updateItemScales(biasCheck: Boolean) {
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // 1 when the item sits at the center, dropping by 1 per item width of distance
            var scale = (1.toFloat() - Math.abs(center - (child.left + child.right) / 2f)
                    / child.measuredWidth)
            val position = getPosition(child)
            if (centeredIndex != position && scale > 0.5f) {
                centeredIndex = position
                if (biasCheck) {
                    vibrateDevice()
                }
            }
            // Clamped only after the centering check, so views never get a negative progress.
            scale = Math.max(0f, scale)

            applyScaleRecursive(child, scale)
        }
    }

    fun getItemFullWidth(itemView: View): Int {
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredWidth(itemView) + lp.leftMargin + lp.rightMargin
    }

    /**
     * Returns the adapter position of the child with the largest scaleY, keeping the first on ties, or
     * -1 when no child is scaled above 0.
     */
    fun findLargestIndex(): Int {
        var result = -1
        var maxScale = 0f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null && maxScale < child.scaleY) {
                maxScale = child.scaleY
                result = getPosition(child)
            }
        }
        return result
    }

    /**
     * Setting centeredIndex too stops the item that is now selected from vibrating on the next
     * scale pass.
     */
    fun setSelectedIndex(position: Int) {
        if (selectedIndex == position) return
        selectedIndex = position
        centeredIndex = position
        smoothScroll = true
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view != null) {
                notifySelectionRecursive(view, position)
            }
        }
    }

    /**
     * Goes depth first and notifies descendants before the view itself.
     */
    private fun notifySelectionRecursive(view: View, index: Int){
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                notifySelectionRecursive(view.getChildAt(i), index)
            }
        }
        if (view is Selectable)
            (view as Selectable).onIndexSelected(index)
    }

    /**
     * Rescales straight after layout without vibrating.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateItemScales(false)
    }

    interface ScrollListener {
        fun onScrolled(positionX: Float)
    }

    private var scrollListener: ScrollListener? = null
    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Select the item that is largest after layout
        val largestIndex = findLargestIndex()
        if (largestIndex >= 0) {
            val largestChild = findViewByPosition(largestIndex)
            val leading = getPosition(largestChild!!)
            if (leading != selectedIndex) {
                setSelectedIndex(leading)
            }
        }
    }

    /**
     * An idle scroll selects whichever item ended up largest.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val leading = findViewByPosition(findLargestIndex())
            if (leading != null) {
                setSelectedIndex(getPosition(leading))
            }
        }
    }

    /**
     * Does nothing and returns 0 unless horizontal; reports the x of the first attached child to
     * the listener.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var scrolled = 0
        if (orientation == RecyclerView.HORIZONTAL) {
            scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            updateItemScales(smoothScroll)
            val first = getChildAt(0)
            if (first != null) {
                scrollListener?.onScrolled(first.x)
            }
        }
        return scrolled
    }

    private fun applyScaleRecursive(view: View, scale: Float) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyScaleRecursive(view.getChildAt(i), scale)
            }
        }
        if (view is Transformable) {
            (view as Transformable).applyProgress(scale)
        }
    }

    interface Transformable {
        fun applyProgress(progress: Float)
    }

    interface Selectable {
        fun onIndexSelected(position: Int)
    }


    /**
     * -1 means nothing selected or centered yet.
     */
    private var selectedIndex = -1
    private var centeredIndex = -1
    /**
     * Passed to updateItemScales as biasCheck, so it decides whether scrolling vibrates;
     * setSelectedIndex sets it back to true.
     */
    private var smoothScroll = true

    companion object {

        @SuppressLint("MissingPermission")
        private fun vibrateDevice() {
            val vibrator = AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(10)
        }
    }


}
