/*
 * Holds the source details of a reused sound and moves them through JSON or a Parcel, with
 * writeToParcel and CREATOR.createFromParcel mirroring each other field by field.
 * PassThroughParams embeds it by calling writeToParcel directly and reads it back through CREATOR.
 */
package com.dalrario.kwik.module.impl.publish.passthrough

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.CDNUrl
import com.google.gson.annotations.SerializedName

/**
 * 信息透传实体类: 二创音乐信息
 */
class UgcParams : Cloneable, Parcelable {

    constructor(hasUgcSound: Boolean = false,
                soundPhotoId: String? = null,
                soundAuthorAvatar: String? = null,
                soundAuthorName: String? = null,
                ugcSoundCover: Array<CDNUrl>? = null) {
        this.hasUgcSound = hasUgcSound
        this.soundPhotoId = soundPhotoId
        this.soundAuthorAvatar = soundAuthorAvatar
        this.soundAuthorName = soundAuthorName
        this.ugcSoundCover = ugcSoundCover
    }

    /**
     * Leaves hasUgcSound false and every other field null.
     */
    constructor() {}

    /**
     * Shallow copy: the ugcSoundCover array is shared with the original, so changing its elements
     * affects both.
     */
    public override fun clone(): UgcParams {
        var params: UgcParams? = null
        try {
            params = super.clone() as UgcParams
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return params as UgcParams
    }

    // 是否使用二创音乐
    @SerializedName("hasUgcSound")
    @JvmField var hasUgcSound: Boolean = false

    // 源音乐的id
    @SerializedName("ugcSoundId")
    var soundPhotoId: String? = null

    // 源音乐作者头像
    @SerializedName("ugcAuthorUrl")
    var soundAuthorAvatar: String? = null

    // 源音乐作者名称
    @SerializedName("ugcSoundAuthorName")
    @JvmField var soundAuthorName: String? = null

    // 源音乐封面
    @SerializedName("ugcSoundCover")
    var ugcSoundCover: Array<CDNUrl>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, true as 1 and false as 0; the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (hasUgcSound) 1 else 0)
        parcel.writeString(soundPhotoId)
        parcel.writeString(soundAuthorAvatar)
        parcel.writeString(soundAuthorName)
        // The cover array is written as a presence flag, then its length, then each CDNUrl via
        // writeParcelable, which also stores the class name.
        if (ugcSoundCover != null) {
            parcel.writeInt(1)
            val length = ugcSoundCover!!.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                parcel.writeParcelable(ugcSoundCover!![i], flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UgcParams> = object : Parcelable.Creator<UgcParams> {
            override fun createFromParcel(`in`: Parcel): UgcParams {
                return UgcParams(
                        `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        run {
                            var ugcCover: Array<CDNUrl>? = null
                            // 可能取不到数据
                            if (`in`.readInt() != 0) {
                                val length = `in`.readInt()
                                // Reads exactly length elements. Each element must have been
                                // written non-null, because a null element reads back as null and
                                // the !! then throws NullPointerException.
                                ugcCover = Array(length) { index -> `in`.readParcelable<CDNUrl>(UgcParams::class.java.classLoader)!!}
                            }
                            ugcCover
                        })
            }

            // Lets Parcel build typed arrays of this class.
            override fun newArray(size: Int): Array<UgcParams?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
