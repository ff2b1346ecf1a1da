/*
 * Delivers events on the main thread. A call already on it delivers inline. Otherwise the event is
 * posted to a Handler on the main looper, so delivery happens after post returns, in the order the
 * events were posted.
 */
package app.event.thread

import android.os.Handler
import android.os.Looper
import app.event.EventListener

class MainThreadPoster : EventPoster {

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    override fun <T> post(listener: EventListener<T>, event: T) {
        when {
            Looper.myLooper() == Looper.getMainLooper() -> {
                listener.deliver(event)
            }
            else -> {
                mainHandler.post(MainEventRunnable(listener, event))
            }
        }
    }

    private class MainEventRunnable<T>(
        private val listener: EventListener<T>,
        private val event: T,
    ) : Runnable {
        override fun run() {
            listener.deliver(event)
        }
    }
}
