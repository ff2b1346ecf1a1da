/*
 * Unchecked exception that can only be built with a message string.
 */
package com.dalrario.kwik.util.exception

class CancelException : RuntimeException {
    constructor(message: String) : super(message)
}
