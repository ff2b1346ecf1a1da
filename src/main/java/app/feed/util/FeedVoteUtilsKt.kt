@file:JvmName("FeedVoteUtilsKt")

package app.feed.util

import com.dalrario.kwik.model.Feed

// 投票的类型。-1表示负面投票；0表示没有投票；1表示正面投票；默认为0
val Feed.voteType: Int get() = mPhoto?.attitude ?: 0

val Feed.positiveCount: Int get() = mPhoto?.photoCount?.positive?.count ?: 0

val Feed.negativeCount: Int get() = mPhoto?.photoCount?.negative?.count ?: 0

fun Feed.positive(cancel: Boolean = false) {
    // The count changes only if the counter exists, but the attitude is always set. With
    // cancel=true, call this only for the current vote.
    mPhoto?.photoCount?.positive?.let { if (cancel) it.count -= 1 else it.count += 1 }
    if (cancel) mPhoto?.attitude = 0 else mPhoto?.attitude = 1
}

fun Feed.negative(cancel: Boolean = false) {
    mPhoto?.photoCount?.negative?.let { if (cancel) it.count -= 1 else it.count += 1 }
    if (cancel) mPhoto?.attitude = 0 else mPhoto?.attitude = -1
}

/**
 * Undoes the current vote; 0 or unknown values are left untouched.
 */
fun Feed.cancelVote() {
    when (voteType) {
        1 -> positive(true)
        -1 -> negative(true)
        else -> {
        }
    }
}

/**
 * Makes the vote positive: a negative vote is undone first, and a positive one stays as it is.
 */
fun Feed.clearPositiveVote() {
    when (voteType) {
        1 -> return
        -1 -> negative(true)
    }
    positive()
}

/**
 * Makes the vote negative: a positive vote is undone first, and a negative one stays as it is.
 */
fun Feed.clearNegativeVote() {
    when (voteType) {
        -1 -> return
        1 -> positive(true)
    }
    negative()
}

fun Feed?.isPositiveVote(): Boolean = this?.voteType == 1

/**
 * Missing source values are copied as 0, and the attitude as 0.
 */
fun Feed.copyVote(feed: Feed) {
    mPhoto?.attitude = feed.voteType
    mPhoto?.photoCount?.positive?.count = feed.positiveCount
    mPhoto?.photoCount?.negative?.count = feed.negativeCount
}
