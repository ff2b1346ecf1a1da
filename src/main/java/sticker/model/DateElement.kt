/*
 * Gson-mapped sticker element holding a date string and an integer type.
 */
package sticker.model

import com.google.gson.annotations.SerializedName

class DateElement : Element() {

    @SerializedName("date")
    var date: String? = ""
    @SerializedName("type")
    var type = 0
}
