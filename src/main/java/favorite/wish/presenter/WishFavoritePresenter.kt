/*
 * Drives a wish-list cell's favourite toggle through a ProductFollowPresenter made for the bound
 * product with source GOODS_FAVORITE. Its favourite state is the product's isFavorite flag. With
 * no model bound, the state reads as false and writes do nothing.
 */
package favorite.wish.presenter

import app.list.adapter.ItemViewHolder
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.model.feed.Product
import favorite.follow.LikeAction
import favorite.follow.ProductFollowPresenter
import favorite.stats.FavoriteStats

class WishFavoritePresenter :  FavoritePresenter<Product, ItemViewHolder.HolderContext>(){
    override fun createOperator(): LikeAction? {
        // With no bound product there is nothing to toggle, so no operator is created.
        if (model == null)
            return null

        // The cast requires the cell's context to be a ThemedPageActivity. Each onPreApply call
        // also sends the liked value to FavoriteStats after the base handling.
        return object :ProductFollowPresenter(viewContext as BaseActivity, model!!, "GOODS_FAVORITE"){
            override fun onPreApply(liked: Boolean) {
                super.onPreApply(liked)
                FavoriteStats.setGoodsSwitch(liked)
            }
        }
    }

    override fun isFavorite(): Boolean {
        return model?.isFavorite ?: false
    }

    override fun setFavorite(favorite: Boolean) {
        model?.isFavorite = favorite
    }
}
