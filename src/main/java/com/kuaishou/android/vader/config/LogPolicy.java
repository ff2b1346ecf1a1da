package com.kuaishou.android.vader.config;

/**
 * How the log server tells the client to treat its logs; an unknown or missing policy reads as
 * NORMAL.
 */
public enum LogPolicy {
    NORMAL
}
