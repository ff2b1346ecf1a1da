package sticker.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only a String and an Int, so the inherited shallow clone is enough.
 */
class DateElement : Element() {

    @c_2("date")
    var date: String? = ""
    @c_2("type")
    var type = 0
}
