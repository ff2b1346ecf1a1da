/*
 * Handles login failures by passing each throwable unchanged to ErrorLogConsumer.
 */
package com.dalrario.kwik.login.email

import app.errorhandling.ErrorLogConsumer

class LoginErrorHandler : ErrorLogConsumer() {
    override fun accept(throwable: Throwable) {
        super.accept(throwable)
    }
}
