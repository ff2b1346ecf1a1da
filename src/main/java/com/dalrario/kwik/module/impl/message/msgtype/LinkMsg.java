/*
 * Message whose content bytes decode into link details; parseContent turns them into
 * mMessageLinkInfo through Base64Serializer.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.MessageLinkInfo;

import app.callback.MessageProperties;
import com.app.main.plugin.api.notification.codec.Base64Serializer;
import app.core.im.task.Message2;

import java.io.Serializable;

public class LinkMsg extends Message2 implements Serializable {
    public MessageLinkInfo mMessageLinkInfo;

    @Override
    public void parseContent(byte[] bArr) {
        this.mMessageLinkInfo = (MessageLinkInfo) Base64Serializer.fromBytes(bArr, MessageLinkInfo.class);
    }

    /**
     * Builds from stored properties only; mMessageLinkInfo stays null until parseContent is
     * called.
     */
    public LinkMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }
}
