/*
 * Reuses the shoot button presenter but makes its view invisible once attached, so it still takes
 * layout space.
 */
package location.tag.presenter

import android.view.View
import app.tag.page.presenter.ShootPresenter
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams

class LocationTagShootPresenter : ShootPresenter<LocationTagIntentParams>() {

    override fun onViewAttached() {
        super.onViewAttached()
        shootView.visibility = View.INVISIBLE
    }
}
