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

    /**
     * Views are matched by id. Share goes to the banner presenter, which shares, and shoot goes to
     * HashTagSharePresenter, which opens recording. Presenters added with 0 bind their own views,
     * as the title presenter does.
     */
    init {
        add(R.id.back_view, BackPresenter())
        add(R.id.favorite_view, HashTagFavoritePresenter())
        add(R.id.share_view, HashTagBannerPresenter())
        add(0, HashTagTitlePresenter())
        add(0, TagAppBarPresenter())
        add(0, HashTagDescPresenter())
        add(R.id.tag_cover_view, HashTagEventPresenter())
        add(R.id.tag_thumbnail_view, HashTagAvatarPresenter())
        add(R.id.tag_participate_count_view, HashTagParticipateCountPresenter())
        add(R.id.shoot_view, HashTagSharePresenter())
    }
}
