/*
 * Drives the follow button for a location tag. The follow state is the model's tagFollowed flag,
 * which isFavorite and setFavorite read and write. createOperator builds the follow action that
 * performs the change, and matching LocationTagEvents set the icon's selected state from the
 * response.
 */
package location.tag.presenter

import app.search.util2.isSameLocationTag
import app.tag.log.TagLogger
import app.tag.presenter.context.TagContext
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import favorite.follow.LikeAction
import favorite.follow.LocationFollowPresenter
import location.tag.event.LocationTagEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationTagFavoritePresenter : FavoritePresenter<LocationTagIntentParams, TagContext>() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationTagEvent) {
        if (!event.isSameLocationTag(model)) return

        val locationTag = event.response.locationTag
        // A response without a location object leaves the icon unchanged.
        if (locationTag != null) {
            icon?.isSelected = locationTag.isTagFollowed
        }
    }

    override fun toggleFavorite() {
        super.toggleFavorite()
    }

    override fun createOperator(): LikeAction? {
        // Without a location tag in the model there is nothing to follow, so no operator is
        // returned.
        if (model?.locationTag == null) return null
        return object : LocationFollowPresenter(callerContext!!.activity, model?.locationTag!!, "LOCATION_TAG_FAVORITE") {

            override fun onPreApply(favorite: Boolean) {
                super.onPreApply(favorite)
                // Also passes the requested follow state to TagLogger.
                TagLogger.setLocationEnabled(favorite)
            }
        }
    }

    override fun isFavorite(): Boolean {
        // Treated as not followed when no model is bound.
        return model?.tagFollowed ?: false
    }

    override fun setFavorite(favorite: Boolean) {
        model?.tagFollowed = favorite
    }
}
