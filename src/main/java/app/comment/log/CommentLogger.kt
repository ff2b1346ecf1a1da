package app.comment.log

import android.os.Bundle
import app.debug.params.ElementParams
import app.debug.params.ExposureParams
import app.feed.article.getExpTag
import app.feed.article.getFeedId
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams
import app.user.util.getUserId
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed

object CommentLogger {

  fun logCommentStayTime(timeMs: Long, feed: Feed) {
    val logManager = LogManager.getInstance()
    val params = ExposureParams.defaultBuilder()
    params.setSessionId("COMMENT_STAY_TIME")
    val jsonBuilder = JsonParams.newBuilder()
        .put("stay_time", timeMs)
        .put("photo_id", feed.getFeedId())
        .put("author_id", feed.mUser.getUserId())
        .put("exp_tag", feed.getExpTag())
        .put("llsid", feed.mPassBack.recommendSource)
    params.setExtrasJson(jsonBuilder.build().toString())
    logManager.addTaskEventLegacy(params.build())
  }

  // PageLog.
  fun buildPageId(prefix: String, comment: Comment?): String {
    // A null comment gives "prefix_null", because the string template prints null.
    return "${prefix}_${comment?.id}"
  }

  fun buildPageParams(comment: Comment): Bundle {
    val bundle = Bundle()
    bundle.putString("photo_id", comment.photoId)
    bundle.putString("comment_id", comment.id)
    bundle.putString("author_id", comment.photoUserId)
    bundle.putString("comment_type", comment.type.toString())
    return bundle
  }

  fun logCommentEntry(source: String) {
    val params = Bundle()
    params.putString("site", source)
    LogManager.getInstance().addTaskEventWithBundle("COMMENT", params)
  }

  fun logCommentPage(pageName: String, comment: Comment) {
    val params = ElementParams.defaultBuilder()
    params.setPageName(buildPageId(pageName, comment))
    // The refer is the bare page name, while the page name carries the comment id suffix.
    params.setRefer(pageName)
    params.setExtras(buildPageParams(comment))
    LogManager.getInstance().updatePageEvent(params.build())
  }

  fun logLikeComment(like: Boolean) {
    // Passing false logs DISLIKE_COMMENT, so an unlike is reported under that name.
    val event = if (like) "LIKE_COMMENT" else "DISLIKE_COMMENT"
    LogManager.getInstance().addTaskEventName(event)
  }

  fun logLongPressPop() {
    LogManager.getInstance()
        .addEventWithBundle("LONG_PRESS_COMMENT_POP", null)
  }

  fun logLongPressButton(buttonName: String, type: Int) {
    val params = Bundle()
    params.putString("button_name", buttonName)
    // Only 0 and 2 are named here; every other type, including 1 and 3, is reported as VIDEO.
    val typeName = when (type) {
      0 -> "TEXT"
      2 -> "IMAGE"
      else -> "VIDEO"
    }
    params.putString("comment_type", typeName)
    LogManager.getInstance()
        .addEventWithBundle("LONG_PRESS_COMMENT_POP_BUTTON", params)
  }

  fun logReviewPhoto(comment: Comment, index: Int) {
    val params = Bundle()
    params.putString("comment_id", comment.id)
    // The index is reported one-based, so index 0 logs "1".
    params.putString("index", (index + 1).toString())
    LogManager.getInstance().addEventWithBundle("REVIEW_PHOTO", params)
  }

  fun logReviewPhotoClick(comment: Comment, index: Int) {
    val params = Bundle()
    params.putString("comment_id", comment.id)
    params.putString("index", (index + 1).toString())
    // This uses the same event name as logReviewPhoto but sends it through the show-event channel.
    LogManager.getInstance().addShowEventWithBundle("REVIEW_PHOTO", params)
  }

  fun logReviewPhotoCheck() {
    LogManager.getInstance().addTaskEventName("REVIEW_PHOTO_CHECK")
  }

  fun logReviewPhotoCheckClick() {
    LogManager.getInstance().addShowEventName("REVIEW_PHOTO_CHECK")
  }
}
