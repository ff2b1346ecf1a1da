/*
 * Wraps one 64-bit offset as field 1 of a protobuf message. A zero offset is not written, so it
 * serializes to zero bytes and parses back as 0; mergeFrom reads the value from key 8 until the
 * input ends.
 */
package app.proto.im.message;

/**
 * Where a conversation list sync resumes.
 */
public final class SyncOffsetInfo extends com.google.protobuf.nano.MessageNano {

    private static volatile SyncOffsetInfo[] _emptyArray;

    public static SyncOffsetInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SyncOffsetInfo[0];
            }
        }
        return _emptyArray;
    }

    public long offset;

    public SyncOffsetInfo() {
        clear();
    }

    public SyncOffsetInfo clear() {
        offset = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Example: 300 is key byte 0x08 plus the varint 0xAC 0x02, 3 bytes, which
        // computeInt64Size(1, 300) also gives; a negative offset needs a 10-byte varint, 11 bytes.
        if (offset != 0L) output.writeInt64(1, offset);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Must match writeTo's test exactly, or a parent message's length prefix would disagree
        // with the bytes written.
        if (offset != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, offset);
        return __size;
    }

    @Override
    public SyncOffsetInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 8:
                    // A later field-1 entry overwrites an earlier one; the last value wins.
                    offset = input.readInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SyncOffsetInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncOffsetInfo(), data);
    }

    public static SyncOffsetInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SyncOffsetInfo().mergeFrom(input);
    }
}
