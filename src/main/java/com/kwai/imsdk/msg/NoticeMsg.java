package com.kwai.imsdk.msg;

import android.text.TextUtils;

import app.callback.MessageProperties;

public class NoticeMsg
extends TextMsg {
    public NoticeMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }

    /**
     * Uses getText2() as the title when the inherited title is null or empty.
     */
    @Override
    public String getTitle() {
        if (TextUtils.isEmpty((CharSequence)super.getTitle())) {
            return this.getText2();
        }
        return super.getTitle();
    }
}
