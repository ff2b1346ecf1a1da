/*
 * Styles the cover slot once each time the view is attached rather than on every bind. It sets a
 * solid background and places a tinted effects icon on top, so it never reads the model.
 */
package favorite.elrerix.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.mvps.bindSelfView

class ElreRixCoverPresenter : ItemPresenter<ElreRix>() {

	private val mCoverView by bindSelfView<ImageView>()

	override fun onViewAttached() {
		super.onViewAttached()
		mCoverView.background = DrawableBuilder.solid(R.color.color_66222222).build()
		mCoverView.setImageDrawable(
			DrawableBuilder.tinted(R.drawable.ic_effects_16, R.color.color_ffffff).build()
		)
	}
}
