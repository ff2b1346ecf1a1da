/*
 * Turns products into wish-list cells. Every cell inflates item_favorite_wish and gets a new
 * WishPresenters tree whatever the view type. The first bind of a product reports a goods click
 * with its position.
 */
package favorite.wish.adapter

import android.view.View
import android.view.ViewGroup
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.feed.Product
import favorite.stats.FavoriteStats
import favorite.wish.presenter.WishPresenters

class WishAdapter : UniqueKeyAdapter<Product>() {
    override fun getUniqueKey(model: Product, position: Int): String {
        // Items are keyed by product id, so two products with the same id share a key.
        return model.id
    }

    override fun onFirstBind(model: Product, position: Int) {
        FavoriteStats.clickGoods(model, position)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<Product> {
        return WishPresenters()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_favorite_wish)
    }
}
