/*
 * Message that carries a user profile: the sending constructor encodes the user into the content
 * bytes with Base64Serializer, and parseContent decodes received bytes back into mUser.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.user.User;

import com.app.main.plugin.api.notification.codec.Base64Serializer;
import app.core.im.task.Message2;
import app.callback.MessageProperties;

import java.io.Serializable;

public class ProfileMsg extends Message2 implements Serializable {
    public User mUser;

    @Override
    public void parseContent(byte[] bArr) {
        this.mUser = (User) Base64Serializer.fromBytes(bArr, User.class);
    }

    public ProfileMsg(int i, String str, User user) {
        super(i, str);
        this.mUser = user;
        // Message type for a shared profile.
        setMsgType(1101);
        setContentBytes(Base64Serializer.toBytes(user));
    }

    /**
     * Restores a message from stored properties; mUser remains null until parseContent decodes its
     * content bytes.
     */
    public ProfileMsg(MessageProperties messageProperties) {
        super(messageProperties);
    }
}
