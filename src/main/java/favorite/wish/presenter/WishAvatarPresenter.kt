/*
 * Fills the shared favourite avatar slot for products. The base presenter supplies the image view
 * and the bound product.
 */
package favorite.wish.presenter

import com.dalrario.kwik.favorite.tab.presenter.BaseFavoriteAvatarPresenter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.feed.Product

class WishAvatarPresenter : BaseFavoriteAvatarPresenter<Product>(){
    /**
     * The cover image comes from the product's picUrl.
     */
    override fun bindAvatar(mAvatarView: KwaiImageView, model: Product) {
        mAvatarView.setImageUrl(model.picUrl)
    }
}
