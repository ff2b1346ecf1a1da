/*
 * Gson model for an error reply, mapping "error_msg" to the message and "result" to the code.
 */
package com.dalrario.kwik.message.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageErrorInfo implements Serializable {
    @SerializedName("error_msg")
    public String mErrorMsg;
    @SerializedName("result")
    public int mErrorCode;
}
