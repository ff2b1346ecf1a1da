package g.m.d.publish.cover.photo

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda stand where a Consumer is expected; accept forwards t to it.
 */
class FunctionConsumer(private val function: Function1<Any?, Unit>) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
