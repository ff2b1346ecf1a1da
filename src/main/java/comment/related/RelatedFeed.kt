/*
 * Derived, null-tolerant values that a related-feed item shows: titles, comment and duet flags,
 * aspect ratio, type badge and vote summary. Each one falls back to an empty, zero, false or null
 * value when the photo is absent.
 */
package comment.related

import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.user.util.getName
import app.user.util.isSameUser
import app.util2.NumberFormatUtil
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import kotlin.math.max

val Feed.photoTitle: String
    get() = mPhoto?.desc ?: ""

/**
 * Falls back to the author's name when the description is null or empty.
 */
val Feed.relatedTitle: String
    get() {
        val title = mPhoto?.desc ?: ""
        return if (TextUtils.isEmpty(title)) getName(mUser) else title
    }

/**
 * True only when the photo exists and its comment status is 0, and either the current user may
 * comment or the author is someone else.
 */
val Feed.allowComment: Boolean
    get() {
        val photo = mPhoto ?: return false
        return photo.commentStatus == 0 &&
                (Me.getInstance().isCommentAllowed || !isSameUser(Me.getInstance(), mUser))
    }

val Feed.allowDuet: Boolean
    get() {
        return mPhoto?.duetStatus == 1
    }

/**
 * Width over height, or 0 when either is missing or zero; 720 by 1280 gives 0.5625.
 */
fun Feed.photoRatio(): Float {
    val width = mPhoto?.videoWidth ?: 0
    val height = mPhoto?.videoHeight ?: 0
    return if (width == 0 || height == 0) {
        0f
    } else width.toFloat() / height
}

fun Feed.photoTypeResource(): Drawable? {
    val photo = mPhoto ?: return null
    // 2: image, 3: photo with text
    if (photo.mType == 2) {
        return ResourcesUtil.getDrawable(R.drawable.ic_tag_image_white_16)
    } else if (photo.mType == 3) {
        return ResourcesUtil.getDrawable(R.drawable.ic_phototext)
    }
    return null
}

val Feed.positiveCount: Int
    get() = mPhoto?.photoCount?.positive?.count ?: 0

val Feed.negativeCount: Int
    get() = mPhoto?.photoCount?.negative?.count ?: 0

val Feed.voteIconUrl: String
    get() {
        val photoCount = mPhoto?.photoCount ?: return ""
        val positive = positiveCount
        val negative = negativeCount
        // Ties go to positive, so 3 positive and 3 negative votes use the positive icon.
        val opinion = if (positive >= negative) {
            photoCount.positive
        } else {
            photoCount.negative
        } ?: return ""
        return opinion.staticUrls?.firstOrNull() ?: ""
    }

val Feed.voteCount: String
    get() {
        val count = max(positiveCount, negativeCount)
        return NumberFormatUtil.formatCompactCount(count.toLong())
    }
