/*
 * Carries a single 64-bit syncOffset as protobuf nano field 1 and converts it to and from wire
 * bytes. An offset of zero is not written, so a fresh or cleared cookie encodes to zero bytes, and
 * empty input parses back to offset 0.
 */
package app.protocol.im.common;

/**
 * Where the next sync resumes, as the server says.
 */
public final class SyncCookie extends com.google.protobuf.nano.MessageNano {

    private static volatile SyncCookie[] _emptyArray;

    public static SyncCookie[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SyncCookie[0];
            }
        }
        return _emptyArray;
    }

    public long syncOffset;

    public SyncCookie() {
        clear();
    }

    public SyncCookie clear() {
        syncOffset = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A negative offset is written as a ten-byte varint, so the field then takes eleven bytes
        // with its tag.
        if (syncOffset != 0L) output.writeInt64(1, syncOffset);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (syncOffset != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, syncOffset);
        return __size;
    }

    @Override
    public SyncCookie mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 with the varint wire type. If it occurs twice, the later
                    // value replaces the earlier one.
                    syncOffset = input.readInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed message.
     */
    public static SyncCookie parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncCookie(), data);
    }

    public static SyncCookie parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SyncCookie().mergeFrom(input);
    }
}
