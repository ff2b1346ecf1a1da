/*
 * Checked exception with no message, cause or fields, so its type alone carries the meaning.
 */
package com.kwai.security.ksecuritystreamencrypt.core.ecc.elliptic;

public class NoCommonMotherException extends Exception {

    public NoCommonMotherException() {
    }

}
