/*
 * Sets the root ImageView's image to ic_more_down, tinted white, each time the view is attached;
 * there is no binding or other state.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar.expand

import android.widget.ImageView
import app.config.DrawableBuilder
import com.dalrario.kwik.detail.R
import detail.presenter.DetailPresenterBase

class DetailTitleExpendNarrowPresenter : DetailPresenterBase() {

    private val narrowView: ImageView by lazy { rootView as ImageView }

    override fun onViewAttached() {
        super.onViewAttached()
        narrowView.setImageDrawable(
            DrawableBuilder
                .tint(R.drawable.ic_more_down, R.color.color_ffffff)
                .build()
        )
    }

}
