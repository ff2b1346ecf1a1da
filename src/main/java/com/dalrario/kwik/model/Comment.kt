/*
 * Models a comment on a photo: its author, text, like count and state, reply target, reply count,
 * and optional picture, video and thumbnail attachments. writeToParcel and CommentCreator share
 * one field order. The user goes through writeParcelable, and each attachment is preceded by a
 * presence flag. Equality and hashing use only the comment id, so instances with the same id count
 * as one in sets and maps even when their other fields differ.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.feed.Picture
import com.dalrario.kwik.model.feed.Thumbnail
import com.dalrario.kwik.model.feed.Video
import com.dalrario.kwik.model.user.User
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Comment(
        @SerializedName("comment_id") var id: String = "",
        @SerializedName("type") var type: Int = 0,
        @JvmField @SerializedName("content") var content: String? = null,
        @SerializedName("timestamp") val createdTime: Long = 0,
        @SerializedName("comment_user") var user: User = User(),
        @SerializedName("like_count") var likeCount: Long = 0,
        @SerializedName("like_state") var isLiked: Boolean = false,
        @SerializedName("reply_to") var replyToUserId: String? = null,
        @SerializedName("reply_to_username") var replyToUserName: String? = null,
        @SerializedName("reply_count") val replyCount: Long = 0,
        @SerializedName("photo_id") val photoId: String = "",
        @SerializedName("photo_type") val photoType: Int = 0,
        @SerializedName("photo_user_id") val photoUserId: String = "",
        @SerializedName("picture") var picture: Picture? = null,
        @SerializedName("video") var video: Video? = null,
        @SerializedName("thumbnail") var thumbnail: Thumbnail? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; every change here has to be mirrored read for read in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeLong(createdTime)
        // writeParcelable stores the class name ahead of the body, which is what lets
        // readParcelable locate User's creator later.
        dest.writeParcelable(user, flags)
        dest.writeLong(likeCount)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeString(replyToUserId)
        dest.writeString(replyToUserName)
        dest.writeLong(replyCount)
        dest.writeString(photoId)
        dest.writeInt(photoType)
        dest.writeString(photoUserId)
        // Each attachment is a 1 followed by its body, or a lone 0; e.g. with no picture but a
        // video the stream holds 0, then 1 and the video body, then the thumbnail flag.
        if (picture != null) {
            dest.writeInt(1)
            picture!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (video != null) {
            dest.writeInt(1)
            video!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (thumbnail != null) {
            dest.writeInt(1)
            thumbnail!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = CommentCreator()
    }

    class CommentCreator : Parcelable.Creator<Comment> {
        /**
         * Named arguments are evaluated in the order they are written here, which is the order
         * writeToParcel wrote them. The !! on id, user, photoId and photoUserId throws if any of
         * those reads back null.
         */
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(
                    id = parcel.readString()!!,
                    type = parcel.readInt(),
                    content = parcel.readString(),
                    createdTime = parcel.readLong(),
                    user = parcel.readParcelable<User>(Comment::class.java.classLoader)!!,
                    likeCount = parcel.readLong(),
                    isLiked = parcel.readInt() != 0,
                    replyToUserId = parcel.readString(),
                    replyToUserName = parcel.readString(),
                    replyCount = parcel.readLong(),
                    photoId = parcel.readString()!!,
                    photoType = parcel.readInt(),
                    photoUserId = parcel.readString()!!,
                    picture = if(parcel.readInt() != 0) Picture.CREATOR.createFromParcel(parcel) else null,
                    video = if(parcel.readInt() != 0) Video.CREATOR.createFromParcel(parcel) else null,
                    thumbnail = if(parcel.readInt() != 0) Thumbnail.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the id decides; a non-Comment gives a null id from the safe cast, which never equals
     * the non-null id, so the result is false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return id == (other as? Comment)?.id
    }

    /**
     * Hashes only id, keeping equal comments in the same hash bucket.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(id)
    }
}
