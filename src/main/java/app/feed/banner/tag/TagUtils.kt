/*
 * These extension helpers test a TagBundle's type code. The getters then read the id, name or view
 * count from the payload that matches that type. An unknown type or a missing payload falls back
 * to an empty string or 0.
 */
package app.feed.banner.tag

// Tag bundle type codes: 2 hash tag, 4 location, 5 music, 6 face magic.

fun TagBundle?.isHashTagType() = this?.run { 2 == type } ?: false

/**
 * Reads the music payload's own type, whatever the bundle's type code is.
 */
fun TagBundle.getMusicType() = music?.type ?: 0

fun TagBundle?.isMusicType() = this?.run { 5 == type } ?: false

fun TagBundle?.isElreRixType() = this?.run { 6 == type } ?: false

fun TagBundle?.isLocationType() = this?.run { 4 == type } ?: false

fun TagBundle?.getTagId(): String = when {
    isHashTagType() -> this?.hashTag?.tagInfo?.tagId
    isLocationType() -> this?.locationTag?.tagId
    isMusicType() -> this?.music?.id
    isElreRixType() -> this?.elreRix?.id
    else -> null
} ?: ""

fun TagBundle.getTagName(): String = when {
    isHashTagType() -> hashTag?.tagInfo?.tagName
    isLocationType() -> locationTag?.tagName
    isMusicType() -> music?.name
    isElreRixType() -> elreRix?.name
    else -> null
} ?: ""

fun TagBundle.getViewCount(): Int = when {
    isHashTagType() -> hashTag?.tagState?.viewedCount ?: 0
    isLocationType() -> locationTag?.viewCount ?: 0
    isMusicType() -> music?.viewCount ?: 0
    isElreRixType() -> elreRix?.viewCount ?: 0
    else -> 0
}
