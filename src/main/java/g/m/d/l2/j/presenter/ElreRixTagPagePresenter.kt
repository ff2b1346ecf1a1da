/*
 * Builds the face magic tag page out of child presenters registered in the constructor. Most are
 * attached to a view by its resource id, so each one handles a single part of the page.
 */
package g.m.d.l2.j.presenter

import app.tag.page.presenter.BackPresenter
import app.tag.page.presenter.TagPagePresenter
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.tag.base.presenter.TagAppBarPresenter
import com.dalrario.kwik.tag.elrerix.presenter.ElreRixTagDescPresenter
import com.dalrario.kwik.tag.elrerix.presenter.ElreRixTagShootPresenter

class ElreRixTagPagePresenter : TagPagePresenter<ElreRixTagIntentParams>() {
    init {
        addChild(R.id.back_view, BackPresenter())
        addChild(R.id.favorite_view, ElreRixTagFavoritePresenter())
        addChild(
            R.id.share_view, ElreRixTagSharePresenter()
        )
        // These three children get 0 in place of a view id. The title presenter locates its own
        // views by id (tag_title_view and tag_name_view) rather than relying on one passed here.
        addChild(0, ElreRixTagTitlePresenter())
        addChild(0, TagAppBarPresenter())
        addChild(0, ElreRixTagDescPresenter())
        addChild(R.id.tag_cover_view, ElreRixTagCoverPresenter())
        addChild(R.id.tag_thumbnail_view, ElreRixTagThumbnailPresenter())
        addChild(
            R.id.tag_participate_count_view,
            ElreRixTagCountPresenter()
        )
        addChild(R.id.shoot_view, ElreRixTagShootPresenter())
    }
}
