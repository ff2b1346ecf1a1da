package com.kuaishou.android.security.kfree.engine;

import android.content.Context;

import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in for the security SDK's engine, which routes numbered commands to its native code.
 * There is no native code here: every command is answered with null (no result).
 */
public class SecurityEngine {
    /** Routes a numbered command to the engine. */
    public interface Router {
        Object dispatch(int command, String[] args, String appKey, Integer index, Boolean sync,
                Context context, Object callback, Object extra, Object tag) throws KSException;
    }

    private final Router router = (command, args, appKey, index, sync, context, callback, extra, tag) -> null;

    public Router getRouter() {
        return router;
    }
}
