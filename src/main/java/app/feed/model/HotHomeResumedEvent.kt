/*
 * Carries a single integer count and nothing else.
 */
package app.feed.model

class HotHomeResumedEvent(val count: Int)
