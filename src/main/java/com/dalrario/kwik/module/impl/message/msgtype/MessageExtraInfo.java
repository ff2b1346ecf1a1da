package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.common.Action;

import g.i.e.t.c_2;

import java.io.Serializable;

/**
 * Serializable holder for a single Action.
 */
public class MessageExtraInfo implements Serializable {
    @c_2("action")
    public Action mAction;
}
