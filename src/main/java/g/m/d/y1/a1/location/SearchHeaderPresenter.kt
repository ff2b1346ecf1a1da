/*
 * Styles the header of the location search page on each bind. The root gets a light fill with
 * rounded corners on one side only, the search bar gets a white fill, and the search icon is
 * tinted dark. The radius values are dp amounts converted to pixels once, when the class loads.
 */
package g.m.d.y1.a1.location

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import drawable.state.GradientBuilder
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.core.presenter.Presenter2
import g.m.d.publish.hashtag.ActivityHolder
import com.dalrario.kwik.publish.R

class SearchHeaderPresenter : Presenter2<Any, ActivityHolder>() {
            private lateinit var rootView14:View
            private lateinit var searchLocationLayout:LinearLayout
            private lateinit var searchView: ImageView

            override fun onViewAttached() {
                super.onViewAttached()
                rootView14 = findViewById(R.id.root_layout)
                searchLocationLayout = findViewById(R.id.ll_search_location)
                searchView = findViewById(R.id.search_iv)
            }

            override fun onBind(model: Any, callerContext: ActivityHolder) {
                super.onBind(model, callerContext)
                val b: GradientBuilder = DrawableBuilder.solid(R.color.color_f8f8f8, 0f);
                // Two corners get cornerRadius, 10dp in pixels, and the other two get 0.
                b.withCornerRadii(cornerRadius, cornerRadius, 0f, 0f);
                rootView14.background = b.build();
                // searchIconSize, 24dp in pixels, is used here as the search bar's radius
                // argument.
                searchLocationLayout.background = DrawableBuilder.solid(R.color.color_ffffff, searchIconSize).build();
                searchView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_seach_white_24, R.color.color_222222).build());
            }

        companion object {
            @JvmField
            val searchIconSize: Float = DensityUtils.dpToPx(24f).toFloat()
            @JvmField
            val cornerRadius: Float =  DensityUtils.dpToPx(10f).toFloat()
        }
}
