/*
 * Extension helpers on Comment that build a User from the comment's author fields, fill a
 * comment's media from a local file, and expose values ready for display. Type codes are shared: 2
 * means picture and 3 means video. The url and duration getters return an empty string whenever
 * data is missing or the type does not match. fillResource writes type, media and thumbnail
 * together, so type-checked getters such as pictureUrl and videoDuration read back what it set.
 */
@file:JvmName("CommentExtensionsKt")

package app.comment.util

import app.media.util.TimeFormatter
import app.storage.FileTypes
import app.share.flow.FileUris
import app.user.util.getAuthenticationIcon
import app.user.util.getAvatarUrl
import app.user.util.getName
import app.user.util.getUserId
import app.user.util.setAvatarUrl
import app.user.util.setId
import app.user.util.setName
import app.storage.FileUtils
import app.util2.MediaInfo
import app.util2.NumberFormatUtil
import app.util2.TimeUtils
import com.dalrario.kwik.model.AdaptationSet
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Representation
import com.dalrario.kwik.model.feed.Image
import com.dalrario.kwik.model.feed.Picture
import com.dalrario.kwik.model.feed.Thumbnail
import com.dalrario.kwik.model.feed.Video
import com.dalrario.kwik.model.user.User
import java.io.File

fun Comment.buildUser(): User {
  return User().apply {
    setId(this@buildUser.userId)
    setName(this@buildUser.userName)
    setAvatarUrl(this@buildUser.userAvatarUrl)
  }
}

/**
 * Reads size, dimensions and a uri string for the local file at path. If FileTypes recognizes a
 * video, it sets type 3 and a Video with one representation. Otherwise it sets type 2 and a
 * Picture with one image. In both cases the thumbnail points at the same uri.
 */
fun Comment.fillResource(path: String) {
  val size = FileUtils.getSize(File(path))
  val mediaInfo = MediaInfo.getMediaSize(path)
  val (width, height) = mediaInfo.width to mediaInfo.height
  val url = FileUris.toUri(path).toString()
  if (FileTypes.isVideo(path)) {
    this.type = 3
    val duration = MediaInfo.getDuration(path)
    val representation = Representation(
        0,
        0,
        height,
        width,
        0,
        false,
        listOf(url)
    )
    // The duration is converted to Int for the adaptation set, while Video keeps the original
    // value.
    val adaptationSet = AdaptationSet(duration.toInt(), listOf(representation))
    this.video = Video(
        width,
        height,
        duration,
        size,
        arrayOf(adaptationSet)
    )
  } else {
    this.type = 2
    val fileSize = FileUtils.getSize(File(path))
    this.picture = Picture(
        fileSize,
        arrayOf(Image(width, height, arrayOf(url)))
    )
  }
  this.thumbnail = Thumbnail(
      arrayOf(url),
      "",
      width,
      height
  )
}

fun Comment.formatCreateTime(): String {
  return TimeFormatter.formatTimeAgo(createdTime)
}

fun Comment.formatLikeCount(): String {
  return NumberFormatUtil.formatCompactCount(likeCount).let {
    // Zero likes show nothing: a compact count of "0" becomes "", and any other formatted count is
    // returned unchanged.
    if (it == "0") {
      ""
    } else {
      it
    }
  }
}

val Comment.isAuthorComment: Boolean
  get() {
    // Compares the commenter's user id with photoUserId.
    return userId == photoUserId
  }

val Comment.isContentVisible: Boolean
  get() {
    val content = this.content
    return !content.isNullOrEmpty()
  }

val Comment.isPictureType: Boolean
  get() {
    return type == 2
  }

val Comment.isUserAuthenticationVisible: Boolean
  get() {
    return userAuthenticationUrl.isNotEmpty()
  }

val Comment.isVideoType: Boolean
  get() {
    return type == 3
  }

val Comment.pictureUrl: String
  get() {
    if (!isPictureType) {
      return ""
    }
    // Takes the first url of the first picture, and yields "" if any level is null or empty.
    return picture?.pictures?.firstOrNull()?.urls?.firstOrNull()
        ?: ""
  }

val Comment.thumbnailUrl: String
  get() {
    return thumbnail?.urls?.firstOrNull() ?: ""
  }

val Comment.userAuthenticationUrl: String
  get() {
    // A null icon becomes "", so isUserAuthenticationVisible only needs to test for emptiness.
    val url = getAuthenticationIcon(user)
    return url ?: ""
  }

val Comment.userAvatarUrl: String
  get() {
    return user.getAvatarUrl()
  }

val Comment.userBadgeUrl: String
  get() {
    return user.badgeUrl ?: ""
  }

val Comment.userId: String
  get() {
    return user.getUserId()
  }

val Comment.userName: String
  get() {
    return getName(user)
  }

val Comment.videoDuration: String
  get() {
    if (!isVideoType) {
      return ""
    } else {
      // The duration comes from the first adaptation set. If it is missing it falls back to 0,
      // which is still formatted.
      val duration = video?.adaptationSet?.firstOrNull()?.duration ?: 0
      return TimeUtils.formatDuration(duration.toLong())
    }
  }
