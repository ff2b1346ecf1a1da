/*
 * Carries publish-flow parameters between screens, either as Gson JSON using the @SerializedName
 * keys or through an Android Parcel. A caller builds it with the full constructor, or with the
 * source-only one, which generates a session id; clone gives a shallow copy. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: the creator reads each value in the order it was
 * written and passes the values by position to the full constructor. Adding, removing or
 * reordering a field therefore means changing the write sequence, the read sequence and the
 * constructor parameters together. Nested UselessResource and UgcParams records are written inline
 * and rebuilt through their own CREATORs.
 */
package com.dalrario.kwik.module.impl.publish.passthrough

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.model.tag.LocationTag
import com.dalrario.kwik.module.impl.record.DuetParams
import com.google.gson.annotations.SerializedName

/**
 * 信息透传参数实体类
 */
class PassThroughParams : Cloneable, Parcelable {

    /**
     * Assigns every field as given; only source has no default. createFromParcel relies on this
     * parameter order matching the order in which values are written to the parcel.
     */
    constructor(sessionId: String? = null,
                source: String?,
                subSource: String? = null,
                mediaType: String? = null,
                uselessResources: List<UselessResource>? = null,
                ugcParams: UgcParams? = null,
                musicInfo: MusicInfo? = null,
                hashTagId: String? = null,
                hashTag: String? = null,
                mvTemplateId: String? = null,
                posterTemplateId: String? = null,
                locationTag: LocationTag? = null,
                duetParams: DuetParams? = null) {
        this.sessionId = sessionId
        this.source = source
        this.subSource = subSource
        this.mediaType = mediaType
        this.uselessResources = uselessResources
        this.ugcParams = ugcParams
        this.musicInfo = musicInfo
        this.hashTagId = hashTagId
        this.hashTag = hashTag
        this.mvTemplateId = mvTemplateId
        this.posterTemplateId = posterTemplateId
        this.locationTag = locationTag
        this.duetParams = duetParams
    }

    /**
     * Starts a new session whose id is the fixed prefix plus the current epoch milliseconds, so
     * two objects made in the same millisecond share an id. An empty or null source throws
     * RuntimeException after the fields are set, so the caller never receives the half-built
     * object.
     */
    constructor(source: String?) {
        sessionId = "ProductSessionId" + System.currentTimeMillis()
        this.source = source
        if (TextUtils.isEmpty(source)) {
            throw RuntimeException("source must not be null")
        }
    }

    /**
     * Shallow copy via Object.clone: the uselessResources list, ugcParams, musicInfo, locationTag
     * and duetParams are shared with the original, so mutating them through the copy also changes
     * the original.
     */
    public override fun clone(): PassThroughParams {
        var passThroughParam: PassThroughParams? = null
        try {
            passThroughParam = super.clone() as PassThroughParams
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return passThroughParam as PassThroughParams
    }

    // 产品链session唯一标识
    @SerializedName("sessionId")
    @JvmField var sessionId: String? = null
    // 发布入口标识
    @SerializedName("source")
    @JvmField val source: String?
    // 入口碎片化标识
    @SerializedName("subSource")
    @JvmField var subSource: String? = null
    // 素材类型
    @SerializedName("media_type")
    @JvmField var mediaType: String? = null
    // 无用资源信息
    @SerializedName("uselessResources")
    var uselessResources: List<UselessResource>? = null
    /**
     * Second-creation music details, written inline behind a presence flag rather than through
     * writeParcelable.
     */
    @SerializedName("ugcParams")
    @JvmField var ugcParams: UgcParams? = null
    // 音乐参数
    @SerializedName("musicParams")
    @JvmField var musicInfo: MusicInfo? = null
    // 话题标签id
    @SerializedName("hashTagId")
    @JvmField var hashTagId: String? = null
    // 话题标签名
    @SerializedName("hashTag")
    @JvmField var hashTag: String? = null
    // 模板id
    @SerializedName("mvTemplateId")
    @JvmField var mvTemplateId: String? = null
    // 海报模板id
    @SerializedName("posterTemplateId")
    @JvmField var posterTemplateId: String? = null
    // 位置信息
    @SerializedName("locationTag")
    @JvmField var locationTag: LocationTag? = null

    // 合拍信息
    @JvmField var duetParams: DuetParams? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed order, and strings keep null. The list and ugcParams are each
     * preceded by an int presence flag. A null list writes just 0, while a two-item list writes 1,
     * 2 and then both records. An empty list writes 1, 0 and reads back as an empty list, not
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(source)
        parcel.writeString(subSource)
        parcel.writeString(mediaType)
        if (uselessResources != null) {
            parcel.writeInt(1)
            val length = uselessResources!!.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                // Each element is written with its own writeToParcel, not writeParcelable, so no
                // class name is stored; the reader must call UselessResource.CREATOR directly.
                uselessResources!![i].writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (ugcParams != null) {
            parcel.writeInt(1)
            ugcParams!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable records the class name and accepts null, so these three fields come back
        // through readParcelable with this class's loader.
        parcel.writeParcelable(musicInfo, flags)
        parcel.writeString(hashTagId)
        parcel.writeString(hashTag)
        parcel.writeString(mvTemplateId)
        parcel.writeString(posterTemplateId)
        parcel.writeParcelable(locationTag, flags)

        parcel.writeParcelable(duetParams, flags)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PassThroughParams> = object : Parcelable.Creator<PassThroughParams> {
            override fun createFromParcel(`in`: Parcel): PassThroughParams {

                // Kotlin evaluates arguments left to right, so the reads happen in write order and
                // each value lands in the constructor parameter at the same position.
                return PassThroughParams(
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        run {
                            var uselessResourceList: MutableList<UselessResource>? = null
                            if (`in`.readInt() != 0) {
                                val length = `in`.readInt()
                                uselessResourceList = mutableListOf<UselessResource>()
                                for (i in 0 until length) {
                                    uselessResourceList.add(UselessResource.CREATOR.createFromParcel(`in`))
                                }
                            }
                            uselessResourceList
                        },
                        run {
                            var ugcParams: UgcParams? = null
                            // 可能取不到数据
                            if (`in`.readInt() != 0) {
                                ugcParams = UgcParams.CREATOR.createFromParcel(`in`)
                            }
                            ugcParams
                        },
                        `in`.readParcelable(PassThroughParams::class.java.classLoader),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readParcelable(PassThroughParams::class.java.classLoader),

                        `in`.readParcelable(PassThroughParams::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PassThroughParams?> {
                return arrayOfNulls<PassThroughParams>(size)
            }
        }
    }
}
