/*
 * Event that wraps a single DetailFeed for delivery through an event bus.
 */
package detail.interaction

import com.dalrario.kwik.detail.DetailFeed

class DetailFeedEvent(val detailFeed: DetailFeed)
