/*
 * Logs product events keyed by product id. List exposures go as task events with a big or small
 * show type, and clicks go as show events: the first-goods click without a position, and other
 * clicks with one.
 */
package detail.analytics

import android.os.Bundle
import app.evmero.log.LogManager
import com.dalrario.kwik.model.feed.Product

object GoodsTracker {

    fun trackGoodsListExposure(product: Product, isBig: Boolean) {
        val showType = if (isBig) "big" else "small"
        val bundle = Bundle()
        bundle.putString("goods_id", product.id)
        bundle.putString("show_type", showType)
        LogManager.getInstance().addTaskEventWithBundle("GOODS_LIST", bundle)
    }

    fun trackFirstGoodsClick(product: Product) {
        val bundle = Bundle()
        bundle.putString("goods_id", product.id)
        LogManager.getInstance().addShowEventWithBundle("FIRST_GOODS", bundle)
    }

    fun trackGoodsClick(product: Product, index: Int) {
        val bundle = Bundle()
        bundle.putString("goods_id", product.id)
        // The position is sent one-based, so index 0 is logged as "1".
        bundle.putString("index", (index + 1).toString())
        LogManager.getInstance().addShowEventWithBundle("GOODS", bundle)
    }

}
