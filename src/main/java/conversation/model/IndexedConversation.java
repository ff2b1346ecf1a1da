/*
 * Pairs a Conversation with an int index in mutable public fields.
 */
package conversation.model;

import app.core.im.Conversation;

public class IndexedConversation {
    
    public int index;
    
    public Conversation conversation;
    
    public IndexedConversation(int index, Conversation conversation) {
        this.index = index;
        this.conversation = conversation;
    }
}
