/*
 * Models a vote attached to a photo: its question, options with counts, time window, position and
 * the user's own choice. It is read from JSON by Gson and passed as a Parcelable. clone copies the
 * option list deeply, so editing counts on a copy leaves the original untouched. The options list
 * is parcelled as a presence flag, then a size, then each Option in turn, and createFromParcel
 * reads it back in that order.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class VoteInfo(
        @SerializedName("photo_id")
        var photoId: Long = 0,
        @SerializedName("question")
        @JvmField
        var question: String? = null,
        @SerializedName("options")
        @JvmField
        var options: List<Option>? = null,
        @SerializedName("start_time")
        @JvmField
        var startTime: Long = 0,
        @SerializedName("end_time")
        @JvmField
        var endTime: Long = 0,
        @SerializedName("center_x")
        @JvmField
        var centerX: Float = 0F,
        @SerializedName("center_y")
        @JvmField
        var centerY: Float = 0F,
        @SerializedName("my_vote")
        @JvmField
        var myVote: Int = -1) : Parcelable, Cloneable {

    public override fun clone(): VoteInfo {
        return (try {
            (super.clone() as VoteInfo).apply {
                // Inside apply, this is the copy, whose options still point at the original list
                // until they are replaced here by a list of cloned Options.
                options = options?.map { it.clone() }
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            null
        }) as VoteInfo
    }

    override fun toString(): String {
        // The output uses the SerializedName keys, such as photo_id and my_vote.
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(photoId)
        parcel.writeString(question)
        // A null list writes only 0. A list of two writes 1, 2 and then both options. An empty
        // list writes 1, 0, so it comes back empty rather than null.
        options?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeFloat(centerX)
        parcel.writeFloat(centerY)
        parcel.writeInt(myVote)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Option(
            @SerializedName("name")
            @JvmField
            var name: String? = null,
            @SerializedName("count")
            @JvmField
            var count: Long = 0) : Parcelable, Cloneable {

        /**
         * The fields are a String and a Long, so the copy's fields can be changed without
         * affecting the original.
         */
        public override fun clone(): Option {
            return (try {
                super.clone() as Option
            } catch (e: CloneNotSupportedException) {
                null
            }) as Option
        }

        override fun toString(): String {
            return Gson().toJson(this)
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeLong(count)
        }

        companion object CREATOR : Parcelable.Creator<Option> {
            override fun newArray(size: Int) = arrayOfNulls<Option>(size)
            override fun createFromParcel(parcel: Parcel) = Option(
                    parcel.readString(),
                    parcel.readLong())
        }
    }

    companion object CREATOR : Parcelable.Creator<VoteInfo> {
        override fun createFromParcel(parcel: Parcel): VoteInfo {
            return VoteInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) mutableListOf<Option>().apply<MutableList<Option>> {
                        // The range end is read once before looping, so the count is consumed
                        // before the first Option is parsed.
                        for (i in 0 until parcel.readInt()) {
                            add(Option.CREATOR.createFromParcel(parcel))
                        }
                    } else null,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<VoteInfo?> {
            return arrayOfNulls(size)
        }
    }

}
