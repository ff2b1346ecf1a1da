/*
 * Sets the attached view's height to the screen height minus 65 dp. For a 2000 px screen where 65
 * dp converts to 195 px, the height becomes 1805 px.
 */
package comment.tab.presenter

import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.ScreenSizes
import app.core.presenter.Presenter2
import com.dalrario.kwik.model.Feed

class ContentHeightPresenter : Presenter2<Feed, FragmentHolder>() {

    override fun onViewAttached() {
        super.onViewAttached()
        getView<View>().layoutParams.height = ScreenSizes.getHeight() - DensityUtils.dpToPx(65f)
    }
}
