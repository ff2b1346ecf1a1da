/*
 * Message that shares a tag held as a TextTriple: the sending constructor stores the triple and
 * sets its Base64Serializer encoding as the content bytes, and parseContent rebuilds mTagModel
 * from received bytes.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import app.feed.data.TextTriple;
import com.app.main.plugin.api.notification.codec.Base64Serializer;
import app.core.im.task.Message2;
import app.callback.MessageProperties;

import java.io.Serializable;

public class TagMsg extends Message2 implements Serializable {
    public TextTriple mTagModel;

    @Override
    public void parseContent(byte[] bArr) {
        this.mTagModel = (TextTriple) Base64Serializer.fromBytes(bArr, TextTriple.class);
    }

    public TagMsg(int i, String str, TextTriple textTriple) {
        super(i, str);
        this.mTagModel = textTriple;
        // Message type for a shared tag.
        setMsgType(1102);
        setContentBytes(Base64Serializer.toBytes(textTriple));
    }

    /**
     * Restores a message from stored properties; mTagModel remains null until parseContent runs.
     */
    public TagMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }
}
