/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, discarding its result.
 */
package cover.presenter

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
