/*
 * Lays out a vertical list as a picker wheel: after each layout pass and each vertical scroll,
 * every visible row is scaled and recoloured by how close its centre is to the middle of the list.
 * Scaling is largest at the centre and falls to normal size one row height away, while the text
 * colour moves from the selected colour to the unselected one.
 */
package com.dalrario.kwik.login.base.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.graphics.util.evaluate
import app.common.ui.graphics.util.getColor2
import app.common.ui.graphics.util.spToPx
import app.util2.AttrUtils
import com.dalrario.kwik.login.R
import kotlin.math.abs

class WheelLayoutManager(private val hostContext: Context) : LinearLayoutManager(
    hostContext,
    VERTICAL, false
) {
    /**
     * Ratio of 15sp to 20sp in pixels, about 0.75, so the row exactly at the centre is drawn at
     * about 1.75 times its size.
     */
    private val scaleRatio =
        spToPx(15.0f) / (spToPx(20.0f) * 1.0f)

    /**
     * Returns 0 when horizontal, so no vertical scroll is consumed; otherwise rescales after the
     * parent has moved the rows, so the positions read are current.
     */
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ): Int = if (orientation == VERTICAL) {
        val result = super.scrollVerticallyBy(dy, recycler, state)
        applyWheelScale()
        result
    } else 0

    // Scales each child and blends its text colour by its distance from the centre line.
    private fun applyWheelScale() {
        val center = height / 2f
        for (i in 0..childCount) {
            getChildAt(i)?.run {
                val childCenter = (getDecoratedTop(this) + getDecoratedBottom(this)) / 2f
                // Distance from the centre in child heights, capped at 1. Half a height away gives
                // 0.5 and scale 1.375.
                val scaleFraction =
                    (abs(center - childCenter) / getDecoratedMeasuredHeight(this)).coerceAtMost(1f)

                val scale = 1.0f + scaleRatio * (1.0f - scaleFraction)
                // Pivot at the left edge and the row's own vertical middle, since height inside
                // run is the child's, so rows grow rightwards and evenly up and down.
                pivotX = 0F
                pivotY = height / 2f
                scaleX = scale
                scaleY = scale

                ((this as ViewGroup).getChildAt(0) as TextView).apply {
                    setTextColor(
                        evaluate(
                            fraction = scaleFraction,
                            startValue = getColor2(AttrUtils.getResourceId(hostContext, R.attr.login_account_title_text_color)),
                            endValue = getColor2(AttrUtils.getResourceId(hostContext, R.attr.login_account_birthday_unselect_text_color))
                        )
                    )
                }
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Without this the first frame shows unscaled rows until the user scrolls.
        applyWheelScale()
    }
}
