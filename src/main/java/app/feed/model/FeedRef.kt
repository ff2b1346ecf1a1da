/*
 * Refers to a feed only by its string id.
 */
package app.feed.model

class FeedRef(val feedId: String)
