/*
 * Holds the fields of one chat message and exposes them through MessageProperties, so any message
 * can be copied into another through copyFrom. Subclasses keep their payload in contentBytes,
 * decode it in parseContent and store it again with setContentBytes after edits. equals and
 * hashCode use target, targetType, sender and clientSeq, never id. getSendStatus combines the
 * sender, the outbound status and checks in MessageSDKClient, MessageAckTracker and UploadManager
 * into one status code.
 */
package app.core.im.task;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.UploadManager;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.util.StringUtils2;
import app.core.im.upload.ImSubBizManager;
import app.im.biz.MessageBiz;
import app.callback.MessageProperties;
import conversation.model.SeqRange;
import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.store.MessageSDKClient;
import app.im.message.sync.MessageAckTracker;

/**
 * Base message record that is also its own MessageProperties. The getters are named after the
 * fields they return, except getTargetId (target), and getSender turns a null sender into "".
 * copyFrom applies the same pairing in reverse.
 */
public class Message2 implements Cloneable, MessageProperties {
    /**
     * Starts at 0; copyFrom sets -1 when given a null source.
     */
    public Long id = 0L;
    public String target;
    public int targetType;
    public String sender;
    /**
     * seq and clientSeq start at the same value. The no-argument constructor replaces clientSeq at
     * once, while the MessageProperties and all-fields constructors take clientSeq from their
     * input.
     */
    public long seq = -2147389650L;
    public long clientSeq = -2147389650L;
    public long sentTime;
    public int msgType;
    public int readStatus;
    public int outboundStatus;
    public String text;
    public String unknownTips;
    public SeqRange placeHolder;
    public byte[] contentBytes;
    /**
     * Both impactUnread and receiptRequired are int flags; isReceiptRequired treats only 1 as
     * true.
     */
    public int impactUnread = 0;
    public int priority;
    public int categoryId;
    public int accountType;
    public long localSortSeq;
    public KwaiReminder reminders;
    public byte[] extra;
    public byte[] localExtra;
    public int receiptRequired = 0;
    /**
     * setNotCreateSessionFlag maps true and false to 1 and 0; copyFrom does not copy this field.
     */
    public int notCreateSession = 0;
    public boolean forward = false;
    public String attachmentFilePath;
    /**
     * The fields from here down are outside MessageProperties; copyFrom leaves them at their
     * current values.
     */
    public ReceiptEntity mReceiptStatus;
    public long createTime;
    public boolean mShowTime = false;
    public boolean mShowNemMessage = false;

    public Message2() {
        // clientSeq comes from MessageBiz.generateTimeId; because it takes part in equals and
        // hashCode, change it only before the message is compared or used as a hash key.
        this.clientSeq = MessageBiz.getDefaultInstance().generateTimeId();
    }

    @Override
    public Message2 clone() {
        try {
            // Object.clone copies the fields shallowly, so the clone shares contentBytes, extra,
            // placeHolder and the other referenced objects.
            return (Message2) super.clone();
        } catch (CloneNotSupportedException e) {
            MyLog.e("clone failed." + e.getMessage());
            // A failed clone is logged and yields null.
            return null;
        }
    }

    @Deprecated
    public long getMessageId() {
        // Unboxes the Long id returned by getId.
        return this.getId();
    }

    /**
     * No-op here; ReferenceMessage overrides it to embed the quoted message.
     */
    public void resolveReference(String biz) {
    }

    public int getSendStatus() {
        String currentUseId = ImSubBizManager.getDefault().getUserId2();
        // Returns 3 when the sender is not the current user, and 1 when outboundStatus is 0 or 1.
        // Otherwise it returns 1 if MessageSDKClient.isSyncDue(clientSeq) holds, 2 if
        // MessageAckTracker has no timestamp and UploadManager has no progress, and 0 if either
        // exists.
        return !currentUseId.equals(this.sender) ? 3 : (this.outboundStatus != 1 && this.outboundStatus != 0 ? (MessageSDKClient.isSyncDue(this.clientSeq) ? 1 : (!MessageAckTracker.getInstance().hasTimestamp(this.clientSeq) && !UploadManager.getInstance().hasProgress(this) ? 2 : 0)) : 1);
    }

    public int getNotCreateSessionValue() {
        return this.notCreateSession;
    }

    public int getReceiptRequiredValue() {
         return this.receiptRequired;
    }

    public KwaiReminder getReminderInfo() {
        return this.reminders;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAttachmentFilePath(String attachmentFilePath) {
        this.attachmentFilePath = attachmentFilePath;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    public void setContentBytes(byte[] contentBytes) {
        // Only stores the bytes; parseContent is not re-run.
        this.contentBytes = contentBytes;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void copyFrom(MessageProperties props) {
        if (props == null) {
            // With a null source only id changes; every other field keeps its value.
            this.id = -1L;
        } else {
            this.id = props.getId();
            // getSender returns the normalized sender, so the copy holds the normalized value.
            this.sender = props.getSender();
            this.seq = props.getSeq();
            this.clientSeq = props.getClientSeq();
            this.msgType = props.getMsgType();
            this.readStatus = props.getReadStatus();
            this.outboundStatus = props.getOutboundStatus();
            // Subclasses override getText, so text may be derived from their parsed content
            // instead of the source's text field.
            this.text = props.getText();
            this.unknownTips = props.getUnknownTips();
            this.contentBytes = props.getContentBytes();
            this.extra = props.getExtra();
            this.localExtra = props.getLocalExtra();
            this.targetType = props.getTargetType();
            this.target = props.getTargetId();
            this.sentTime = props.getSentTime();
            this.impactUnread = props.getImpactUnread();
            this.priority = props.getPriority();
            this.categoryId = props.getCategoryId();
            this.accountType = props.getAccountType();
            this.placeHolder = props.getPlaceHolder();
            this.localSortSeq = props.getLocalSortSeq();
            this.reminders = props.getReminder();
            // Normalized to 0 or 1 through isReceiptRequired, so a source value of 2 is stored as
            // 0.
            this.receiptRequired = props.isReceiptRequired() ? 1 : 0;
            this.forward = props.isForward();
            this.attachmentFilePath = props.getAttachmentFilePath();
            this.createTime = props.getCreateTime();
        }
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpactUnread(int impactUnread) {
        this.impactUnread = impactUnread;
    }

    public void setLocalExtra(byte[] localExtra) {
        this.localExtra = localExtra;
    }

    public void setLocalSortSeq(long localSortSeq) {
        this.localSortSeq = localSortSeq;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNotCreateSession(int notCreateSession) {
        this.notCreateSession = notCreateSession;
    }

    public void setNotCreateSessionFlag(boolean notCreateSession) {
        this.notCreateSession = notCreateSession ? 1 : 0;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setOutboundStatus(int outboundStatus) {
        this.outboundStatus = outboundStatus;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setPlaceHolder(SeqRange placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReceiptRequired(int receiptRequired) {
        this.receiptRequired = receiptRequired;
    }

    public void setReceiptStatus(ReceiptEntity receiptStatus) {
        this.mReceiptStatus = receiptStatus;
    }

    public void setReminders(KwaiReminder reminders) {
        this.reminders = reminders;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    @Deprecated
    public void setSeqLegacy(long seq) {
        // Same as setSeq.
        this.setSeq(seq);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnknownTips(String unknownTips) {
        this.unknownTips = unknownTips;
    }

    public void setShowTime(boolean showTime) {
        this.mShowTime = showTime;
    }

    public void setShowNemMessage(boolean showNemMessage) {
        this.mShowNemMessage = showNemMessage;
    }

    public Message2(long id) {
        // Chains to the no-argument constructor so clientSeq is generated, then overrides id.
        this();
        this.id = id;
    }

    /**
     * Takes every argument verbatim, including clientSeq, and does not chain to the no-argument
     * constructor; unlike copyFrom it also sets notCreateSession.
     */
    public Message2(Long id, String target, int targetType, String sender, long seq, long clientSeq, long sentTime, int msgType, int readStatus, int outboundStatus, String text, String unknownTips, SeqRange placeHolder, byte[] contentBytes, int impactUnread, int priority, int categoryId, int accountType, long localSortSeq, KwaiReminder reminders, byte[] extra, byte[] localExtra, int receiptRequired, int notCreateSession, boolean forward, String attachmentFilePath, long createTime) {
        this.id = id;
        this.target = target;
        this.targetType = targetType;
        this.sender = sender;
        this.seq = seq;
        this.clientSeq = clientSeq;
        this.sentTime = sentTime;
        this.msgType = msgType;
        this.readStatus = readStatus;
        this.outboundStatus = outboundStatus;
        this.text = text;
        this.unknownTips = unknownTips;
        this.placeHolder = placeHolder;
        this.contentBytes = contentBytes;
        this.impactUnread = impactUnread;
        this.priority = priority;
        this.categoryId = categoryId;
        this.accountType = accountType;
        this.localSortSeq = localSortSeq;
        this.reminders = reminders;
        this.extra = extra;
        this.localExtra = localExtra;
        this.receiptRequired = receiptRequired;
        this.notCreateSession = notCreateSession;
        this.forward = forward;
        this.attachmentFilePath = attachmentFilePath;
        this.createTime = createTime;
    }

    public Message2(int targetType, String target) {
        // Chains to the no-argument constructor for clientSeq, then sets the conversation.
        this();
        this.targetType = targetType;
        this.target = target;
    }

    public Message2(MessageProperties messageProperties) {
        // Does not chain to the no-argument constructor, so clientSeq comes from the source and
        // stays at its initial value when the source is null. parseContent is not called here;
        // TextMessage calls it in its own constructor.
        this.copyFrom(messageProperties);
    }

    /**
     * Ignores the bytes; subclasses override this to decode their payload type.
     */
    public void parseContent(byte[] contentBytes) {
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getTargetId() {
        return this.target;
    }

    @Override
    public int getTargetType() {
        return this.targetType;
    }

    @Override
    public String getSender() {
        return StringUtils2.nullToEmpty(this.sender);
    }

    @Override
    public long getSeq() {
        return this.seq;
    }

    @Override
    public long getLocalSortSeq() {
        return this.localSortSeq;
    }

    @Override
    public long getClientSeq() {
        return this.clientSeq;
    }

    @Override
    public long getSentTime() {
        return this.sentTime;
    }

    @Override
    public int getMsgType() {
        return this.msgType;
    }

    @Override
    public int getReadStatus() {
        return this.readStatus;
    }

    @Override
    public int getOutboundStatus() {
        return this.outboundStatus;
    }

    @Override
    public int getAccountType() {
        return this.accountType;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getUnknownTips() {
        return this.unknownTips;
    }

    @Override
    public byte[] getContentBytes() {
        return this.contentBytes;
    }

    @Override
    public byte[] getExtra() {
        return this.extra;
    }

    @Override
    public byte[] getLocalExtra() {
        return this.localExtra;
    }

    @Override
    public int getImpactUnread() {
        return this.impactUnread;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public int getCategoryId() {
        return this.categoryId;
    }

    @Override
    public boolean isReceiptRequired() {
        // Any value other than 1, such as 2, reads as false.
        return this.receiptRequired == 1;
    }

    @Override
    public boolean isForward() {
        return this.forward;
    }

    @Override
    public String getAttachmentFilePath() {
        return this.attachmentFilePath;
    }

    @Override
    public long getCreateTime() {
        return this.createTime;
    }

    @Override
    @Deprecated
    public KwaiReminder getReminder() {
        // Routes through getReminderInfo.
        return this.getReminderInfo();
    }

    @Override
    public SeqRange getPlaceHolder() {
        return this.placeHolder;
    }

    @Override
    public int hashCode() {
        int result = this.target.hashCode();
        result = 31 * result + this.targetType;
        result = 31 * result + this.sender.hashCode();
        // Folds the 64-bit clientSeq into 32 bits by XOR with its upper half; for example, 2^32 +
        // 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which truncates to 4.
        result = 31 * result + (int) (this.clientSeq ^ this.clientSeq >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Message2 that = (Message2) o;
            // The primitive fields are compared before the string comparisons.
            if (this.targetType != that.targetType) {
                return false;
            } else if (this.clientSeq != that.clientSeq) {
                return false;
            } else if (!this.target.equals(that.target)) {
                return false;
            } else {
                return this.sender.equals(that.sender);
            }
        } else {
            return false;
        }
    }
}
