/*
 * Serializable holder that pairs a Conversation with a User so both travel together as one list
 * entry.
 */
package com.dalrario.kwik.message.list.pagelist;

import app.core.im.Conversation;

import com.dalrario.kwik.model.user.User;

import java.io.Serializable;

public class MessageListInfo implements Serializable {
    public Conversation mKwaiConversation;
    public User mUser;

    public MessageListInfo(Conversation kwaiConversation, User user) {
        this.mKwaiConversation = kwaiConversation;
        this.mUser = user;
    }
}
