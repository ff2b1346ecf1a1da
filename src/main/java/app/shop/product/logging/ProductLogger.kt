/*
 * Builds Bundles for product events and sends them to LogManager as task events, and sends one
 * page event for the goods list. productBundle holds only the goods id; productDetailBundle adds
 * the name, the link and a one-based index. Buy and exposure events use the detailed form, and
 * favor events use the short one.
 */
package app.shop.product.logging

import android.os.Bundle
import app.debug.params.ElementParams
import app.evmero.log.LogManager
import com.dalrario.kwik.model.feed.Product

object ProductLogger {
    @JvmStatic
    fun productBundle(product: Product): Bundle {
        val extras: Bundle = Bundle()
        extras.putString("goods_id", product.id)
        return extras
    }

    @JvmStatic
    fun productDetailBundle(product: Product, position: Int): Bundle {
        val extras: Bundle = productBundle(product)
        extras.putString("goods_id", product.id)
        extras.putString("shop_name", product.name)
        extras.putString("shop_link", product.goodsUrl)
        // position is zero-based, so the first item is logged with index 1.
        extras.putInt("index", position + 1)
        return extras
    }

    @JvmStatic
    fun logBuyClick(product: Product, position: Int) {
        LogManager.getInstance()
            .addTaskEventWithBundle("GOODS_BUY_BUTTON", productDetailBundle(product, position))
    }

    @JvmStatic
    fun logGoodsExpose(product: Product, position: Int) {
        LogManager.getInstance().addTaskEventWithBundle("GOODS", productDetailBundle(product, position))
    }

    @JvmStatic
    fun logFavorClick(product: Product, favor: Boolean) {
        // The event name depends on favor: true logs GOODS_FAVOR, false logs CANCEL_GOODS_FAVOR.
        LogManager.getInstance().addTaskEventWithBundle(
            (if (favor) "GOODS_FAVOR" else "CANCEL_GOODS_FAVOR"),
            productBundle(product)
        )
    }

    @JvmStatic
    fun logGoodsList(refer: String?, extrasJson: String?) {
        val builder: ElementParams.ElementParamsBuilder = ElementParams.defaultBuilder()
        // The page name is refer appended to GOODS_LIST_; for example, refer home gives
        // GOODS_LIST_home, and a null refer is appended as the text null.
        builder.setPageName("GOODS_LIST_" + refer)
        builder.setRefer("GOODS_LIST")
        builder.setExtrasJson(extrasJson)
        LogManager.getInstance().updatePageEvent(builder.build())
    }
}
