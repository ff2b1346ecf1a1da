package app.event

abstract class EventListener<EVENT>(
    val key: Any? = null
) {
    /**
     * Higher values are dispatched first; unless overridden every listener has -1.
     */
    open fun getPriority(): Int = -1
    abstract fun onEvent(event: EVENT)

    /**
     * The posters hand each event over through this; a listener may wrap its own onEvent here.
     */
    open fun deliver(event: EVENT) = onEvent(event)
}
