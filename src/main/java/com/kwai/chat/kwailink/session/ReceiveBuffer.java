/*
 * Accumulates the server's TCP byte stream and cuts it into complete packets. append copies
 * incoming bytes after mPosition, growing the buffer when needed, then parsePacket repeatedly
 * calls parseNormalPacket. parseNormalPacket reads the 12-byte frame prefix, hands each complete
 * frame to the sink's onRecvDownStream and shifts the remaining bytes to the front. Malformed data
 * throws InvalidPacketExecption out of append. A large incomplete packet makes the sink's
 * onAddTimeout receive the header's seq, and a failed buffer growth calls onBufferIncreasedFail.
 */
package com.kwai.chat.kwailink.session;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.utils.BufferUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import proto.nano.link.packet.TextSegment;

import java.io.UnsupportedEncodingException;

/**
 * 对从服务器得到的Stream buffer进行解析
 *
 */
public class ReceiveBuffer {
    public static String TAG = "RecvBuf";
    /**
     * Bytes 0 to mPosition-1 hold received data not yet consumed as packets; mPosition is also
     * where the next append writes.
     */
    public byte[] mBuffer = null;

    public int mPosition = 0;
    public ReceiveBufferSink mSink;

    public static final int SHORT_LENGTH = 2;      //short 2 byte
    public static final int INTEGER_LENGTH = 4;    //int 4 byte
    public static final int VERSION_POS = 2;
    public static final int PACKET_HEADER_LENGTH_POS = INTEGER_LENGTH;
    public static final int PACKET_PAYLOAD_LENGTH_POS = PACKET_HEADER_LENGTH_POS + INTEGER_LENGTH;

    // 前4个字节为包标识
    // 4个字节长度为PacketHeader length
    // 4个字节长度为PacketPayload length
    public static final int MIN_TCP_PACKAGE_HEADER_LENGTH = PACKET_PAYLOAD_LENGTH_POS + INTEGER_LENGTH;
    /**
     * The frame prefix is a 4-byte tag at 0, the header length at 4 and the payload length at 8,
     * so the header starts at 12 and the payload follows it.
     */
    public static final int PACKET_HEADER_POS = MIN_TCP_PACKAGE_HEADER_LENGTH;

    /**
     * 包解析需要net layer处理的回调接口。
     */
    public static interface ReceiveBufferSink {
        public boolean onRecvDownStream(byte[] packetData);

        public void onAddTimeout(long seq);

        public void onBufferIncreasedFail();
    }

    /**
     * appendBytes接口来增加数据进行解析。
     *
     * @param sink    处理回调接口。需要外部进行初始化，否则明显收不到包。
     * @param bufLeng 默认加大存储buffer，因为不会频繁进行改变。
     */
    public ReceiveBuffer(ReceiveBufferSink sink, int bufLeng) {
        mSink = sink;

        try {
            // On OutOfMemoryError this falls back to 2 KB; append can grow the buffer later.
            mBuffer = new byte[bufLeng];
        } catch (OutOfMemoryError e) {
            KwaiLinkLog.e(TAG, "RecvBuf init failed", e);
            //缓存开不成功，降低缓存可以防止OOM
            mBuffer = new byte[2 * 1024];

        }

    }

    /**
     * Extracts at most one packet from the front of the buffer and returns true only when it
     * delivered one, so parsePacket loops until the data is exhausted or incomplete. Exception
     * codes are 1 for a missing tag, 2 for a negative or too-small length and 3 for a length above
     * ConfigManager.getMaxPacketSize().
     */
    private boolean parseNormalPacket() throws InvalidPacketExecption {
        int maxPacketBodyLengthLimit = ConfigManager.getMaxPacketSize();
        long pLen = -1;
        int headLen = 0;
        int payloadLen = 0;
        long seq = -1;
        TextSegment header;
        // With fewer than 12 bytes, pLen stays -1 and the method returns false to wait for more
        // data.
        if (mPosition < MIN_TCP_PACKAGE_HEADER_LENGTH) {
            if (mPosition != 0) {
                KwaiLinkLog.i(TAG, "getPacketLen [position=" + mPosition + "] < TCP_PACKAGE_HEADER_LENGTH(" + MIN_TCP_PACKAGE_HEADER_LENGTH + ")");
            }
        } else {
            if (BufferUtils.isKwaiLinkPacketTag(mBuffer)) {
                // 获取包长度
                headLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_HEADER_LENGTH_POS);
                payloadLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_PAYLOAD_LENGTH_POS);
                if (headLen < 0 || payloadLen < 0) {
                    throw new InvalidPacketExecption("[wrong headLen = " + headLen + ", payloadLen = " + payloadLen + "]", 2);
                }
                // Computed as a long so two large int lengths cannot overflow before the size
                // checks; for example, headLen 20 and payloadLen 100 give pLen 132.
                pLen = (long) headLen + MIN_TCP_PACKAGE_HEADER_LENGTH + payloadLen;
            } else {
                // Without a tag the stream cannot be realigned, so the method throws. Under 10240
                // buffered bytes, the content is also logged as hex and as UTF-8 text.
                if (mPosition < 10240) {
                    KwaiLinkLog.i(TAG, "no kwailink packet tag: length=" + mPosition + "; " + ByteConvertUtils.bytesToHexStr(mBuffer, mPosition));
                    try {
                        KwaiLinkLog.w(TAG, "no packet tag, try to get string : " + new String(mBuffer, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        //ignore
                    }
                } else {
                    KwaiLinkLog.i(TAG, "no kwailink packet tag: length=" + mBuffer.length);
                }
                throw new InvalidPacketExecption("wrong packet，no packet tag", 1);
            }
        }
        KwaiLinkLog.i(TAG, "parseNPckt, pLen = " + pLen + ", mPos=" + mPosition + ", headLen=" + headLen + ", payloadLen=" + payloadLen);
        if (pLen == -1) {
            return false;
        }
        if (pLen < MIN_TCP_PACKAGE_HEADER_LENGTH) {
            throw new InvalidPacketExecption("[wrong packetlen = " + pLen + "]", 2);
        } else if (pLen > maxPacketBodyLengthLimit) {
            throw new InvalidPacketExecption("[wrong packetlen = " + pLen + "]", 3);
        }
        //如果包长度大于当前缓存的长度
        else if (pLen > mPosition) {
            // 在超时的情况下增加超时处理
            if (mPosition >= INTEGER_LENGTH && pLen > 102400L &&  mPosition >= MIN_TCP_PACKAGE_HEADER_LENGTH + headLen ) {
                //越界检查
                byte[] headerBytes = new byte[headLen];
                // Reached only for packets over 102400 bytes whose header has fully arrived, so
                // headLen bytes from offset 12 are in range. This runs again on every append until
                // the packet completes.
                System.arraycopy(mBuffer, PACKET_HEADER_POS, headerBytes, 0, headLen);

                try {
                    header = TextSegment.parseFrom(headerBytes);
                    if (header != null) {
                        seq = header.seq;
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // 如果是头部发生错误，则Parsing异常以及seq解析异常的话，就不好处理了。
                    KwaiLinkLog.w(TAG, "get seq but parser packet header error");
                }

                // Receives seq -1 when the header could not be parsed.
                if (mSink != null) {
                    mSink.onAddTimeout(seq);
                }
            }
        } else {
            // 交给上层的是包含包头在内的完整数据包
            byte[] packetBuff = new byte[(int) pLen];
            // The delivered array holds the whole frame, prefix and header included; with pLen 132
            // and mPosition 200, 68 trailing bytes are moved to the front.
            System.arraycopy(mBuffer, 0, packetBuff, 0, (int) pLen);
            removeToBegin((int) pLen);
            // 到这里本次消息的package Stream 已经结束
            if (mSink != null) {
                mSink.onRecvDownStream(packetBuff);
            }
            return true;
        }

        return false;
    }

    private void parsePacket() throws InvalidPacketExecption {
        KwaiLinkLog.v(TAG, "parsePckt");
        // Loops so that one append carrying several packets delivers all of them.
        while (parseNormalPacket()) {
        }
    }

    /**
     * 清空前面已经处理的部分，放到缓存的开始处.
     */
    private void removeToBegin(int length) {
        if (mBuffer == null) {
            return;
        }
        // Example: mPosition 200 and length 132 copy 68 bytes from index 132 down to 0, and
        // mPosition ends at 68.
        int left = mPosition - length;
        int i = 0;
        int j;
        for (mPosition = 0, j = length; i < left; i++, j++) {
            mBuffer[mPosition++] = mBuffer[j];
        }
    }

    /**
     * 在buf后面追加数据。适用于从服务器返回的流数据。当新数据增加后会重新分析新增数据之后能包含的包情况
     *
     * @param buf
     */
    public void append(byte[] buf) throws InvalidPacketExecption {
        if (mBuffer == null) {
            return;
        }
        int length = buf.length;
        // Grows only when free space is short; for example, capacity 2048, mPosition 2000 and
        // length 100 give a new buffer of 2200.
        if (mBuffer.length - mPosition < length) {
            KwaiLinkLog.v(TAG, "buffer need to be increased");
            try {
                // 增加当前缓存大小,新增部分按两倍分配
                byte newBuffer[] = new byte[mPosition + length * 2];

                //拷贝已经存在的数据到新的buffer
                System.arraycopy(mBuffer, 0, newBuffer, 0, mPosition);
                //拷贝新传过来的数据到缓存中
                System.arraycopy(buf, 0, newBuffer, mPosition, length);
                // 拷贝完成，复制数据
                mBuffer = newBuffer;
                mPosition += length;
            } catch (OutOfMemoryError e) {
                //在OOM，缓存动态申请失败的情况下，只能舍去到来的数据
                KwaiLinkLog.w(TAG, "append new byte fail OOM");
                // The incoming bytes are lost and nothing is parsed, but data already buffered
                // stays.
                if (mSink != null) {
                    mSink.onBufferIncreasedFail();
                }
                return;
            }

        } else {
            System.arraycopy(buf, 0, mBuffer, mPosition, length);
            mPosition += length;
        }
        // 只有有新的数据到来，都需要重新进行解析。
        parsePacket();
    }

    /**
     * 重置buffer的写入位置。
     */
    public void reset() {
        // Only the write position is cleared; old bytes remain but count as empty and are
        // overwritten by the next append.
        mPosition = 0;
    }
}
