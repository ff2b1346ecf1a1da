/*
 * Builds the location tag page header from child presenters, each attached to one view id in the
 * fragment layout and each typed on LocationTagIntentParams. The favorite, cover and title
 * children also listen for LocationTagEvent, so a feed response refreshes the header.
 */
package location.tag.presenter

import app.tag.page.presenter.BackPresenter
import app.tag.page.presenter.TagPagePresenter
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.tag.base.presenter.TagAppBarPresenter
import com.dalrario.kwik.tag.location.presenter.LocationTagAuthorPresenter
import com.dalrario.kwik.tag.location.presenter.LocationTagAvatarPresenter
import com.dalrario.kwik.tag.location.presenter.LocationTagParticipateCountPresenter

class LocationTagPresenterSet : TagPagePresenter<LocationTagIntentParams>() {
    init {
        addChild(R.id.back_view, BackPresenter<LocationTagIntentParams>())
        addChild(R.id.favorite_view, LocationTagFavoritePresenter())
        addChild(R.id.share_view, LocationTagSharePresenter())
        // The title and app bar presenters are added with id 0 instead of a specific view; the
        // title presenter finds its two text views itself through bindView.
        addChild(0, LocationTagTitlePresenter())
        addChild(0, TagAppBarPresenter<LocationTagIntentParams>())
        addChild(R.id.tag_author_view, LocationTagAuthorPresenter())
        // The cover view is driven by LocationTagEventPresenter, which forwards matching
        // LocationTagEvents to the cover logic.
        addChild(R.id.tag_cover_view, LocationTagEventPresenter())
        addChild(R.id.tag_thumbnail_view, LocationTagAvatarPresenter())
        addChild(R.id.tag_participate_count_view, LocationTagParticipateCountPresenter())
        addChild(R.id.shoot_view, LocationTagShootPresenter())
    }
}
