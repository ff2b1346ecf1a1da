/*
 * Holds five url string arrays, told apart only by their Gson keys, plus a count. writeToParcel
 * writes the five arrays and then the int in a fixed order, and OpinionCreator rebuilds them in
 * that same order. Since all five arrays share one type, swapping two lines on either side would
 * put urls into the wrong field without any error.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Opinion(
    @field:SerializedName("static_url")
    val staticUrls: Array<String> = emptyArray(),

    @field:SerializedName("white_mode_static_url")
    val whiteModeStaticUrls: Array<String> = emptyArray(),

    @field:SerializedName("static_normal_url")
    val staticNormalUrls: Array<String> = emptyArray(),

    @field:SerializedName("static_selected_url")
    val staticSelectedUrls: Array<String> = emptyArray(),

    @field:SerializedName("dynamic_url")
    val dynamicUrls: Array<String> = emptyArray(),

    @field:SerializedName("count")
    var count: Int = 0
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(staticUrls)
        parcel.writeStringArray(whiteModeStaticUrls)
        parcel.writeStringArray(staticNormalUrls)
        parcel.writeStringArray(staticSelectedUrls)
        parcel.writeStringArray(dynamicUrls)
        // count comes last, after five arrays of varying length, so it can be read only once each
        // array has been consumed.
        parcel.writeInt(count)
    }

    class OpinionCreator : Parcelable.Creator<Opinion> {
        override fun createFromParcel(parcel: Parcel): Opinion {
            return Opinion(
                parcel.createStringArray() as Array<String>,
                parcel.createStringArray() as Array<String>,
                parcel.createStringArray() as Array<String>,
                parcel.createStringArray() as Array<String>,
                parcel.createStringArray() as Array<String>,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Opinion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Opinion> = OpinionCreator()
    }
}
