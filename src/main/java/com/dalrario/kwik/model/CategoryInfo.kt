/*
 * Carries a category's code, name, two urls and notification text, mapped from JSON by the
 * serialized names. The Parcel holds one long and then four strings, and the creator reads them
 * back in that same order. The checked flag is kept only on the instance.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CategoryInfo(
    @SerializedName("code") var id: Long = -1,
    @SerializedName("name") var categoryName: String = "",
    @SerializedName("negative_url") var negativeUrl: String = "",
    @SerializedName("positive_url") var positiveUrl: String = "",
    @SerializedName("notification") var notification: String = ""
) : Parcelable {

    /**
     * Not a constructor parameter and not parceled, so an object rebuilt from a Parcel always
     * starts with false.
     */
    var checked = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(categoryName)
        dest.writeString(negativeUrl)
        dest.writeString(positiveUrl)
        dest.writeString(notification)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfo> = CategoryInfoCreator()
    }

    class CategoryInfoCreator : Parcelable.Creator<CategoryInfo> {
        /**
         * Reads the long and then the four strings in write order; each !! throws if a string
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CategoryInfo {
            return CategoryInfo(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryInfo?> {
            return arrayOfNulls(size)
        }

    }
}
