/*
 * Text chat message whose body is a TextContent protobuf. The sending constructor builds that body
 * from a string, with null replaced by getStringNotNull, and stores its serialized bytes as the
 * message content; parseContent rebuilds it from received bytes. getText returns an empty string
 * while no content is present.
 */
package com.kwai.imsdk.msg;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.utils.StringUtils;

import app.proto.im.basic.content.TextContent;
import app.callback.MessageProperties;
import app.core.im.task.Message2;

import java.io.Serializable;

public class TextMsg
extends Message2
implements Serializable {
    public static final long serialVersionUID = -4972703869671537669L;
    public TextContent mTextContent;

    public TextMsg(int targetType, String target, String text) {
        this(targetType, target, text, null);
    }

    public TextMsg(int targetType, String target, String text, byte[] extra) {
        super(targetType, target);
        this.setMsgType(0);
        this.setExtra(extra);
        this.mTextContent = new TextContent();
        this.mTextContent.text = StringUtils.getStringNotNull(text);
        this.setContentBytes(MessageNano.toByteArray(this.mTextContent));
    }

    public TextMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] bytes) {
        // If parsing throws, the stack trace is printed and mTextContent keeps its previous value,
        // since nothing is assigned.
        try {
            this.mTextContent = TextContent.parseFrom(bytes);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public String getText2() {
        return this.getText();
    }

    @Override
    public String getText() {
        TextContent textContent = this.mTextContent;
        return textContent != null ? textContent.text : "";
    }
}
