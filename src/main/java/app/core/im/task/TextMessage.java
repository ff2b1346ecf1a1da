/*
 * Holds a plain text message whose text lives in a parsed TextContent rather than in the inherited
 * text field. The constructor parses contentBytes right away when they exist. getText returns ""
 * if nothing was parsed, and setText changes only textInfo, not contentBytes, doing nothing while
 * textInfo is null.
 */
package app.core.im.task;

import com.kwai.chat.components.mylogger.MyLog;

import app.callback.MessageProperties;
import app.proto.im.basic.content.TextContent;

public class TextMessage extends Message2 {
    public TextContent textInfo;

    public TextMessage(MessageProperties messageProperties) {
        super(messageProperties);
        // Parsing happens after copyFrom has already set contentBytes, so getText works as soon as
        // the object is built.
        if (messageProperties.getContentBytes() != null) {
            parseContent(messageProperties.getContentBytes());
        }
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            this.textInfo = TextContent.parseFrom(contentBytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public String getText() {
        // Overrides the base getter, so the inherited text field is never returned.
        return getTextContent();
    }

    @Override
    public void setText(String text) {
        if (this.textInfo != null) {
            this.textInfo.text = text;
        }
    }

    public String getTextContent() {
        return this.textInfo != null ? this.textInfo.text : "";
    }
}
