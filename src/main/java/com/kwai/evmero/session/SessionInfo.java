package com.kwai.evmero.session;

/**
 * The log session's tag and the attributes sent with its logs.
 */
public final class SessionInfo {
    /** Set by LogManager.setSessionTag; empty when none. */
    public String tag = "";

    private final GlobalAttr globalAttr = new GlobalAttr();

    public GlobalAttr getGlobalAttr() {
        return globalAttr;
    }
}
