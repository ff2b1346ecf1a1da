/*
 * Checked exception carrying an integer error code and the ErrorSender passed in by the thrower,
 * both set once in the constructor.
 */
package com.kwai.security.ksecuritystreamencrypt.core.ecc.elliptic;

import security.stream.encrypt.core.ecc.elliptic.curve.ErrorSender;

public class InsecureCurveException extends Exception {

    public ErrorSender sender;
    public int error;

    public InsecureCurveException(int error, ErrorSender sender) {
        this.error = error;
        this.sender = sender;
    }
}
