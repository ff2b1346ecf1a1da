/*
 * Describes one file path with an optional opportunity number and delay, serializable through Gson
 * and Parcel. PassThroughParams keeps a list of these and writes each one inline.
 */
package com.dalrario.kwik.module.impl.publish.passthrough

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UselessResource : Cloneable, Parcelable {

    constructor(opportunity: Int?, delay: Long?, filePath: String?) {
        this.opportunity = opportunity
        this.delay = delay
        this.filePath = filePath
    }

    /**
     * Path-only shortcut that sets opportunity to 5 and delay to 0.
     */
    constructor(filePath: String?) {
        this.opportunity = 5
        this.delay = 0L
        this.filePath = filePath
    }

    /**
     * Shallow copy; the fields hold immutable boxed numbers and a string, so the copy does not
     * share mutable state.
     */
    public override fun clone(): UselessResource {
        var uselessResource: UselessResource? = null
        try {
            uselessResource = super.clone() as UselessResource
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return uselessResource as UselessResource
    }

    @SerializedName("opportunity")
    var opportunity: Int? = null

    @SerializedName("delay")
    var delay: Long? = null

    @SerializedName("filePath")
    var filePath: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as an int flag, followed by its value only when present. For
     * opportunity 5, delay null and a path, the parcel holds 1, 5, 0 and then the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (opportunity != null) {
            parcel.writeInt(1)
            parcel.writeInt(opportunity!!)
        } else {
            parcel.writeInt(0)
        }
        if (delay != null) {
            parcel.writeInt(1)
            parcel.writeLong(delay!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(filePath)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UselessResource> = object : Parcelable.Creator<UselessResource> {
            // Reads the flag before each value, mirroring writeToParcel; a zero flag yields null
            // without consuming a value.
            override fun createFromParcel(`in`: Parcel): UselessResource {
                return UselessResource(
                        if (`in`.readInt() != 0) { `in`.readInt() } else { null },
                        if (`in`.readInt() != 0) { `in`.readLong() } else { null },
                        `in`.readString())
            }

            override fun newArray(size: Int): Array<UselessResource?>? {
                return arrayOfNulls(size)
            }
        }

    }
}
