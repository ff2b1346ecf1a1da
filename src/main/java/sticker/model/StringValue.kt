/*
 * Text element wrapping one string; toString returns it, or the text null when unset.
 */
package sticker.model

import com.google.gson.annotations.SerializedName

/**
 * 直接贴纸的文字
 */
class StringValue : Element() {

    @SerializedName("string")
    var string: String? = null
    override fun toString(): String {
        return string.toString()
    }
}
