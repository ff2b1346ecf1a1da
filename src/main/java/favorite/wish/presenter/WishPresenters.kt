/*
 * Builds the presenter tree for one wish-list cell by attaching child presenters to view ids in
 * the item layout. The children cover the cover image, cover clicks, notice, name, regular and
 * discount prices, the buy action and the favourite toggle. Each child is tied to the view with
 * its id.
 */
package favorite.wish.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishBuyPresenter
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishClickPresenter
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishDiscountPricePresenter
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishNamePresenter
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishNoticePresenter
import com.dalrario.kwik.favorite.tab.wish.presenter.FavoriteWishPricePresenter
import com.dalrario.kwik.model.feed.Product

class WishPresenters : ItemPresenter<Product>(){
    init {
        addChild(R.id.cover_view, WishAvatarPresenter())
        // The cover id gets a second child, so the image presenter and the click presenter share
        // that view.
        addChild(R.id.cover_view, FavoriteWishClickPresenter())

        addChild(R.id.notice_view, FavoriteWishNoticePresenter())
        addChild(R.id.name_view, FavoriteWishNamePresenter())

        addChild(R.id.price_view, FavoriteWishPricePresenter())
        addChild(R.id.discount_price_view, FavoriteWishDiscountPricePresenter())

        addChild(R.id.buy_view, FavoriteWishBuyPresenter())

        // This child reads and writes the product's isFavorite flag.
        addChild(R.id.favorite_view, WishFavoritePresenter())
    }
}
