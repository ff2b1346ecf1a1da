/*
 * Holds tip visibility as LiveData, set from the product's favorite flag on each updateTip call.
 */
package app.shop.product.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalrario.kwik.model.feed.Product

class ProductTipState {
    val tipVisible: MutableLiveData<kotlin.Boolean> = MutableLiveData<kotlin.Boolean>()


    fun updateTip(product: Product) {
        // setValue must be called on the main thread.
        tipVisible.setValue(product.isFavorite)
    }
}
