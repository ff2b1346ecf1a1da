/*
 * Models an item identified by id and type. Alongside those it holds names, version, cover and
 * resource strings, an optional list of Resource entries, a description, a favorite flag, a banner
 * url, counts and a duration. Equality and hashing both rest only on id and type. writeToParcel
 * and ElreRixCreator share one field order. The resource list is written as a presence flag
 * followed by its size and entries, so a null list and an empty list stay distinct across a
 * Parcel.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 魔法表情数据模型
 */
class ElreRix(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName("chineseName") val chineseName: String? = "",
    @SerializedName("version") val version: Int = 0,
    @SerializedName("cover") val mCover: String? = "",
    @SerializedName("resource") val resource: String? = "",
    @SerializedName("modelResource") val modelResource: List<Resource>? = null,
    @SerializedName("desc") var description: String? = null,
    @SerializedName("has_favorite") var hasFavorite: Boolean = false,
    @SerializedName("background") var bannerUrl: String? = null,
    @JvmField @SerializedName("photo_count") var photoCount: Int = 0,
    @SerializedName("view_count") var viewCount: Int = 0,
    @SerializedName("duration") val duration: Int = -1
) : Parcelable {

    /**
     * Other fields are ignored; e.g. two items with the same id but types 1 and 2 are unequal,
     * while items that differ only in name or counts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is ElreRix) {
            return false
        }
        return id == other.id && type == other.type
    }

    override fun describeContents(): Int = 0

    /**
     * Mixes the two fields that equals compares, id and type, with the multiplier 31; e.g. id hash
     * h and type 2 give 31 * h + 2.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "ElreRix(id=$id, type=$type, name=$name, chineseName=$chineseName, version=$version, mCover=$mCover, resource=$resource, modelResource=$modelResource, description=$description, hasFavorite=$hasFavorite, bannerUrl=$bannerUrl, photoCount=$photoCount, viewCount=$viewCount, duration=$duration)"
    }

    /**
     * Order must match createFromParcel read for read; the nullable strings may be written as null
     * because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeString(chineseName)
        dest.writeInt(version)
        dest.writeString(mCover)
        dest.writeString(resource)

        // A present list writes 1, its size, then each entry, and a null list writes a single 0.
        // E.g. two entries give 1, 2, entry, entry, and an empty list gives 1, 0.
        modelResource?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { entity ->
                entity.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)

        dest.writeString(description)
        dest.writeInt(if (hasFavorite) 1 else 0)
        dest.writeString(bannerUrl)
        dest.writeInt(photoCount)
        dest.writeInt(viewCount)
        dest.writeInt(duration)
    }

    companion object {
        /**
         * Declared with a nullable element type, so callers get ElreRix? from createFromParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ElreRix?> = ElreRixCreator()
    }

    class ElreRixCreator : Parcelable.Creator<ElreRix?> {
        /**
         * Reads every value into a local in write order before building the object. So despite the
         * nullable return type, a result is always produced unless the id assertion throws.
         */
        override fun createFromParcel(source: Parcel): ElreRix? {
            // Read as nullable and asserted with !! only at construction, so a null id throws
            // after the whole record has been consumed.
            val id = source.readString()

            val type = source.readInt()
            val name = source.readString()
            val chineseName = source.readString()
            val version = source.readInt()
            val mCover = source.readString()
            val resource = source.readString()

            // A flag of 0 gives null; otherwise a size and that many entries follow. E.g. flag 1
            // with size 0 gives an empty list rather than null.
            val modelResource = if (source.readInt() != 0) {
                val size = source.readInt()
                val result = ArrayList<Resource>(size)
                var num = size
                while (num != 0) {
                    result.add(Resource.CREATOR.createFromParcel(source))
                    num--
                }
                result
            } else {
                null
            }

            val description = source.readString()
            val hasFavorite = source.readInt() != 0
            val bannerUrl = source.readString()
            val photoCount = source.readInt()
            val viewCount = source.readInt()

            // Read last to match the final write; the -1 default applies only to objects built
            // without a duration, never to ones read here.
            val duration = source.readInt()
            return ElreRix(
                id!!,
                type, name, chineseName, version,
                mCover, resource, modelResource,
                description, hasFavorite, bannerUrl,
                photoCount, viewCount, duration
            )
        }

        override fun newArray(size: Int): Array<ElreRix?> {
            return arrayOfNulls(size)
        }

    }
}
