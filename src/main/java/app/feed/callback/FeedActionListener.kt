/*
 * Callback for feed actions: exposes an optional paged collection, a stop hook and comment events.
 */
package app.feed.callback

import app.paging.model.PagedCollection
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed

interface FeedActionListener {

    val controller: PagedCollection<*, *>?

    fun stop()

    fun onComment(feed: Feed?, comment: Comment?)
}
