/*
 * Holds a single Feed in a read-only property.
 */
package app.homepage.feed

import com.dalrario.kwik.model.Feed

class FeedWrapper(
        val feed: Feed
)
