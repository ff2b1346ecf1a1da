/*
 * Sets a location placeholder on the avatar image and makes a click open the tag's coordinates in
 * the Google Maps app. If that app cannot resolve the intent, the same intent is retargeted to the
 * Maps website search URL. Clicks do nothing when both coordinates are exactly 0.0.
 */
package com.dalrario.kwik.tag.location.presenter

import android.content.Intent
import android.net.Uri
import app.tag.log.TagLogger
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.common.ui.ViewClickUtils
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.tag.R
import io.reactivex.functions.Consumer

class LocationTagAvatarPresenter : TagPagePresenter<LocationTagIntentParams>() {

    private val avatarViewLazy = lazy { rootView as KwaiImageView }

    override fun onBind(model: LocationTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        mAvatarView.hierarchy.setPlaceholderImage(R.drawable.ic_location_66)
        ViewClickUtils.onClick(mAvatarView, Consumer<Any> {
            // Both coordinates at exactly 0.0 are treated as no location. For example, (0.0, 12.5)
            // still opens the map.
            if (model.latitude != 0.0 || model.longitude != 0.0) {
                TagLogger.logLocationDetail()
                // Builds a geo: URI from the raw doubles; latitude 31.2 and longitude 121.5 give
                // geo:31.2,121.5.
                val gmmIntentUri = Uri.parse("geo:${model.latitude},${model.longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // resolveActivity returns null when nothing in the Maps package handles the
                // intent, which selects the website branch.
                if (mapIntent.resolveActivity(viewContext.packageManager) != null) {
                    // Launched from the caller context's activity, not from the view context used
                    // for the package lookup.
                    callerContext.activity.startActivity(mapIntent)
                } else {
                    // Maps app not installed: open the location on the maps website instead
                    mapIntent.data = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + model.latitude + "," + model.longitude)
                    callerContext.activity.startActivity(mapIntent)
                }
            }
        })
    }

    val mAvatarView: KwaiImageView
        get() = avatarViewLazy.value
}
