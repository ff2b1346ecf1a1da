package com.dalrario.kwik.music.discover.presenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import d.u.a.v
import app.common.ui.DensityUtils

class PlaylistMusicSnapHelper : v() {
    /**
     * Adds 16dp to the first value of the parent's result; a null result is returned unchanged.
     */
    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val arrays = super.c(layoutManager, targetView)
        if (arrays != null) {
            arrays[0] += DensityUtils.dpToPx(16f)
        }
        return arrays
    }
}
