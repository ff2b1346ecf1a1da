/*
 * Builds the composite presenter for theme and normal cells. It attaches one child presenter for
 * each view id in the cell layout; the name label is added only in forced test mode, and the
 * tap-handling presenter is added last under id 0.
 */
package app.elrerix.list.holder

import app.config2.TestConfig
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix

class ElreRixViewHolderFactory : ItemPresenter<ElreRix>() {
    init {
        addChild(R.id.cover_view, ElreRixCoverViewHolder())
        addChild(R.id.selected_view, ElreRixSelectedViewHolder())
        addChild(R.id.undownload_flag_view, ElreRixUndownloadViewHolder())
        addChild(R.id.download_progress, ElreRixProgressViewHolder())
        if (TestConfig.isForceElreRixTestMode()) {
            addChild(R.id.name_view, ElreRixNameViewHolder())
        }
        addChild(0, ElreRixNormalViewHolder())
    }
}
