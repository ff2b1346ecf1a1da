/*
 * Describes one MV template, read from JSON by Gson through the SerializedName keys and passed
 * between screens as a Parcelable. writeToParcel writes all nineteen fields in declaration order.
 * CREATOR rebuilds the object by reading them back as positional constructor arguments, so the two
 * lists must stay aligned field by field. Several JSON keys differ from the property names
 * (numberOfPics, resourcesUrl, coverTimeMillis, videoLengthMillis), so renaming a property does
 * not change the JSON it maps.
 */
package com.dalrario.kwik.module.impl.mv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.Music

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, and keys missing from the JSON keep these defaults of empty strings, zeros, false and null
 * music.
 */
class MVTemplate(
        @JvmField @field:SerializedName("templateId")
        var templateId: String? = "",
        @JvmField @field:SerializedName("templateDisplayName")
        var templateDisplayName: String? = "",
        @JvmField @field:SerializedName("numberOfPics")
        var pictureCount: Int = 0,
        @JvmField @field:SerializedName("coverUrl")
        var coverUrl: String? = "",
        @JvmField @field:SerializedName("videoUrl")
        var videoUrl: String? = "",
        @JvmField @field:SerializedName("resourcesUrl")
        var resources: String? = "",

        @JvmField @field:SerializedName("width")
        var width: Int = 0,
        @JvmField @field:SerializedName("height")
        var height: Int = 0,

        @JvmField @field:SerializedName("previewWidth")
        var previewWidth: Int = 0,
        @JvmField @field:SerializedName("previewHeight")
        var previewHeight: Int = 0,

        @JvmField @field:SerializedName("materialWidth")
        var materialWidth: Int = 0,
        @JvmField @field:SerializedName("materialHeight")
        var materialHeight: Int = 0,
        @JvmField @field:SerializedName("music")
        var music: Music? = null,
        @JvmField @field:SerializedName("recommended")
        var recommended: Boolean = false,
        @JvmField @field:SerializedName("materialType")
        var materialType: String? = "",
        @JvmField @field:SerializedName("coverTimeMillis")
        var coverTime: Long = 0,
        @JvmField @field:SerializedName("videoLengthMillis")
        var duration: Long = 0L,
        @JvmField @field:SerializedName("coverColor")
        var coverColor: String? = "",
        @JvmField @field:SerializedName("subscript")
        var subscript: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(templateId)
        out.writeString(templateDisplayName)
        out.writeInt(pictureCount)
        out.writeString(coverUrl)
        out.writeString(videoUrl)
        out.writeString(resources)
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(previewWidth)
        out.writeInt(previewHeight)
        out.writeInt(materialWidth)
        out.writeInt(materialHeight)
        // writeParcelable records the class name before the data, so a null music is allowed and
        // comes back as null when read with a class loader.
        out.writeParcelable(music, flags)
        // The Boolean goes out as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        out.writeInt(if (recommended) 1 else 0)
        out.writeString(materialType)
        out.writeLong(coverTime)
        out.writeLong(duration)
        out.writeString(coverColor)
        out.writeString(subscript)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVTemplate> = object : Parcelable.Creator<MVTemplate> {
            // Kotlin evaluates arguments left to right, so each read lines up with its parameter
            // position; for example the fifth readString fills resources and the single
            // readParcelable fills music.
            override fun createFromParcel(source: Parcel) =
                    MVTemplate(
                            source.readString(),
                            source.readString(),
                            source.readInt(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readParcelable(MVTemplate::class.java.classLoader),
                            source.readInt() != 0,
                            source.readString(),
                            source.readLong(),
                            source.readLong(),
                            source.readString(),
                            source.readString()
                    )
            override fun newArray(size: Int) = arrayOfNulls<MVTemplate>(size)
        }
    }
}
