/*
 * Handles sign-up failures by logging the stack trace twice, then passing it to
 * ErrorHandler.showError.
 */
package com.dalrario.kwik.login.email

import app.log.StackTraceLogger
import app.media.util.ErrorHandler
import io.reactivex.functions.Consumer

/**
 * 注册失败处理
 */
val SignupErrorHandler = Consumer<Throwable> {
    StackTraceLogger.logStackTrace(it)
    it.printStackTrace()
    ErrorHandler.showError(it)
}
