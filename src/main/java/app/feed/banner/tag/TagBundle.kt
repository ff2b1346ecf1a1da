/*
 * Gson-mapped tag bundle whose type code selects which view payload is meaningful: hash tag,
 * location, music or face magic. It also carries a photo count and a feed list. The fields are
 * @JvmField, so Java callers read and write them directly. Equality and hashing both use only the
 * type, music, photo count and feeds.
 */
package app.feed.banner.tag

import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.tag.LocationTag

import app.tag.model.TagDetail

import com.google.gson.annotations.SerializedName

import java.util.Objects

class TagBundle {
    @SerializedName("type")
    @JvmField
    var type: Int = 0

    @SerializedName("music_view")
    @JvmField
    var music: Music? = null

    @SerializedName("photoCount")
    @JvmField
    var mPhotoCount: Int = 0

    @SerializedName("feeds")
    @JvmField
    var mFeeds: List<Feed>? = null

    @SerializedName("tag_view")
    @JvmField
    var hashTag: TagDetail? = null

    @SerializedName("location_view")
    @JvmField
    var locationTag: LocationTag? = null

    @SerializedName("face_magic_view")
    @JvmField
    var elreRix: ElreRix? = null

    /**
     * Compares type, music, mPhotoCount and mFeeds only; hashTag, locationTag and elreRix never
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagBundle) return false
        if (mPhotoCount != other.mPhotoCount) return false
        if (type != other.type) return false
        if (music != other.music) return false
        return mFeeds == other.mFeeds
    }

    /**
     * Hashes the same four fields that equals compares, so equal bundles always get equal hashes.
     */
    override fun hashCode() = Objects.hash(type, music, mPhotoCount, mFeeds)
}
