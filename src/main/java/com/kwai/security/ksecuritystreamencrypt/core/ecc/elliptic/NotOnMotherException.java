/*
 * Checked exception that keeps the MotherSender handed over by the code that throws it in a public
 * field.
 */
package com.kwai.security.ksecuritystreamencrypt.core.ecc.elliptic;

import security.stream.encrypt.core.ecc.elliptic.curve.MotherSender;

public class NotOnMotherException extends Exception {

    public MotherSender sender;

    public NotOnMotherException(MotherSender sender) {
        this.sender = sender;
    }
}
