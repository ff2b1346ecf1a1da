/*
 * Handles failed nickname and gender updates by logging the stack trace twice, then passing it to
 * ErrorHandler.showError.
 */
package com.dalrario.kwik.login.email

import app.log.StackTraceLogger
import app.media.util.ErrorHandler
import io.reactivex.functions.Consumer

/**
 * 修改昵称和性别失败处理
 */
val ChangeInfoErrorHandler = Consumer<Throwable> {
    StackTraceLogger.logStackTrace(it)
    it.printStackTrace()
    ErrorHandler.showError(it)
}
