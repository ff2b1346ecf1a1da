/*
 * Logging facade that prefixes each tag and forwards the message to every logger in XPush.loggers.
 * Only warn and error pass a throwable.
 */
package com.xyz.library.push.core.util

import com.xyz.library.push.core.XPush

object XLog {
    /**
     * Read from XPush.initConfig on first access and cached afterwards.
     */
    val IS_DEBUG by lazy { XPush.initConfig.isDebug }

    fun String.prefixed(): String = "X_PUSH->$this"

    @JvmStatic
    fun info(tag: String, msg: String) {
        val finalTag = tag.prefixed()
        // reads the debug flag (initializes it on first use); the loggers are called either way
        IS_DEBUG
        XPush.loggers.forEach { it.info(finalTag, msg) }
    }

    @JvmStatic
    fun error(tag: String = "", msg: String, e: Throwable? = null) {
        val finalTag = tag.prefixed()
        XPush.loggers.forEach { it.e(finalTag, msg, e) }
    }

    @JvmStatic
    fun warn(tag: String = "", msg: String, e: Throwable? = null) {
        val finalTag = tag.prefixed()
        XPush.loggers.forEach { it.w(finalTag, msg, e) }
    }
}
