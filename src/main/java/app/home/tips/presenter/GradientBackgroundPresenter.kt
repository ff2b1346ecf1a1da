/*
 * On every bind, paints the view with a top-to-bottom gradient running from transparent to the
 * color_0e0e11 resource. Each bind builds a new drawable and assigns it as the background. That
 * replaces the previous background rather than layering on top of it.
 */
package app.home.tips.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed

import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import app.config.DrawableBuilder

class GradientBackgroundPresenter : Presenter2<Feed, TagFeedPresenter>() {
    public override fun onBind2(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(feed, callerContext)
        val view = getView<View>()
        val builder = DrawableBuilder.gradient(0)

        builder.withGradientColorRes(intArrayOf(R.color.color_transparent, R.color.color_0e0e11), GradientDrawable.Orientation.TOP_BOTTOM)
        val drawable = builder.build()
        view.background = drawable
    }
}
