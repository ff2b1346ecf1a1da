/*
 * Attaches the home bottom-area presenters as children, each with either a view id or 0, in the
 * order shown, including the one-time guide and the shoot guide.
 */
package app.home.guide

import app.home.shootguide.ShootGuidePresenter
import app.homepage.state.HomeContext
import com.dalrario.kwik.homepage.R
import com.xyz.library.mvps.Presenter

class HomeLayoutPresenter : Presenter<Any, HomeContext>() {
    init {
        addChild(0, HomeGuidePresenter())
        addChild(R.id.bottom_shadow, HomeBottomShadowPresenter())
        addChild(0, HomeTabPresenter())
        addChild(0, MeTabPresenter())
        addChild(R.id.bottom_layout, HomeLayoutBackgroundPresenter())
        addChild(R.id.v_shootGuide, ShootGuidePresenter())
    }
}
