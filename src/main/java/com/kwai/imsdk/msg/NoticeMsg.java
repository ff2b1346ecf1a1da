package com.kwai.imsdk.msg;

import android.text.TextUtils;

import app.callback.MessageProperties;

public class NoticeMsg
extends TextMsg {
    public NoticeMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }

    /**
     * Uses the message's stored text as the text when the inherited text is null or empty.
     */
    @Override
    public String getText() {
        if (TextUtils.isEmpty((CharSequence)super.getText())) {
            return this.text;
        }
        return super.getText();
    }
}
