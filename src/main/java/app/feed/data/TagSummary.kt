/*
 * Holds a tag id and its cover URL as mutable fields that Java code reads directly.
 */
package app.feed.data

class TagSummary(@JvmField var tagId: String, @JvmField var tagCoverUrl: String)
