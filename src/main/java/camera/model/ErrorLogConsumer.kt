/*
 * Logs the stack trace of each error from an Rx stream; a null throwable throws.
 */
package camera.model

import app.log.StackTraceLogger
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        StackTraceLogger.logStackTrace(throwable!!)
    }
}
