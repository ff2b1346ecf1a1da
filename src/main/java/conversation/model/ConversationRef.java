/*
 * Adapts a key and a type to ConversationInfo: getTarget returns key, getTargetType returns index
 * (the constructor's type), and getCategoryId returns count, which stays 0 unless set.
 */
package conversation.model;

import app.core.im.ConversationInfo;

public class ConversationRef implements ConversationInfo {
    
    public String key;
    
    public int index;
    
    public int count = 0;
    
    public ConversationRef(int type, String key) {
        this.key = key;
        this.index = type;
    }
    
    @Override
    public String getTarget() {
        return key;
    }
    
    @Override
    public int getTargetType() {
        return index;
    }
    
    @Override
    public int getCategoryId() {
        return count;
    }
}
