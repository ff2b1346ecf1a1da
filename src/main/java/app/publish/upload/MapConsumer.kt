/*
 * Wraps a Kotlin lambda over non-null values as an RxJava Consumer.
 */
package app.publish.upload

import io.reactivex.functions.Consumer

class MapConsumer<T : Any>(private val mapper: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        mapper(t)
    }
}
