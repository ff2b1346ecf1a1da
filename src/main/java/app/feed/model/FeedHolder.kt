/*
 * Wraps one Feed so it can be passed around as a single object.
 */
package app.feed.model

import com.dalrario.kwik.model.Feed

class FeedHolder(val feed: Feed)
