package lib.common.util;

import android.content.Context;

/**
 * Stand-in for the crash SDK's global settings: the app's context, the SDK's start state and
 * whether the handlers rethrow their own failures (debug).
 */
public class GlobalConfig {
    public static Context appContext;
    public static int initState;
    public static boolean debug;
}
