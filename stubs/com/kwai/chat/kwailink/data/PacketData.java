// Stand-in for the IM link's packet (outside code that no registry serves): a command, its body,
// the sub-business, and on a response the error code, message and data.
package com.kwai.chat.kwailink.data;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PacketData {
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final AtomicLong sSeqs = new AtomicLong();

    private final int mId = sIds.incrementAndGet();
    private long mSeqNo = sSeqs.incrementAndGet();
    private String mCommand;
    private byte[] mData;
    private String mSubBiz;
    private String mPacketHeaderUid;
    private int mErrorCode;
    private String mErrorMsg;
    private byte[] mErrorData;

    public int getID() { return mId; }

    public long getSeqNo() { return mSeqNo; }

    public void setSeqNo(long seqNo) { mSeqNo = seqNo; }

    public String getCommand() { return mCommand; }

    public void setCommand(String command) { mCommand = command; }

    public byte[] getData() { return mData; }

    public void setData(byte[] data) { mData = data; }

    public String getSubBiz() { return mSubBiz; }

    public void setSubBiz(String subBiz) { mSubBiz = subBiz; }

    public String getPacketHeaderUid() { return mPacketHeaderUid; }

    public void setPacketHeaderUid(String uid) { mPacketHeaderUid = uid; }

    public int getErrorCode() { return mErrorCode; }

    public void setErrorCode(int errorCode) { mErrorCode = errorCode; }

    public String getErrorMsg() { return mErrorMsg; }

    public void setErrorMsg(String errorMsg) { mErrorMsg = errorMsg; }

    public byte[] getErrorData() { return mErrorData; }

    public void setErrorData(byte[] errorData) { mErrorData = errorData; }
}
