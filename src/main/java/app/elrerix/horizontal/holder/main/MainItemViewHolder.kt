/*
 * Builds a main item from five child presenters: cover, outline, not-downloaded flag and progress,
 * each tied to a view id, and CardViewHolder.
 */
package app.elrerix.horizontal.holder.main

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class MainItemViewHolder : ItemPresenter<ElreRixHorizontalItem>() {
    init {
        addChild(R.id.cover_view, CoverViewHolder())
        addChild(R.id.outline_view, OutlineViewHolder())
        addChild(R.id.undownload_flag_view, NotDownloadViewHolder())
        addChild(R.id.download_progress, ProgressViewHolder())
        // CardViewHolder is added with 0 rather than a view id.
        addChild(0, CardViewHolder())
    }
}
