/*
 * Serializable holder for an action that Gson fills from the JSON key action.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.common.Action;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageExtraInfo implements Serializable {
    @SerializedName("action")
    public Action mAction;
}
