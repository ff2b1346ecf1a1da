/*
 * Routes each event to the listeners registered for its exact runtime class, which is found from
 * the type argument each listener subclass gives its generic superclass. register keeps each
 * type's list sorted by descending priority. dispatch copies the matching list under the lock and
 * delivers outside the lock, through the poster for the given thread mode.
 */
package app.event

import app.event.thread.BackgroundThreadPoster
import app.event.thread.CurrentThreadPoster
import app.event.thread.EventPoster
import app.event.thread.MainThreadPoster
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.locks.ReentrantLock

class EventBus<LISTENER : EventListener<*>> {
    private val lock = ReentrantLock()
    private val listenersByType = HashMap<Type, MutableList<LISTENER>>()

    companion object {
        // Keyed by the thread mode passed to dispatch()
        private val posters: Map<Int, EventPoster> = mapOf(
            1 to MainThreadPoster(),
            2 to BackgroundThreadPoster(),
            0 to CurrentThreadPoster()
        )
    }

    // The event type is the type argument of the first parameterized superclass
    private fun resolveEventType(listener: LISTENER): Type {
        var type: Type? = listener.javaClass.genericSuperclass
        // Skips raw classes in the hierarchy. Reaching the top with no parameterized superclass
        // leaves type null, which falls through to the throw below.
        while (type is Class<*>) {
            type = type.genericSuperclass
        }
        if (type is ParameterizedType) {
            val eventType = type.actualTypeArguments[0]
            if (eventType == Any::class.java) {
                throw RuntimeException("type argument must not be Object.class")
            }
            return eventType
        }
        throw RuntimeException("listener must be parameterized")
    }

    fun <EVENT : Any> post(event: EVENT) {
        this.dispatch(event, 1)
    }

    /**
     * Mode 0 delivers on the caller's thread, 1 on the main thread and 2 off it. Any other mode,
     * or an event class with no listeners, delivers nothing. The copy lets a listener register
     * during delivery without disturbing the iteration.
     */
    fun <EVENT : Any> dispatch(event: EVENT, type: Int) {
        lock.lock()
        try {
            listenersByType[event.javaClass]?.toList()
        } finally {
            lock.unlock()
        }?.forEach { listener ->
            posters[type]?.post(
                listener as EventListener<Any?>,
                event
            )
        }
    }

    @Synchronized
    fun register(listener: LISTENER) {
        val type = this.resolveEventType(listener)
        lock.lock()
        try {
            val listeners = listenersByType[type] ?: mutableListOf()
            if (!listenersByType.containsKey(type)) {
                listenersByType[type] = listeners
            }
            // Listeners that are equal to one already present are ignored. The stable sort keeps
            // equal priorities in registration order.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                listeners.sortWith(ListenerPriorityComparator.instance)
            }
        } finally {
            lock.unlock()
        }
    }

    // Orders listeners by descending priority
    private class ListenerPriorityComparator : Comparator<EventListener<*>> {
        override fun compare(
            s: EventListener<*>,
            t: EventListener<*>
        ): Int {
            // For priorities 5 and -1 this returns -6, which puts 5 first.
            return t.getPriority() - s.getPriority()
        }

        companion object {
            val instance = ListenerPriorityComparator()
        }
    }
}
