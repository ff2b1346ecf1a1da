package com.dalrario.kwik.message.event;

import g.i.e.t.c_2;

import java.io.Serializable;

/**
 * Holds an error message with its numeric result code; an unset code reads 0.
 */
public class MessageErrorInfo implements Serializable {
    @c_2("error_msg")
    public String mErrorMsg;
    @c_2("result")
    public int mErrorCode;
}
