/*
 * Connects a product to LikeAction. The product's isFavorite flag is the follow state, and it is
 * overwritten after the base class posts its event.
 */
package favorite.follow

import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.model.feed.Product

open class ProductFollowPresenter(activity: BaseActivity, private val mProduct: Product, source: String) : LikeAction(activity,
        3, mProduct.id, source) {
    override fun isLiked(): Boolean {
        return mProduct.isFavorite
    }

    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        mProduct.isFavorite = like
    }
}
