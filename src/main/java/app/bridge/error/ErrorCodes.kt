@file:JvmName("ErrorCodes")

package app.bridge.error

import com.kwai.yoda.bridge.YodaException

// Non-Yoda failures fall back to the generic error code
fun getErrorCode(throwable: Throwable?): Int {
    // A null throwable also takes the generic code.
    return if (throwable is YodaException) throwable.errorCode else 125002
}
