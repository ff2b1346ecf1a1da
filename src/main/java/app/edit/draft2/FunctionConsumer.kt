package app.edit.draft2

import i.a.c0.g_2

/**
 * Lets a Kotlin lambda stand where g_2 is expected; a forwards t to it.
 */
class FunctionConsumer(private val function: Function1<Any?, Unit>) : g_2<Any?> {

    override fun a(t: Any?) {
        function(t)
    }
}
