package sticker.model

import app.common.ui.DensityUtils
import com.google.gson.annotations.SerializedName as c_2

class ImageElement : Element() {

    @c_2("scaleResolved")
    var scaleResolved: Boolean = false
    @c_2("uri")
    var uri: String? = null
    @c_2("initialPresentSize")
    var initialPresentSize: Float = defaultPresentSize
    @c_2("extraScale")
    var extraScale: Float = 1f

    override fun toString(): String {
        return "uri: $uri, initialPresentSize: $initialPresentSize, scaleResolved: $scaleResolved, extraScale: $extraScale"
    }

    companion object {
        /**
         * Computed once, when the companion object initialises, and exposed to Java as a static
         * field.
         */
        @JvmField
        val defaultPresentSize = DensityUtils.dpToPx(100f).toFloat()
    }
}
