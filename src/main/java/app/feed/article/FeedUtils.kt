/*
 * These are extension helpers on Feed that tolerate nulls. They read the photo, pass-back and
 * collection fields and return a default (false, 0, empty string, "-1" or null) when any link in
 * the chain is missing. getFeedType ranks the photo's attributes into a single code. isAd,
 * isLocation and hasProducts only compare against that code, so their answers follow its priority
 * order.
 */
@file:JvmName("FeedUtilsKt")

package app.feed.article

import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.feed.Product

import app.util2.ColorUtils

fun Feed?.isDownloaded() = this?.mPhoto?.downloadStatus ?: false

fun Feed.getCommentCount() = mPhoto?.photoCount?.commentCount ?: 0

fun Feed?.getExpTag() = this?.mPassBack?.mExpTag ?: ""

fun Feed?.getFirstProduct(): Product? = this?.mPhoto?.products?.firstOrNull()

/**
 * Feed type codes: 2 ad, 1 operational, 4 products, 3 user link, 5 location, 0 otherwise.
 */
fun Feed?.getFeedType(): Int {
    this ?: return 0
    val photo = mPhoto
    // The checks run in order, so a photo with both an ad and products returns 2, not 4.
    return when {
        photo?.ad != null -> 2
        photo?.operational != null -> 1
        !photo?.products.isNullOrEmpty() -> 4
        photo?.userLink?.action != null -> 3
        photo?.location != null -> 5
        else -> 0
    }
}

fun Feed?.getThumbnailColorInt(): Int {
    this ?: return 0
    return when {
        // The stored color gets a '#' prefix before parsing, and 0 is passed as the fallback.
        isPhotoFeed -> ColorUtils.parseColorOrDefault("#" + mPhoto!!.thumbnail.color, 0)
        isCollectionFeed -> ColorUtils.parseColorOrDefault("#" + collection!!.thumbnail!!.color, 0)
        else -> 0
    }
}

fun Feed?.getMark() = this?.mPhoto?.mark

/**
 * A null receiver and a missing id both end up as "-1".
 */
fun Feed?.getFeedId() = when {
    this == null -> "-1"
    isPhotoFeed -> mPhoto?.mId
    isCollectionFeed -> collection?.id
    else -> null
} ?: "-1"

fun Feed?.isFavorite() = this?.mPhoto?.favorite ?: false

fun Feed?.isFullSpan() = this?.mPhoto?.mFullSpan ?: false

fun Feed?.isFullSpanCheck() = this?.mPhoto?.mFullSpan ?: false

fun Feed?.getUserLinkText() = this?.mPhoto?.userLink?.lawsPageUrl

fun Feed?.getOpinionUrl() = this?.mPhoto?.photoCount?.positive?.dynamicUrls?.firstOrNull() ?: ""

fun Feed?.getLocation() = this?.mPhoto?.location

fun Feed?.getAd() = this?.mPhoto?.ad

fun Feed?.getPhotoId() = this?.mPhoto?.mId

fun Feed?.getProductNames() = this?.mPhoto?.products?.map { it.id }?.toTypedArray()

fun Feed?.setFavorite(favorite: Boolean) {
    this?.mPhoto?.favorite = favorite
}

fun Feed?.isAd() = getFeedType() == 2

fun Feed?.isLocation() = getFeedType() == 5

fun Feed?.hasProducts() = getFeedType() == 4

/**
 * This tests the fields directly, so it is true exactly when getFeedType would return 2 or 1.
 */
fun Feed?.hasAdOrOperational() = this?.mPhoto?.ad != null || this?.mPhoto?.operational != null

fun Feed?.getUserLink() = this?.mPhoto?.userLink
