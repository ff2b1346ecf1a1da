package app.editor.playback

import io.reactivex.functions.Consumer as g_2

/**
 * Adapts a Kotlin lambda to g_2 by passing each value to action.
 */
class CallbackConsumer(private val action: (Any?) -> Unit) : g_2<Any?> {
    override fun accept(t: Any?) {
        action.invoke(t)
    }
}
