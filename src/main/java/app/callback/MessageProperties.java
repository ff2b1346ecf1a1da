/*
 * Read-only view of one stored message: its ids and sequence numbers, sender and target, content
 * bytes, text and tips, type and status codes, timestamps, extras, reminder and SeqRange
 * placeholder.
 */
package app.callback;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import conversation.model.SeqRange;

public interface MessageProperties {

    long getClientSeq();

    String getAttachmentFilePath();

    String getSender();

    byte[] getContentBytes();

    long getLocalSortSeq();

    byte[] getLocalExtra();

    String getTargetId();

    /**
     * Returns a boxed Long, so unlike the primitive sequence getters it can return null.
     */
    Long getId();

    long getSeq();

    int getPriority();

    int getAccountType();

    int getTargetType();

    int getCategoryId();

    String getText();

    String getUnknownTips();

    int getMsgType();

    int getReadStatus();

    long getCreateTime();

    int getImpactUnread();

    boolean isForward();

    long getSentTime();

    int getOutboundStatus();

    boolean isReceiptRequired();

    byte[] getExtra();

    KwaiReminder getReminder();

    SeqRange getPlaceHolder();
}
