/*
 * Assembles the standard child presenters of a detail page in its initializer, so every subclass
 * starts with the same set. The two double-click presenters are attached under the double-click
 * container id, and the rest are attached under 0.
 */
package detail.presenter

import app.config2.TestConfig
import app.detail.guide.DetailGuides
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.recycler.presenter.DetailLongClickPresenter
import com.dalrario.kwik.detail.recycler.presenter.DetailVotePresenter
import com.dalrario.kwik.detail.recycler.presenter.DetailWarningMessagePresenter
import detail.avatar.presenter.DetailTitleBarPresenter

open class DetailPresenterSet : DetailPresenterBase() {

    init {
        addChild(0, ClickPresenter())
        addChild(R.id.double_click_container, DoubleClickLikePresenter())
        addChild(R.id.double_click_container, LikeAnimPresenter())
        addChild(0, DetailLongClickPresenter())
        addChild(0, DetailTitleBarPresenter())
        addChild(0, PageChangePresenter())
        addChild(0, DetailWarningMessagePresenter())
        addChild(0, DetailGuides())
        addChild(0, DetailVotePresenter())
        // CaptionPresenter joins the set only when TestConfig.isExpTag() returns true at
        // construction.
        if (TestConfig.isExpTag()) {
            addChild(0, CaptionPresenter())
        }
    }
}
