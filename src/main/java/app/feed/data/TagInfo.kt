/*
 * Mutable pair of a tag id and its cover URL, with fields exposed directly to Java.
 */
package app.feed.data

class TagInfo(@JvmField var tagId: String, @JvmField var tagCoverUrl: String)
