/*
 * Message that carries a feed: the sending constructor encodes the feed into the content bytes
 * with Base64Serializer, and parseContent decodes received bytes back into mFeed.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.Feed;

import com.app.main.plugin.api.notification.codec.Base64Serializer;
import app.core.im.task.Message2;
import app.callback.MessageProperties;

import java.io.Serializable;

public class FeedMsg extends Message2 implements Serializable {
    public Feed mFeed;

    @Override
    public void parseContent(byte[] bArr) {
        this.mFeed = (Feed) Base64Serializer.fromBytes(bArr, Feed.class);
    }

    public FeedMsg(int i, String str, Feed feed) {
        super(i, str);
        this.mFeed = feed;
        // Message type for a shared feed.
        setMsgType(1100);
        setContentBytes(Base64Serializer.toBytes(feed));
    }

    /**
     * Leaves mFeed null; it is set only when parseContent runs on the received content bytes.
     */
    public FeedMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }
}
