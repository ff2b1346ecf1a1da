/*
 * Opens the location tag page when the bottom location button is tapped. The click reads the
 * presenter's current model, records an exposure that includes whether the button is expanded at
 * that moment, and then asks the TagIntentFactory module for an intent built from the location's
 * tag id and name. With no model, or a feed without a location, nothing is tracked and nothing is
 * launched.
 */
package com.dalrario.kwik.detail.bottom.presenter.location

import app.common.ui.ViewClickUtils
import detail.analytics.LocationTracker
import detail.bottom.BottomPresenterBase
import app.feed.article.getLocation
import app.tag.intent.TagIntentFactory
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.xyz.library.inject.module.ModuleManager

class BottomLocationClickPresenter : BottomPresenterBase() {

    private val mLocationIconView: DetailBottomExpandButton by bindSelfView()

    override fun onCreate() {
        super.onCreate()
        ViewClickUtils.setOnFilterClickListener(mLocationIconView) {
            val feed = model ?: return@setOnFilterClickListener
            // Tracking runs before the launch, so the recorded expanded state is the one the user
            // tapped.
            feed.getLocation()?.let { LocationTracker.trackLocationExposure(it, mLocationIconView.isExpanded()) }

            startLocationActivity(feed)
        }
    }

    private fun startLocationActivity(feed: Feed) {
        feed.getLocation()?.let { location ->
            val params = LocationTagIntentParams(location.tagId, location.tagName)
            // The factory is looked up through ModuleManager on every click rather than being held
            // in a field.
            val intent = ModuleManager.getModule(TagIntentFactory::class.java).createTagIntent(params)
            viewContext.startActivity(intent)
        }
    }
}
