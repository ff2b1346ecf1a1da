/*
 * Wraps a Kotlin function so it can be passed where RxJava expects a Consumer; accept forwards
 * each item to that function.
 */
package app.rx

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
        override fun accept(t: Any) {
                return function(t)
        }
}
