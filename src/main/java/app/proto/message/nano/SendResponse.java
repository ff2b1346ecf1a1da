/*
 * Carries seven scalar fields of a send acknowledgement and encodes them as protobuf nano fields 1
 * to 7. A field equal to its default (zero, or the shared empty byte array for extra) is left out
 * on write and in the size count, so a field absent on the wire reads back as that default.
 * mergeFrom overwrites each field with the last value seen for its tag and skips unknown tags.
 */
package app.proto.message.nano;

/**
 * The server took a sent message: its local id, the sequence and time it was given, and its states.
 */
public final class SendResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile SendResponse[] _emptyArray;

    public static SendResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SendResponse[0];
            }
        }
        return _emptyArray;
    }

    public long localId;
    public long seq;
    public long sentTime;
    public int sendStatus;
    public int readStatus;
    public int receiptStatus;
    /**
     * Keep this non-null. clear() resets it to the library's shared empty byte array, which
     * writeTo and computeSerializedSize treat as absent.
     */
    public byte[] extra;

    public SendResponse() {
        clear();
    }

    public SendResponse clear() {
        localId = 0L;
        seq = 0L;
        sentTime = 0L;
        sendStatus = 0;
        readStatus = 0;
        receiptStatus = 0;
        extra = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        // -1 tells the base class that the cached serialized size is unknown, so the next size
        // request recomputes it from the cleared fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (localId != 0L) output.writeInt64(1, localId);
        if (seq != 0L) output.writeInt64(2, seq);
        if (sentTime != 0L) output.writeInt64(3, sentTime);
        // int32 fields use varints, so a negative status costs ten bytes plus its tag, while a
        // value such as 3 costs one byte plus the one-byte tag.
        if (sendStatus != 0) output.writeInt32(4, sendStatus);
        if (readStatus != 0) output.writeInt32(5, readStatus);
        if (receiptStatus != 0) output.writeInt32(6, receiptStatus);
        if (!java.util.Arrays.equals(extra, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, extra);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Must skip exactly the fields writeTo skips. For example, localId 300 adds one tag byte
        // plus a two-byte varint, three bytes in all.
        if (localId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, localId);
        if (seq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, seq);
        if (sentTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, sentTime);
        if (sendStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, sendStatus);
        if (readStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, readStatus);
        if (receiptStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, receiptStatus);
        if (!java.util.Arrays.equals(extra, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(7, extra);
        return __size;
    }

    @Override
    public SendResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Each case value is the field number shifted left three bits plus the wire type.
                // 8 is field 1 varint, 16 is field 2, and so on up to 48 for field 6. 58 is field
                // 7 length-delimited.
                case 8:
                    localId = input.readInt64();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                case 24:
                    sentTime = input.readInt64();
                    break;
                case 32:
                    sendStatus = input.readInt32();
                    break;
                case 40:
                    readStatus = input.readInt32();
                    break;
                case 48:
                    receiptStatus = input.readInt32();
                    break;
                case 58:
                    extra = input.readBytes();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SendResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SendResponse(), data);
    }

    public static SendResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SendResponse().mergeFrom(input);
    }
}
