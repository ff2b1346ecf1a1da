package feed.favorite

import app.net.retrofit.NetworkServices
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.feedoperator.favorite.FavoriteType
import io.reactivex.Single

/**
 * Sends a favorite change to the server.
 * The bool value is sent as
 *      + false to 0
 *      + true to 1
 * Emits true once the server responds.
 */
object FavoriteToggler {

    /**
     * singleOrError fails if the call emits no item or more than one; the response body itself is
     * discarded.
     */
    fun changeFavorite2(
        id: String,
        type: FavoriteType,
        isFavorite: Boolean
    ): Single<Boolean> {
        // The type goes out as its ordinal, so reordering FavoriteType entries changes the value
        // sent.
        return NetworkServices.getApiService().changeFavorite(
            id, type.ordinal, if (isFavorite) 1 else 0, null
        )
            .singleOrError()
            .map { true }
            .observeOn(RxSchedulers.AppSchedulers)
    }
}
