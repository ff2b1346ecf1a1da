package com.dalrario.kwik.module.impl.home

import android.os.Parcel
import android.os.Parcelable

/**
 * Opens the feed page of one channel: its id picks the feeds, its name titles the page. It
 * travels in the page's intent and arguments under "KEY_PARAMS".
 */
class FeedPageParams(val id: Int, val name: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedPageParams> {
            override fun createFromParcel(source: Parcel) = FeedPageParams(source.readInt(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<FeedPageParams>(size)
        }
    }
}
