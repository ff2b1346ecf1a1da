/*
 * Holds one conversation's record as public fields with setters and getters, and serves as the
 * ConversationInfo view of target, target type and category. updateFromValues copies only the
 * columns present in a ContentValues, so a partial row changes just those fields. computeSize
 * derives the importance value from mute, unreadCount, draft and reminders, then stores and
 * returns it. getConverted hands lastContent to the replaceable converter to get a Message2, and
 * onUserStatusChanged overwrites extra with a FlatBuffers encoding of an online status.
 */
package app.core.im;

import android.content.ContentValues;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.UserStatus;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.db.MsgContent;

import app.util.StringUtils2;
import app.core.im.task.Message2;
import app.core.im.upload.DefaultTaskFactory;
import app.core.im.upload.TaskFactory;
import app.database.RemindBodyListConverter;
import app.reminder.codec.ReceiptTable;
import app.reminder.codec.ReminderHeaderWriter;
import app.chat.util.SessionHelper;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

public class Conversation implements ConversationInfo {

    /**
     * Boxed, so it stays null until the full constructor or setSeqId assigns it; the two shorter
     * constructors leave it null.
     */
    public Long seqId; // id
    public String target;
    public int targetType;
    public int unreadCount;
    public long updatedTime;
    public int priority;
    public int categoryId;
    public MsgContent lastContent;
    public int accountType;
    public int jumpCategoryId;
    public String draft;
    public long targetReadSeqId;
    public List<KwaiRemindBody> reminders;
    /**
     * Overwritten by computeSize each time it runs, so a value from setImportance or an importance
     * column lasts only until the next computeSize call.
     */
    public int importance;  // unread, reminders, draft: format int
    /**
     * computeSize treats only the value 1 as muted; setMuted stores 1 or 0, while setMute and the
     * mute column accept any int.
     */
    public int mute;
    public int flags = 0;

    /**
     * onUserStatusChanged replaces the whole array with a finished FlatBuffers buffer, while
     * setExtra and the full constructor store whatever array they get.
     */
    public byte[] extra;

    /**
     * Public and per instance, so a caller may swap in another TaskFactory before getConverted
     * uses it.
     */
    public TaskFactory converter = new DefaultTaskFactory();

    public Conversation(int targetType, String target) {
        this.target = target;
        this.targetType = targetType;
    }

    public Conversation() {
    }

    public Conversation(String target, int targetType, int categoryId) {
        this.target = target;
        this.targetType = targetType;
        this.categoryId = categoryId;
    }

    /**
     * Assigns every field as given; the reminders list and extra array are kept by reference, so
     * later changes to them by the caller show through here.
     */
    public Conversation(Long seqId, String target, int targetType, int unreadCount, long updatedTime, int priority, int categoryId, MsgContent lastContent, int accountType, int jumpCategoryId, String draft, long targetReadSeqId, List<KwaiRemindBody> reminders, int importance, int mute, int flags, byte[] extra) {
        this.seqId = seqId;
        this.target = target;
        this.targetType = targetType;
        this.unreadCount = unreadCount;
        this.updatedTime = updatedTime;
        this.priority = priority;
        this.categoryId = categoryId;
        this.lastContent = lastContent;
        this.accountType = accountType;
        this.jumpCategoryId = jumpCategoryId;
        this.draft = draft;
        this.targetReadSeqId = targetReadSeqId;
        this.reminders = reminders;
        this.importance = importance;
        this.mute = mute;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Applies only keys that are present; absent keys keep their values and a null argument
     * changes nothing. Present integer and long keys must hold convertible non-null values, since
     * getAsInteger and getAsLong results are unboxed into primitive fields.
     */
    public void updateFromValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("targetType")) {
                this.targetType = values.getAsInteger("targetType");
            }
            if (values.containsKey("target")) {
                this.target = StringUtils.getStringNotNull(values.getAsString("target"));
            }
            if (values.containsKey("unreadCount")) {
                this.unreadCount = values.getAsInteger("unreadCount");
            }
            if (values.containsKey("updatedTime")) {
                this.updatedTime = values.getAsLong("updatedTime");
            }
            if (values.containsKey("priority")) {
                this.priority = values.getAsInteger("priority");
            }
            if (values.containsKey("categoryId")) {
                this.categoryId = values.getAsInteger("categoryId");
            }
            if (values.containsKey("lastContent")) {
                // targetType and target are applied earlier in this method, so when one
                // ContentValues carries all three keys the MsgContent is built with the new target
                // values, not the old ones. When StringUtils2.isEmpty reports the string empty,
                // lastContent becomes null.
                String string = values.getAsString("lastContent");
                this.lastContent = StringUtils2.isEmpty(string) ? null : new MsgContent(string,this.targetType,this.target);
            }
            if (values.containsKey("accountType")) {
                this.accountType = values.getAsInteger("accountType");
            }
            if (values.containsKey("jumpCategoryId")) {
                this.jumpCategoryId = values.getAsInteger("jumpCategoryId");
            }
            if (values.containsKey("draft")) {
                this.draft = values.getAsString("draft");
            }
            if (values.containsKey("targetReadSeqId")) {
                this.targetReadSeqId = values.getAsLong("targetReadSeqId");
            }
            if (values.containsKey("reminder")) {
                // The reminder column holds a string form that RemindBodyListConverter turns back
                // into the reminder list.
                RemindBodyListConverter converter = new RemindBodyListConverter();
                this.setReminders(converter.convertToEntityProperty(values.getAsString("reminder")));
            }
            if (values.containsKey("mute")) {
                this.setMute(values.getAsInteger("mute"));
            }
            if (values.containsKey("importance")) {
                this.setImportance(values.getAsInteger("importance"));
            }
        }
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setJumpCategoryId(int jumpCategoryId) {
        this.jumpCategoryId = jumpCategoryId;
    }

    public void setLastContent(MsgContent lastContent) {
        this.lastContent = lastContent;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setMuted(boolean mute) {
        this.mute = mute ? 1 : 0;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReminders(List<KwaiRemindBody> reminders) {
        this.reminders = reminders;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetReadSeqId(long targetReadSeqId) {
        this.targetReadSeqId = targetReadSeqId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getAccountType() {
        return this.accountType;
    }

    @Override
    public String getTarget() {
        return this.target;
    }

    @Override
    public int getTargetType() {
        return this.targetType;
    }

    @Override
    public int getCategoryId() {
        return this.categoryId;
    }

    public byte[] getExtra() {
        return extra;
    }

    public String getDraft() {
        return this.draft;
    }

    public Long getSeqId() {
        return this.seqId;
    }

    /**
     * Resets importance to 0 and, unless mute is exactly 1, lets SessionHelper fold in flags for
     * unreadCount, draft and reminders, in that order. Example: mute 1 with unreadCount 5 returns
     * 0; mute 0 or 2 with the same count runs all three helpers.
     */
    public int computeSize() {
        importance = 0;
        // muted conversations keep importance 0
        if (1 != mute) {
            importance = SessionHelper.addFlagIfNonZero(unreadCount, importance);
            importance = SessionHelper.addNotEmptyFlag(draft, importance);
            importance = SessionHelper.addRemindFlag(reminders, importance);
        }
        return importance;
    }

    public int getJumpCategoryId() {
        return this.jumpCategoryId;
    }

    public MsgContent getLastContent() {
        return lastContent;
    }

    /**
     * Uses lastContent as it is now, so the result follows any later setLastContent or
     * updateFromValues change; lastContent may be null if never set or cleared by an empty column.
     */
    public Message2 getConverted() {
        return converter.createTask(getLastContent());
    }

    public int getMute() {
        return mute;
    }

    public int getPriority() {
        return priority;
    }

    public List<KwaiRemindBody> getReminders() {
        return reminders;
    }

    public int getFlags() {
        return flags;
    }

    public long getTargetReadSeqId() {
        return targetReadSeqId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isGroupType() {
        return getTargetType() == 6;
    }

    /**
     * Acts only when name is "online_status" and value is a UserStatus; any other call leaves
     * extra untouched. The uid string and receipt table are built before
     * ReminderHeaderWriter.start because a FlatBuffers builder cannot create a child object while
     * a parent table is open.
     */
    public void onUserStatusChanged(String name, Object value) {
        if ("online_status".equals(name) && value instanceof UserStatus) {
            UserStatus userStatus = (UserStatus) value;
            FlatBufferBuilder b = new FlatBufferBuilder(0);
            int receiptId =
                    ReceiptTable.createReceipt(b,
                            b.createString(StringUtils.getStringNotNull(userStatus.getUid())),
                            userStatus.getLastUpdateTime(), userStatus.getOfflineTime(),
                            userStatus.getType());
            ReminderHeaderWriter.start(b);
            ReminderHeaderWriter.addKind(b, receiptId);
            int root = ReminderHeaderWriter.finish(b);
            b.finish(root);
            // sizedByteArray copies just the finished bytes, so extra gets an independent array
            // replacing any earlier status encoding.
            extra = b.sizedByteArray();
        }
    }
}
