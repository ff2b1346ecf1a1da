/*
 * Header presenter whose only child, at index 0, draws the title-bar shadow.
 */
package app.home.feed.header

import app.core.home.feed.HomeMainFragment
import app.core.presenter.Presenter2

class HomeHeaderPresenter : Presenter2<Any, HomeMainFragment>() {

    init {
        addChild(0, TitleBarShadowPresenter())
    }
}
