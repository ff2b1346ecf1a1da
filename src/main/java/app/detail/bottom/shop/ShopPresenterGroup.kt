/*
 * Builds the shop bottom section from a click presenter and the expandable section presenter, each
 * added at index 0.
 */
package app.detail.bottom.shop

import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.bottom.presenter.shop.BottomShopClickPresenter
import com.dalrario.kwik.model.Feed
import app.core.presenter.Presenter2

class ShopPresenterGroup : Presenter2<Feed, DetailBottomLayout>() {
    init {
        this.addChild(0, BottomShopClickPresenter())
        this.addChild(0, ShopSectionPresenter())
    }
}
