/*
 * Builds the location bottom section from three child presenters: the icon presenter, a click
 * presenter and the expandable section presenter, each added at index 0.
 */
package app.detail.bottom.location

import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.bottom.presenter.location.BottomLocationClickPresenter
import com.dalrario.kwik.model.Feed

class LocationPresenterGroup : Presenter2<Feed, DetailBottomLayout>() {
    init {
        this.addChild(0, LocationIconPresenter())
        this.addChild(0, BottomLocationClickPresenter())
        this.addChild(0, LocationSectionPresenter())
    }
}
