/*
 * Base for bridge functions that turn a JSON argument string into a typed object with Gson before
 * a subclass handles it. handle moves all work onto a background thread, parses the params string
 * and then calls handleRequest. A YodaException becomes an error with its own code. Any other
 * Throwable, including a parse failure, becomes error 125002.
 */
package com.dalrario.kwik.yodaweb.bridge.function

import app.core.feature.web.bridge.base.BaseFunction
import app.util2.ThreadUtils
import com.google.gson.Gson
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.kwai.yoda.bridge.YodaException
import java.lang.reflect.ParameterizedType

abstract class GsonFunction<PARAMS>(activity: YodaWebActivity) : BaseFunction(activity) {

    /**
     * Final, so every subclass gets the same thread hop and error mapping. handleRequest receives
     * the callback, the event name, the parsed object and extraDataString, in that order.
     */
    final override fun handle(callback: String?, eventName: String?, params: String?, extraDataString: String?) {
        ThreadUtils.runInBackground {
            try {
                handleRequest(callback, eventName, parseParams(params), extraDataString)
            } catch (e: YodaException) {
                sendError(callback, eventName, e.errorCode, e.message, extraDataString)
            } catch (throwable: Throwable) {
                sendError(callback, eventName, 125002, throwable.message, extraDataString)
            }
        }
    }

    /**
     * Returns null only when the string is null. The type lookup needs the subclass to extend
     * GsonFunction directly with a concrete type argument; otherwise the casts throw and handle
     * reports 125002.
     */
    private fun parseParams(extraData: String?): PARAMS? {
        if (extraData == null) {
            return null
        }
        // The concrete subclass fixes PARAMS as the type argument of its superclass
        val classType =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<PARAMS>
        return Gson().fromJson(extraData, classType)
    }

    @Throws(YodaException::class)
    abstract fun handleRequest(callback: String?, data: String?, params: PARAMS?, extraDataString: String?)
}
