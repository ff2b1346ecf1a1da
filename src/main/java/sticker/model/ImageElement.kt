/*
 * Gson-mapped image element storing a uri, its display size and its scaling state; toString prints
 * every field for logging.
 */
package sticker.model

import app.common.ui.DensityUtils
import com.google.gson.annotations.SerializedName

class ImageElement : Element() {

    @SerializedName("scaleResolved")
    var scaleResolved: Boolean = false
    @SerializedName("uri")
    var uri: String? = null
    @SerializedName("initialPresentSize")
    var initialPresentSize: Float = defaultPresentSize
    @SerializedName("extraScale")
    var extraScale: Float = 1f

    override fun toString(): String {
        return "uri: $uri, initialPresentSize: $initialPresentSize, scaleResolved: $scaleResolved, extraScale: $extraScale"
    }

    companion object {
        /**
         * Computed once, when the companion loads, from 100 dp, and used as each new element's
         * initialPresentSize.
         */
        @JvmField
        val defaultPresentSize = DensityUtils.dpToPx(100f).toFloat()
    }
}
