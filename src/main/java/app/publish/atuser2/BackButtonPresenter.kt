/*
 * Sets the back button's icon and makes a tap close the hosting activity.
 */
package app.publish.atuser2

import android.view.View
import android.widget.ImageView
import app.core.presenter.Presenter2
import app.model.lists.Callbacks
import g.m.d.publish.hashtag.AtUserContext
import app.theme.view.ThemeViews
import com.dalrario.kwik.publish.R

class BackButtonPresenter : Presenter2<Callbacks, AtUserContext>() {
    override fun onBind(atUserProject: Callbacks, callerContext: AtUserContext) {
        super.onBind(atUserProject, callerContext)
        // The icon is set only while isModelBound is false, so later binds skip reloading it.
        if (!isModelBound) {
            ThemeViews.setIconDrawable(getView<ImageView>(), R.drawable.ic_off_white_24)
        }
        getView<View>().setOnClickListener(BackClickListener(callerContext))
    }

    /**
     * Finishes without calling setResult here, so unlike DoneClickListener it hands no selection
     * back.
     */
    class BackClickListener(private val callerContext: AtUserContext) : View.OnClickListener {
        override fun onClick(v: View) {
            callerContext.activity.finish()
        }
    }
}
