/*
 * Delivers events off the main thread. A call from any other thread delivers inline, while a call
 * from the main thread is submitted to a cached thread pool shared by all instances. Pool threads
 * are created on demand, reused when idle, and named with a counter that is also shared.
 */
package app.event.thread

import android.os.Looper
import app.event.EventListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class BackgroundThreadPoster : EventPoster {

    companion object {
        private val threadCounter = AtomicInteger(0)
        private val executor: ExecutorService = Executors.newCachedThreadPool(
            BackgroundThreadFactory.instance
        )
    }

    override fun <T> post(listener: EventListener<T>, event: T) {
        when {
            // Looper.myLooper() is null on threads without a looper, so those also count as off
            // the main thread and deliver inline.
            Looper.myLooper() != Looper.getMainLooper() -> {
                listener.deliver(event)
            }
            else -> {
                executor.submit(BackgroundEventRunnable(listener, event))
            }
        }
    }

    private class BackgroundThreadFactory : ThreadFactory {

        companion object {
            val instance = BackgroundThreadFactory()
        }

        override fun newThread(runnable: Runnable): Thread {
            return Thread(
                runnable,
                "KWIK-BackgroundThreadPoster-" + threadCounter.getAndIncrement()
            )
        }
    }

    private class BackgroundEventRunnable<T>(
        private val listener: EventListener<T>,
        private val event: T,
    ) : Runnable {
        override fun run() {
            listener.deliver(event)
        }
    }
}
