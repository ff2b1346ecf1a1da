/*
 * Snaps a RecyclerView one page at a time like PagerSnapHelper, but adds 16dp to the horizontal
 * snap distance the parent computes. When the parent returns null, nothing is adjusted and null is
 * passed on.
 */
package com.dalrario.kwik.music.discover.presenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.common.ui.DensityUtils

class PlaylistMusicSnapHelper : PagerSnapHelper() {
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val arrays = super.calculateDistanceToFinalSnap(layoutManager, targetView)
        if (arrays != null) {
            arrays[0] += DensityUtils.dpToPx(16f)
        }
        return arrays
    }
}
