/*
 * String codes for kinds of push failure, held in value.
 */
package com.xyz.library.push.core.constants

enum class PushErrorType(val value: String) {
    EMPTY_INTENT("intent"),
    NOTIFICATION_SERVICE("notification_service"),
    EXCEPTION("exception"),
    INSERT_FAILED("insert_failed")
}
