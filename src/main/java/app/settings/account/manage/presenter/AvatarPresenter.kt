/*
 * On each bind, sets the arrow drawable, themed from the caller's activity, on the view this
 * presenter is attached to.
 */
package app.settings.account.manage.presenter

import android.widget.ImageView
import app.core.presenter.Presenter2
import app.settings.account.manage.CallerContext
import com.dalrario.kwik.model.user.User
import settings.theme.setArrowDrawable

class AvatarPresenter : Presenter2<User, CallerContext>(){

    override fun onBind2(model: User, callerContext: CallerContext) {
        super.onBind2(model, callerContext)
        // The attached view must be an ImageView for this typed lookup to succeed.
        val arrow = getView2<ImageView>()
        arrow.setArrowDrawable(callerContext.activity)
    }
}
