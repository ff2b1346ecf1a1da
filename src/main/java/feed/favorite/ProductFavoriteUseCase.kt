/*
 * Toggles a product's favorite flag once the login gate lets it through. The local flag is flipped
 * before the request and flipped back if the stream errors.
 */
package feed.favorite

import app.common.ui.ResourceUtils
import app.page.ThemedPageActivity
import com.dalrario.kwik.R
import com.dalrario.kwik.feedoperator.favorite.FavoriteType
import com.dalrario.kwik.model.feed.Product
import auth.login.LoginGate
import io.reactivex.Maybe

object ProductFavoriteUseCase {

    fun toggleFavorite(
        activity: ThemedPageActivity,
        product: Product,
        doAfterLogin: () -> Unit
    ): Maybe<Boolean> {
        // The target value is computed once up front. For example, a current false gives true, and
        // that value is written to the product while the request gets its negation.
        val isFavorite = !product.isFavorite
        // An empty login Maybe skips doAfterLogin, the flag change and the request.
        return ensureLogin(activity)
            .doOnSuccess { doAfterLogin() }
            .flatMap {
                product.isFavorite = isFavorite
                FavoriteToggler.changeFavorite2(product.id, FavoriteType.PRODUCT, !isFavorite)
                    .toMaybe()
            }
            .doOnError { product.isFavorite = !isFavorite }
    }

    fun ensureLogin(activity: ThemedPageActivity): Maybe<Boolean> {
        val message = ResourceUtils.getString3(R.string.praise_to_login)
        return LoginGate.requireLogin(activity, "GOODS_FAVORITE", message)
    }
}
