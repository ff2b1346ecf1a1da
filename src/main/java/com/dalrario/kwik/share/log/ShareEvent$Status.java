/*
 * Five states a share event can carry: unknown, start, success, cancel, fail.
 */
package com.dalrario.kwik.share.log;

public enum ShareEvent$Status {

    UNKNOWN2,

    START,

    SUCCESS,

    CANCEL,

    FAIL,
    ;

    ShareEvent$Status() {

    }
}
