/*
 * Describes a music track with Gson-mapped catalog fields plus local fields for tag, sort index,
 * cache time and category name. It is Parcelable, with writeToParcel and MusicCreator sharing one
 * fixed field order; it is Cloneable via a field-by-field copy; and it sorts by name. Equality and
 * hashing both use only id, type, tag and url, so two tracks matching on those four count as the
 * same even when other fields differ.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

open class Music(
    @SerializedName("id") @JvmField var id: String? = null, @SerializedName("type") @JvmField var type: Int = 0,
    @SerializedName("name") @JvmField var name: String? = null, @SerializedName("url") @JvmField var url: String? = null,
    @SerializedName("lrc") var lrcUrl: String? = null, @SerializedName("artist") @JvmField var artist: String? = null,
    @SerializedName("avatar_url") @JvmField var avatarUrl: String? = null,
    @SerializedName("duration") @JvmField var duration: Long = 0,
    @SerializedName("start_time") var startTime: Long = 0,
    @SerializedName("end_time") var endTime: Long = 0, @SerializedName("desc") var description: String? = null,
    @SerializedName("has_favorite") var hasFavorite: Boolean = false,
    @SerializedName("background") var bannerUrl: String? = null, @SerializedName("count") var photoCount: Int = 0,
    @SerializedName("view_count") var viewCount: Int = 0, @JvmField var tag: String? = "",
    var sortIndex: Int = 0,
    var mCacheTime: Long = -1,
    var mCategoryName: String = ""
) : Parcelable, Cloneable, Comparable<Music> {

  /**
   * Object.clone copies every field as is; all fields here are strings, numbers or booleans, and
   * strings cannot be changed, so nothing the copy holds can alter this object.
   */
  public override fun clone(): Music {
    var cloned: Music? = null
    try {
      cloned = super.clone() as Music
    } catch (e: CloneNotSupportedException) {
      e.printStackTrace()
    }

    return cloned as Music
  }

  /**
   * Sorts by name with String.compareTo, which is case-sensitive and compares UTF-16 code units; a
   * null name sorts before any non-null one, and two null names are equal. Example: "b" against
   * null returns 1.
   */
  override fun compareTo(o: Music): Int {
    return if (this.name == null && o.name == null) {
      0
    } else if (this.name != null && o.name != null) {
      this.name!!.compareTo(o.name!!)
    } else {
      if (this.name != null) 1 else -1
    }
  }

  fun setCacheTime(cacheTime: Long) {
    this.mCacheTime = cacheTime
  }

  fun setCategoryName(categoryName: String) {
    this.mCategoryName = categoryName
  }

  /**
   * Writes nineteen fields in constructor order, and MusicCreator reads them in the same sequence.
   * This includes tag, sortIndex, mCacheTime and mCategoryName, which carry no SerializedName annotation.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(type)
    dest.writeString(name)
    dest.writeString(url)
    dest.writeString(lrcUrl)
    dest.writeString(artist)
    dest.writeString(avatarUrl)
    dest.writeLong(duration)
    dest.writeLong(startTime)
    dest.writeLong(endTime)
    dest.writeString(description)
    // The Boolean travels as an int 1 or 0, and MusicCreator treats any nonzero int as true.
    dest.writeInt(if (hasFavorite) 1 else 0)
    dest.writeString(bannerUrl)
    dest.writeInt(photoCount)
    dest.writeInt(viewCount)
    dest.writeString(tag)
    dest.writeInt(sortIndex)
    dest.writeLong(mCacheTime)
    dest.writeString(mCategoryName)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Music) {
      return false
    } else {
      // Compares only these four fields with Kotlin's null-aware !=, the same fields hashed in
      // hashCode, so equal tracks always share a hash code.
      return if (id != other.id || type != other.type || tag != other.tag || url != other.url) false else true
    }
  }

  override fun hashCode(): Int {
    return Objects.hash(id, type, tag, url)
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<Music> = MusicCreator()
  }

  class MusicCreator : Parcelable.Creator<Music> {
    override fun createFromParcel(source: Parcel): Music {
      val MusicNew: Music


      val idNew = source.readString()
      val typeNew = source.readInt()
      val nameNew = source.readString()
      val urlNew = source.readString()
      val lrcUrlNew = source.readString()
      val artistNew = source.readString()
      val avatarUrlNew = source.readString()
      val durationNew = source.readLong()
      val startTimeNew = source.readLong()
      val endTimeNew = source.readLong()
      val descriptionNew = source.readString()
      val hasFavoriteNew = source.readInt() != 0
      val bannerUrlNew = source.readString()
      val photoCountNew = source.readInt()
      val viewCountNew = source.readInt()
      val tagNew = source.readString()
      val sortIndexNew = source.readInt()
      val cacheTimeNew = source.readLong()
      // mCategoryName is a non-null String, so writeToParcel always writes a non-null value here
      // and the assertion holds for parcels written by this class.
      val categoryNameNew = source.readString()!!

      // Passes all nineteen values by position, so their order must match the primary
      // constructor's parameter list exactly, not just the parcel order.
      MusicNew = Music(idNew, typeNew, nameNew, urlNew, lrcUrlNew, artistNew, avatarUrlNew,
          durationNew, startTimeNew, endTimeNew, descriptionNew, hasFavoriteNew, bannerUrlNew, photoCountNew,
          viewCountNew, tagNew, sortIndexNew, cacheTimeNew, categoryNameNew)
      return MusicNew
    }

    override fun newArray(size: Int): Array<Music?> {
      return arrayOfNulls(size)
    }
  }

}
