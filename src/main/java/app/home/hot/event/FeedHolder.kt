/*
 * Wraps a single Feed in an immutable holder object.
 */
package app.home.hot.event

import com.dalrario.kwik.model.Feed

class FeedHolder(
    val feed: Feed
)
