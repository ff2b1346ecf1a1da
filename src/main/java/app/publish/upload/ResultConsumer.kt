/*
 * Wraps a Kotlin lambda as an RxJava Consumer, and T may be nullable.
 */
package app.publish.upload

import io.reactivex.functions.Consumer

class ResultConsumer<T>(private val mapper: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        mapper(t)
    }
}
