/*
 * Pairs a Feed with a flag saying whether it is visible.
 */
package app.feed.model

import com.dalrario.kwik.model.Feed

class FeedState(val visible: Boolean, val feed: Feed)
