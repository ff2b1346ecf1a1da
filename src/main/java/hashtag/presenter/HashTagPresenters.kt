/*
 * Assembles the hashtag page's presenter tree, pairing each child with the view id it binds. The
 * share view is backed by HashTagBannerPresenter, while HashTagSharePresenter backs the shoot
 * button.
 */
package hashtag.presenter

import app.tag.page.presenter.BackPresenter
import app.tag.page.presenter.TagPagePresenter
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.tag.base.presenter.TagAppBarPresenter
import com.dalrario.kwik.tag.hashtag.presenter.HashTagAvatarPresenter
import com.dalrario.kwik.tag.hashtag.presenter.HashTagDescPresenter
import com.dalrario.kwik.tag.hashtag.presenter.HashTagParticipateCountPresenter

public class HashTagPresenters : TagPagePresenter<HashTagIntentParams>() {

    init {
        addChild(R.id.back_view, BackPresenter())
        addChild(R.id.favorite_view, HashTagFavoritePresenter())
        addChild(R.id.share_view, HashTagBannerPresenter())
        // The title presenter is added with id 0 and finds its own views through bindView.
        addChild(0, HashTagTitlePresenter())
        addChild(0, TagAppBarPresenter())
        addChild(0, HashTagDescPresenter())
        addChild(R.id.tag_cover_view, HashTagEventPresenter())
        addChild(R.id.tag_thumbnail_view, HashTagAvatarPresenter())
        addChild(R.id.tag_participate_count_view, HashTagParticipateCountPresenter())
        addChild(R.id.shoot_view, HashTagSharePresenter())
    }
}
