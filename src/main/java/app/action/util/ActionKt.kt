/*
 * Null-safe Action readers that default to type 2 and an empty URL, plus a validity check that
 * needs a non-empty URL and type 1 or 2.
 */
@file:JvmName("ActionKt")

package app.action.util

import com.dalrario.kwik.model.common.Action

fun getActionType(action: Action?): Int = action?.actionType ?: 2

fun getActionUrl(action: Action?): String = action?.url ?: ""

val Action.isValid: Boolean
    get() {
        return !(url.isNullOrEmpty()) && actionType >= 1 && actionType <= 2
    }
