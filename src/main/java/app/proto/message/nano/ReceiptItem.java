/*
 * Holds four numeric fields for one message: two 64-bit values (fields 1 and 4) and two 32-bit
 * counts (fields 2 and 3), all varint-encoded. Zero values are not written, so an item with every
 * field zero encodes to no bytes. writeTo and computeSerializedSize use the same checks so the
 * cached size matches the output.
 */
package app.proto.message.nano;

/**
 * Read counts of one message: how many read it, how many did not, and when it was last read.
 */
public final class ReceiptItem extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared empty array returned by emptyArray and used by containers of this type; volatile for
     * safe lazy setup.
     */
    private static volatile ReceiptItem[] _emptyArray;

    public static ReceiptItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReceiptItem[0];
            }
        }
        return _emptyArray;
    }

    public long messageSeq;
    public int readCount;
    public int unreadCount;
    public long readTime;

    public ReceiptItem() {
        clear();
    }

    /**
     * All fields return to zero, and cachedSize -1 marks the size as not yet computed.
     */
    public ReceiptItem clear() {
        messageSeq = 0L;
        readCount = 0;
        unreadCount = 0;
        readTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in number order, each only when non-zero.
        if (messageSeq != 0L) output.writeInt64(1, messageSeq);
        if (readCount != 0) output.writeInt32(2, readCount);
        if (unreadCount != 0) output.writeInt32(3, unreadCount);
        if (readTime != 0L) output.writeInt64(4, readTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Example: messageSeq 300 and readCount 5 cost (1 + 2) + (1 + 1) = 5 bytes.
        if (messageSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, messageSeq);
        if (readCount != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, readCount);
        if (unreadCount != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, unreadCount);
        if (readTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, readTime);
        return __size;
    }

    @Override
    public ReceiptItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0.
                case 8:
                    messageSeq = input.readInt64();
                    break;
                // Tags 16, 24 and 32 are varint fields 2, 3 and 4; a repeated field keeps the last
                // value read.
                case 16:
                    readCount = input.readInt32();
                    break;
                case 24:
                    unreadCount = input.readInt32();
                    break;
                case 32:
                    readTime = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; false from parseUnknownField stops decoding.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes into a fresh instance; malformed input throws InvalidProtocolBufferNanoException.
     */
    public static ReceiptItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiptItem(), data);
    }

    public static ReceiptItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReceiptItem().mergeFrom(input);
    }
}
