/*
 * Serves as a carousel item container that grows toward scaleFactor as it nears the center and
 * forwards selection events to registered listeners. The layout manager calls applyProgress and
 * onIndexSelected on it.
 */
package com.dalrario.kwik.elrerix.horizontal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager
import java.util.concurrent.CopyOnWriteArrayList

class TransformableConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle), ElreRixHorizontalLayoutManager.Transformable, ElreRixHorizontalLayoutManager.Selectable {

    fun addListener(listener: SelectionListener) {
        listeners.add(listener)
    }

    override fun onIndexSelected(index: Int) {
        for (listener in listeners) {
            listener.onChildSelected(index)
        }
    }

    /**
     * A copy-on-write list lets a listener register another listener during notification without
     * breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<SelectionListener>()

    /**
     * Progress 0 gives scale 1 and progress 1 gives scaleFactor; with scaleFactor 1.3 and progress
     * 0.5 the scale is 1.15. With the default of 1, every child keeps scaleY 1, so
     * findLargestIndex keeps the first child.
     */
    override fun applyProgress(progress: Float) {
        scaleX = 1f + progress * (scaleFactor - 1)
        scaleY = 1f + progress * (scaleFactor - 1)
    }

    var scaleFactor = 1f

    interface SelectionListener {
        fun onChildSelected(index: Int)
    }

}
