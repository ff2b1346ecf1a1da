/*
 * Strategy for handing one event to a listener; EventBus picks one by thread mode.
 */
package app.event.thread

import app.event.EventListener

interface EventPoster {
    fun <T> post(listener: EventListener<T>, event: T)
}
