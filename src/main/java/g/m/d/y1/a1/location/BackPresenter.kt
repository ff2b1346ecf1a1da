/*
 * Binds the back button: the close icon is set on the root view, which must be an ImageView, only
 * while isModelBound is false, and each bind attaches a BackClickListener.
 */
package g.m.d.y1.a1.location

import android.widget.ImageView
import app.core.presenter.Presenter2
import g.m.d.publish.hashtag.ActivityHolder
import app.theme.view.ThemeViews
import com.dalrario.kwik.publish.R

class BackPresenter: Presenter2<Any, ActivityHolder>() {
    override fun onBind(model: Any, callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            ThemeViews.setIconDrawable(rootView as ImageView, R.drawable.ic_off_white_24)
        }
        rootView.setOnClickListener(BackClickListener(callerContext))
    }
}
