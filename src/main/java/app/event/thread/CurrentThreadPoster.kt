/*
 * Delivers each event synchronously on the calling thread, before post returns.
 */
package app.event.thread

import app.event.EventListener

class CurrentThreadPoster : EventPoster {
    override fun <T> post(listener: EventListener<T>, event: T) {
        listener.deliver(event)
    }
}
