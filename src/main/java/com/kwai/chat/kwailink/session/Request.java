/*
 * Carries one outgoing packet with its listener and the timing state used to decide when it has
 * waited too long, either after sending or while cached. Both timeouts start from ConfigManager
 * values read at construction, and only positive values can raise or replace them. Times come from
 * SystemClock.elapsedRealtime, so they keep counting through deep sleep and ignore wall-clock
 * changes.
 */
package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.utils.StreamUtils;

public class Request {
    /**
     * 请求的数据
     */
    public PacketData data;
    /**
     * 回调接口
     */
    public ResponseListener listener;
    /**
     * 该请求的PacketData被发送的时间
     */
    public long sentTime = 0L;
    /**
     * 请求被缓存的起始时间
     */
    public long cachedStartTime = 0L;
    /**
     * 该请求的超时时间
     */
    public int sentTimeOut = ConfigManager.getRequestTimeout();
    /**
     * 该请求被缓存的超时时间
     */
    public int cachedTimeOut = ConfigManager.getRequestCachedTimeOut();
    /**
     * 数据的编码模式
     */
    public byte encodeType = 0;
    /**
     * 请求的packetdata是否是sdk内部包
     */
    public boolean isInternal = false;
    /**
     * 是否是推送消息的Ack
     */
    public boolean isAck = false;
    /**
     * 该请求是否需要缓存
     */
    public boolean shouldCached = true;
    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 应用关联信息
     */
    public Object opaque = null;

    /**
     * This constructor leaves isAck false.
     */
    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte encodeType, boolean shouldCached) {
        this.data = data;
        this.listener = listener;
        this.isInternal = isInternal;
        this.encodeType = encodeType;
        this.shouldCached = shouldCached;
    }

    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte encodeType, boolean shouldCached, boolean isAck) {
        this.data = data;
        this.listener = listener;
        this.isInternal = isInternal;
        this.encodeType = encodeType;
        this.shouldCached = shouldCached;
        this.isAck = isAck;
    }

    public void addRetryCount() {
        retryCount++;
    }

    public void setCachedStartTimeInElapsedRealtime() {
        this.cachedStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Non-positive values are ignored, so the configured default stays.
     */
    public void setCachedTimeOut(int timeout) {
        if (timeout > 0) {
            this.cachedTimeOut = timeout;
        }
    }

    /**
     * Adds to the current value rather than replacing it; a timeout of 10000 plus 5000 becomes
     * 15000.
     */
    public void addSentTimeOut(int timeout) {
        if (timeout > 0) {
            this.sentTimeOut += timeout;
        }
    }

    public void setSentTimeOut(int timeout) {
        if (timeout > 0) {
            this.sentTimeOut = timeout;
        }
    }

    public void setOpaque(Object obj) {
        this.opaque = obj;
    }

    public Object getOpaque() {
        return opaque;
    }

    /**
     * 获取该请求的数据
     */
    public PacketData getData() {
        return data;
    }

    public void setSentTimeInElapsedRealtimeForAck() {
        // Stamped 1 ms before now, so getTimeSpanAfterSent is already at least 1.
        this.sentTime = SystemClock.elapsedRealtime() - 1;
    }

    /**
     * 按encodeType编码后的上行数据
     */
    public byte[] toBytes() {
        return StreamUtils.toUpBytes(data, encodeType);
    }

    public void setSentTimeInElapsedRealtime() {
        this.sentTime = SystemClock.elapsedRealtime();
    }

    public int getTimeSpanAfterSent() {
        // Returns -1 until a send time is set; otherwise the long difference is cast to int.
        return sentTime > 0L ? ((int) (SystemClock.elapsedRealtime() - sentTime)) : -1;
    }

    public int getTimeSpanAfterCached() {
        return cachedStartTime > 0L ? ((int) (SystemClock.elapsedRealtime() - cachedStartTime)) : -1;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * 如果该请求已经超时，返回 true
     */
    public boolean isSentTimeout() {
        // True only when the milliseconds since sentTime strictly exceed sentTimeOut.
        return (SystemClock.elapsedRealtime() - sentTime) > sentTimeOut;
    }

    public int getSentTimeOut() {
        return sentTimeOut;
    }

    public boolean isCachedTimeout() {
        // The same test for the cache wait, measured from cachedStartTime against cachedTimeOut.
        return (SystemClock.elapsedRealtime() - cachedStartTime) > cachedTimeOut;
    }

    public ResponseListener getResponseListener() {
        return listener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取PacketData的seq
     *
     * @return seq
     */
    public long getSeqNo() {
        // Unlike getPacketDataID and isPingRequest, this and getCommand need data to be non-null.
        return data.getSeqNo();
    }

    /**
     * 是否为内部sdk数据包
     *
     * @return true - 内部数据
     */
    public boolean isInternalRequest() {
        return isInternal;
    }

    /**
     * 获取packetdata ID
     */
    public int getPacketDataID() {
        if (data != null) {
            return data.getID();
        }
        return -1;
    }

    public String getCommand() {
        return data.getCommand();
    }

    public boolean isAckOfPush() {
        return isAck;
    }

    public boolean isPingRequest() {
        // Null data counts as not a ping.
        return data != null && KwaiLinkCmd.isPingCmd(data.getCommand());
    }

    public boolean requestShouldCached() {
        return shouldCached;
    }
}
