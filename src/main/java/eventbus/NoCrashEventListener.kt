package eventbus

import app.event.EventListener
import app.log.StackTraceLogger

/**
 * An event listener whose failures stay in it: what onEvent throws is logged, and the poster goes
 * on to the next listener.
 */
abstract class NoCrashEventListener<EVENT>(key: Any? = null) : EventListener<EVENT>(key) {
    override fun deliver(event: EVENT) {
        try {
            onEvent(event)
        } catch (e: Throwable) {
            StackTraceLogger.logStackTrace(e)
        }
    }
}
