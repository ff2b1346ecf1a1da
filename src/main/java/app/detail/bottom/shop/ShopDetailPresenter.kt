/*
 * Fills the shop banner with the first product's name, discount price and original price, and
 * strikes through the original price. The strike-through flag is set once in onViewAttached, while
 * onBind2 runs for each feed. onBind2 hides the layout, stops early for feeds without products,
 * and otherwise copies the three product fields into their text views.
 */
package app.detail.bottom.shop

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import detail.bottom.BottomPresenterBase
import app.feed.article.getFirstProduct
import app.feed.article.hasProducts
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

class ShopDetailPresenter : BottomPresenterBase() {

    val mExpandLayout: View by bindView(R.id.shop_detail_layout)
    val mTitleView: TextView by bindView(R.id.product_title_view)
    val mDiscountPriceView: TextView by bindView(R.id.discount_price_view)
    val mPriceView: TextView by bindView(R.id.price_view)

    override fun onViewAttached() {
        super.onViewAttached()
        // The bitwise or keeps any paint flags the view already has and adds only the
        // strike-through flag.
        mPriceView.paintFlags = mPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onBind2(feed: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(feed, callerContext)
        mExpandLayout.visibility = View.INVISIBLE
        if (!feed.hasProducts()) return
        
        // Throws unless getFirstProduct() is non-null whenever the check above passes.
        feed.getFirstProduct()!!.apply {
            mTitleView.text = name
            mDiscountPriceView.text = discountPrice
            mPriceView.text = price
        }
    }
}
