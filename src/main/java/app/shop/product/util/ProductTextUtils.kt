/*
 * Gives text helpers for products: the buy button label with the platform filled into a string
 * resource, and whether a product tip should show.
 */
package app.shop.product.util

import app.common.ui.ResourceUtils
import app.core.ModelPreferenceHelper
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.feed.Product

public object ProductTextUtils {
    @JvmStatic
    public fun buyName(product: Product): String {
        return ResourceUtils.getString(R.string.btn_buy_at_platform, product.platform)
    }

    @JvmStatic
    fun shouldShowProductTip(product: Product): kotlin.Boolean {
        // Both must hold: the product asks for a tip, and the stored tip text is non-null and
        // non-empty.
        return product.showTip && !ModelPreferenceHelper.getProductTip().isNullOrEmpty()
    }
}
