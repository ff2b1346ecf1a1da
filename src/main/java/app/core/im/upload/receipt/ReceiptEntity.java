package app.core.im.upload.receipt;

/**
 * The read receipt of one sent message (the receipt table of the IM database): who it went to
 * (target and targetType), the message's sequence number, how many have read it and how many not,
 * and when it was read. lastUpdateTime is when this receipt last changed here, so a receipt
 * fetched moments ago is not fetched again. Like Message2.getSeq, getCreateTime answers the message
 * sequence, which is the key messages and receipts are matched on.
 */
public class ReceiptEntity {
    private Long id;
    private String target;
    private int targetType;
    private long messageSeq;
    private long readCount;
    private long unreadCount;
    private long readTime;
    private long lastUpdateTime;

    public ReceiptEntity() {
    }

    public ReceiptEntity(String target, int targetType, long messageSeq) {
        this.target = target;
        this.targetType = targetType;
        this.messageSeq = messageSeq;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getMessageSeq() {
        return messageSeq;
    }

    public void setMessageSeq(long messageSeq) {
        this.messageSeq = messageSeq;
    }

    public long getSeqId() {
        return messageSeq;
    }

    public long getCreateTime() {
        return messageSeq;
    }

    public long getReadCount() {
        return readCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
        touch();
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
        touch();
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
        touch();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private void touch() {
        lastUpdateTime = System.currentTimeMillis();
    }
}
