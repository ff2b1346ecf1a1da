package app.editor.playback

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer by passing each value to action.
 */
class CallbackConsumer(private val action: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        action.invoke(t)
    }
}
