package app.core.im.task;

import android.text.TextUtils;

import app.callback.MessageProperties;

public class PlaceholderMessage extends Message2 {
    public static String defaultText = "";

    public PlaceholderMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
    }

    @Override
    public String getText() {
        return this.getDisplayText();
    }

    /**
     * Uses unknownTips through getUnknownTips. An empty value falls back to the shared static
     * defaultText.
     */
    public String getDisplayText() {
        return TextUtils.isEmpty(this.getUnknownTips()) ? defaultText : this.getUnknownTips();
    }
}
