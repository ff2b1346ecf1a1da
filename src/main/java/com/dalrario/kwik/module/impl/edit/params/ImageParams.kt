/*
 * A MediaParams subclass describing image input: paths, an array of optional crop rectangles and
 * optional music, serialized through a Parcel. writeToParcel writes the path array, a 1/0 presence
 * marker, the crop array length, each rectangle, and then the music. ImageParamsCreator reads that
 * same sequence to rebuild the object. Because writeToParcel is overridden completely, the base
 * class's own marker int is not written.
 */
package com.dalrario.kwik.module.impl.edit.params

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.MusicInfo

public class ImageParams @JvmOverloads public constructor(imagePaths: Array<String>? = null, cropRects: Array<RectF?>? = null, music: MusicInfo? = null) :
    MediaParams() {

    @JvmField
    public val imagePaths: Array<String>?

    @JvmField
    public var cropRects: Array<RectF?>?

    @JvmField
    public var music: MusicInfo?

    init {
        this.imagePaths = imagePaths
        this.cropRects = cropRects
        this.music = music
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null array is written as length -1, which createStringArray turns back into null.
        dest.writeStringArray(imagePaths)
        if (cropRects != null) {
            dest.writeInt(1)
            // The length is written before the elements so the reader can allocate exactly that
            // many slots.
            val size: Int = cropRects?.size!!
            dest.writeInt(size)
            for (i in 0 until size) {
                // Each element may be null; writeParcelable writes a null marker for it, and the
                // reader leaves that slot null.
                dest.writeParcelable(cropRects!![i], flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(music, flags)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<ImageParams> = ImageParamsCreator()
    } // the order should be the same in writeToParcel(Parcel, int) and as your add/remove/modify members

    class ImageParamsCreator : Parcelable.Creator<ImageParams> {

        override fun createFromParcel(source: Parcel): ImageParams {
            val imagePaths = source.createStringArray()
            var cropRects: Array<RectF?>? = null
            // For example, two entries with the second null are written as ints 1 and 2, then a
            // rect, then a null marker; the reader builds a size-2 array whose second slot is
            // null. A leading 0 leaves cropRects null.
            if (source.readInt() != 0) {
                val size = source.readInt()
                cropRects = arrayOfNulls<RectF?>(size)
                for (i in 0 until size) {
                    cropRects[i] = source.readParcelable<RectF>(ImageParams::class.java.classLoader)
                }
            }
            // Music is read last, after the crop block, matching its position in writeToParcel.
            return ImageParams(
                imagePaths,
                cropRects,
                source.readParcelable<MusicInfo>(ImageParams::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ImageParams?> {
            return arrayOfNulls(size)
        }
    }

}
