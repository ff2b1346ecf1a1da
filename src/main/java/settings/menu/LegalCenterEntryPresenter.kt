/*
 * Turns the legal center row into a link, because each bind sets a click listener that launches
 * LegalCenterActivity from the caller's activity, without the background change the other rows
 * make.
 */
package settings.menu

import android.view.View
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import com.dalrario.kwik.settings.legalcenter.LegalCenterActivity

class LegalCenterEntryPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().setOnClickListener {
            LegalCenterActivity.launch(callerContext.activity)
        }
    }
}
