/*
 * Builds the expanded info panel in its init block by attaching child presenters to view ids:
 * description, publish time, two rich-media name presenters, follow and collapse buttons. Three
 * more presenters are attached with id 0, for available space, animation and user info. This class
 * only wires children together and holds no state of its own.
 */
package app.detail.userinfo

import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.recycler.presenter.titlebar.expand.DetailTitleExpendAdjustSizePresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.expand.DetailTitleExpendAnimPresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.expand.DetailTitleExpendFollowPresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.expand.DetailTitleExpendNarrowPresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.expand.DetailTitleExpendRichMediaNamePresenter
import detail.presenter.DetailPresenterBase

/*
 * 类型：展开信息
 */
class ExpandTitlePresenter : DetailPresenterBase() {
    init {
        // 标题
        addChild(R.id.feed_desc_view, FeedDescPresenter())

        // 发表时间
        addChild(R.id.feed_create_time_view, CreateTimePresenter())

        // RichMediaNamePresenter sets the tag container's visibility from the feed's music or
        // elreRix value and caps the widths of the two names.
        addChild(R.id.tag_container, RichMediaNamePresenter())

        // A second presenter is bound to the same tag container view, so both presenters act on
        // one view.
        addChild(R.id.tag_container, DetailTitleExpendRichMediaNamePresenter())

        // 关注 按钮
        addChild(R.id.follow_button, DetailTitleExpendFollowPresenter())

        // 收起 按钮
        addChild(R.id.narrow_view, DetailTitleExpendNarrowPresenter())

        // 设置可用空间
        addChild(0, DetailTitleExpendAdjustSizePresenter())

        // 动画
        addChild(0, DetailTitleExpendAnimPresenter())

        addChild(0, UserInfoPresenter())
    }
}
