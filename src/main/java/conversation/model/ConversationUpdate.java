/*
 * Collects optional field changes for one conversation and turns them into Android ContentValues.
 * Each numeric field starts at a sentinel, and toContentValues writes only the fields whose value
 * differs from it, so unset fields are left out of the result. The conversation and sortTime
 * fields have getters and setters but are never written by toContentValues.
 */
package conversation.model;

import android.content.ContentValues;

import app.chat.util.SessionHelper;
import app.core.im.task.Message2;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import java.util.List;

public class ConversationUpdate {
    
    // -2147389650 marks a value that has not been set
    public int unreadCount = -2147389650;
    
    public long updatedTime = -2147389650L;
    
    public Message2 conversation;
    
    public long sortTime;
    
    public int priority = -2147389650;
    
    public int accountType = -2147389650;
    
    public int mute = -2147389650;
    
    /**
     * Written as JSON through SessionHelper when non-null; null leaves it out.
     */
    public List<KwaiRemindBody> reminders;
    
    public long getUpdatedTime() {
        return updatedTime;
    }
    
    public Message2 getConversation() {
        return conversation;
    }
    
    public long getSortTime() {
        return sortTime;
    }
    
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    
    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
    
    public void setConversation(Message2 conversation) {
        this.conversation = conversation;
    }
    
    public void setMute(boolean mute) {
        // Stored as 1 or 0, so once set it always differs from the sentinel and is written.
        this.mute = mute ? 1 : 0;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void setReminders(List<KwaiRemindBody> reminders) {
        this.reminders = reminders;
    }
    
    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }
    
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    
    public ContentValues toContentValues() {
        // The possible keys are unreadCount, updatedTime, priority, accountType, reminder and
        // mute; e.g. after only setPriority(3) the result holds just priority=3.
        final ContentValues values = new ContentValues(6);
        if (unreadCount != -2147389650) {
            values.put("unreadCount", unreadCount);
        }
    
        if (updatedTime != -2147389650L) {
            values.put("updatedTime", updatedTime);
        }
        if (priority != -2147389650) {
            values.put("priority", priority);
        }
        if (accountType != -2147389650) {
            values.put("accountType", accountType);
        }
        if (null != reminders) {
            values.put("reminder", SessionHelper.listToJsonString(reminders));
        }
        if (mute != -2147389650) {
            values.put("mute", mute);
        }
        return values;
    }

    // No-op.
    public void setDescription(String description) {
    }
}
