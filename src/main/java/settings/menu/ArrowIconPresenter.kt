/*
 * Sets the arrow drawable on its ImageView each time it is bound, passing the caller's activity to
 * setArrowDrawable.
 */
package settings.menu

import android.widget.ImageView
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import settings.theme.setArrowDrawable

class ArrowIconPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<ImageView>().setArrowDrawable(callerContext.activity)
    }
}
