package com.dalrario.kwik.login.sso.exception;

/**
 * The user backed out of a third-party sign-in; its stack trace goes back to the caller as the
 * result's "exception" extra.
 */
public class SSOCancelException extends Exception {
    public SSOCancelException() {
        super("sign-in cancelled");
    }
}
