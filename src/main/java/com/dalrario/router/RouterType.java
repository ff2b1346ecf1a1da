package com.dalrario.router;

/**
 * The kinds of server the app talks to; each resolves to its own hosts and takes part in the
 * speed test on its own.
 */
public enum RouterType {
    API,
    HTTPS,
    UPLOAD,
    ULOG,
    PAY,
    PAY_CHECK,
    LIVE,
    PUSH,
    ZT
}
