/*
 * Serializes any value to JSON, by default with a Gson that writes null fields and skips HTML
 * escaping.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

fun <T> T.toJson(gson: Gson = app.json.gson): String {
    return gson.toJson(this)
}
