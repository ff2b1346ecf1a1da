/*
 * Holds the editable settings of a text sticker (color, size, font, alignment, line limit, style
 * id, content, effect string and hint) as Gson-mapped fields, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances from that stream. The companion also exposes two padding
 * values in pixels.
 */
package com.dalrario.kwik.sticker.model

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import app.common.ui.DensityUtils
import sticker.model.Element
import com.google.gson.annotations.SerializedName

class Text() : Element(), Parcelable {

    @SerializedName("color")
    var color = Color.WHITE

    @SerializedName("size")
    var size = 32f

    @SerializedName("font")
    var font: String? = "system:///sans-serif"

    @SerializedName("align")
    var align = Gravity.CENTER

    /**
     * Defaults to Int.MAX_VALUE, the largest value the field can hold.
     */
    @SerializedName("maxLines")
    var maxLines = 0x7fffffff

    @SerializedName("styleId")
    var styleId: String? = null

    @SerializedName("typefaceStyle")
    var typefaceStyle = Typeface.NORMAL

    @SerializedName("string")
    var string: String? = null

    @SerializedName("effectString")
    var effectString: String? = null

    @SerializedName("lineSpacingExtra")
    var lineSpacingExtra = 0f

    @SerializedName("hint")
    var hint: String? = null

    override fun toString(): String {
        return "color: $color, size: $size, style: $styleId, " +
                "font: $font, typefaceStyle: $typefaceStyle, align: $align, " +
                "string: $string, maxLines: $maxLines, lineSpacingExtra: $lineSpacingExtra, hint: $hint"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the fields declared in this class, in a fixed order that the Parcel constructor
     * reads back; the string fields may be null because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
        dest.writeFloat(size)
        dest.writeString(styleId)
        dest.writeString(font)
        dest.writeInt(typefaceStyle)
        dest.writeInt(align)
        dest.writeString(string)
        dest.writeString(effectString)
        dest.writeInt(maxLines)
        dest.writeFloat(lineSpacingExtra)
        dest.writeString(hint)
    }

    /**
     * Starts from the no-arg defaults, then reads each value in the exact order writeToParcel
     * wrote it; adding or reordering a write without the matching read shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        color = parcel.readInt()
        size = parcel.readFloat()
        styleId = parcel.readString()
        font = parcel.readString()
        typefaceStyle = parcel.readInt()
        align = parcel.readInt()
        string = parcel.readString()
        effectString = parcel.readString()
        maxLines = parcel.readInt()
        lineSpacingExtra = parcel.readFloat()
        hint = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Text> {

        /**
         * Computed once by DensityUtils.dpToPx from 12 and 8 dp when the companion is first
         * initialized.
         */
        val paddingLarge = DensityUtils.dpToPx(12f)
        val paddingSmall = DensityUtils.dpToPx(8f)

        override fun createFromParcel(parcel: Parcel): Text {
            return Text(parcel)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
