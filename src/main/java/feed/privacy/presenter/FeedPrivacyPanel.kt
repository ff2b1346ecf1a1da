/*
 * Groups the four feed privacy rows under one presenter. Its constructor registers a child
 * presenter for each row's view ID: visibility, comments, duets and downloads. Attaching and
 * binding this panel passes the Feed and context to all four children.
 */
package feed.privacy.presenter

import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.feed.privacy.presenter.FeedCommentPrivacyPresenter
import com.dalrario.kwik.settings.feed.privacy.presenter.FeedDownloadPrivacyPresenter
import com.dalrario.kwik.settings.feed.privacy.presenter.FeedDuetPrivacyPresenter

class FeedPrivacyPanel : FeedPrivacyPresenter() {
    init {
        addChild(R.id.visible_privacy_view, VisiblePrivacyPresenter())
        addChild(R.id.comment_privacy_view, FeedCommentPrivacyPresenter())
        addChild(R.id.duet_privacy_view, FeedDuetPrivacyPresenter())
        addChild(R.id.download_privacy_view, FeedDownloadPrivacyPresenter())
    }
}
