/*
 * Holds a single default Gson instance, created on first use and shared.
 */
package com.xyz.library.push.core.util

import com.google.gson.Gson

internal object XGsonProvider {
    val GSON: Gson by lazy {
        Gson()
    }
}
