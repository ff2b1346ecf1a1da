/*
 * Exception kinds as plain int constants 0 to 7; the source-only @IntDef lets lint warn where an
 * annotated int gets any other value.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The kinds of exception an exception event reports; ExceptionEvent.toTypeName gives their names.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({ExceptionType.UNKNOWN_TYPE, ExceptionType.CRASH, ExceptionType.EXCEPTION,
        ExceptionType.ANR, ExceptionType.NATIVE_CRASH, ExceptionType.OOM,
        ExceptionType.FLUTTER_EXCEPTION, ExceptionType.OOM_STACKS})
public @interface ExceptionType {
    // Zero is also the value of an int field never set.
    int UNKNOWN_TYPE = 0;
    int CRASH = 1;
    int EXCEPTION = 2;
    int ANR = 3;
    int NATIVE_CRASH = 4;
    int OOM = 5;
    int FLUTTER_EXCEPTION = 6;
    int OOM_STACKS = 7;
}
