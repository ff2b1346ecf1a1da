/*
 * Looks up implementations of interfaces in a registry map read by reflection, and hands back a
 * do-nothing dynamic proxy when none is found. The map is loaded on first use from the static
 * getMap method of a registry class; if that load fails the map stays null, so getModule returns
 * the proxy and hasModuleMount returns false. The proxy's handler returns a default value chosen
 * by each method's return type, so callers can call a module without checking it for null.
 */
package com.xyz.library.inject.module

import com.sun.istack.internal.NotNull
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ModuleManager {

    /**
     * Keys are the interface Class objects passed to getModule; a failure is printed and null is
     * cached, so the reflective load is not retried.
     */
    private val moduleMap: Map<Any, Any>? by lazy {
        try {
            val registryClass = Class.forName("com.xyz.library.module.weave.ModuleRegistry")
            val method = registryClass.getDeclaredMethod("getMap")
            method.isAccessible = true
            method.invoke(null) as HashMap<Any, Any>
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun <T> getEmptyProxy(clz: Class<T>): T {
        return Proxy.newProxyInstance(clz.classLoader, arrayOf<Class<*>>(clz), EmptyInvokeHandler()) as T
    }

    @JvmStatic
    fun <T> getModule(interfaceClz: Class<T>): T {
        return try {
            val module = moduleMap?.get(interfaceClz)
            // A missing key gives the empty proxy instead of null.
            module as? T ?: getEmptyProxy(interfaceClz)
        } catch (e: Throwable) {
            e.printStackTrace()
            getEmptyProxy(interfaceClz)
        }
    }

    @JvmStatic
    fun <T> hasModuleMount(interfaceClz: Class<T>): Boolean {
        return moduleMap?.containsKey(interfaceClz) ?: false
    }

    private fun isVoid(type: Class<*>): Boolean {
        return type == Void.TYPE || type == Void::class.java
    }

    private fun isBoolean(type: Class<*>): Boolean {
        return type == kotlin.Boolean::class.javaPrimitiveType || type == java.lang.Boolean.TYPE
    }

    private fun isNumber(type: Class<*>): Boolean {
        return (type == kotlin.Byte::class.javaPrimitiveType
                || type == Character.TYPE
                || type == kotlin.Short::class.javaPrimitiveType
                || type == kotlin.Int::class.javaPrimitiveType
                || type == kotlin.Long::class.javaPrimitiveType
                || type == java.lang.Byte.TYPE
                || type == Character.TYPE
                || type == java.lang.Short.TYPE
                || type == Integer.TYPE
                || type == java.lang.Long.TYPE || type == kotlin.Float::class.javaPrimitiveType
                || type == kotlin.Double::class.javaPrimitiveType
                || type == java.lang.Float.TYPE
                || type == java.lang.Double.TYPE)
    }

    private fun isString(type: Class<*>): Boolean {
        return type == String::class.java
    }

    class EmptyInvokeHandler : InvocationHandler {

        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
            try {
                // Void methods and every return type not matched below get null.
                val returnType = method?.returnType ?: return null
                return when {
                    // Creates a one-element primitive array and reads its element back, which
                    // yields that type's boxed zero, for example 0 for int or 0.0 for double.
                    ModuleManager.isNumber(returnType) -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(returnType, 1), 0)
                    ModuleManager.isBoolean(returnType) -> false
                    ModuleManager.isString(returnType) -> ""
                    // An interface return type gets a nested empty proxy only when the method
                    // carries the NotNull annotation; otherwise the result is null.
                    returnType.isInterface && method.getAnnotation(NotNull::class.java) != null -> ModuleManager.getEmptyProxy(returnType)
                    else -> null
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            return null
        }
    }


}
