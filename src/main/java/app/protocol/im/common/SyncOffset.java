/*
 * Holds one signed 64-bit number and converts it to and from the protobuf nano wire format as
 * field 1. writeTo and computeSerializedSize both skip the field when it is 0, so a zero offset
 * serializes to zero bytes and parsing those bytes leaves the value at 0. An offset set to zero
 * and an offset never set therefore cannot be told apart on the wire.
 */
package app.protocol.im.common;

/**
 * Where a sync resumes.
 */
public final class SyncOffset extends com.google.protobuf.nano.MessageNano {

    /**
     * A single zero-length array shared by every caller and built on first use under the library's
     * lazy-init lock. The field is volatile so that the double-checked null test sees a fully
     * built array.
     */
    private static volatile SyncOffset[] _emptyArray;

    public static SyncOffset[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SyncOffset[0];
            }
        }
        return _emptyArray;
    }

    public long value;

    public SyncOffset() {
        clear();
    }

    public SyncOffset clear() {
        value = 0L;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (value != 0L) output.writeInt64(1, value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (value != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, value);
        return __size;
    }

    @Override
    public SyncOffset mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); if the field occurs more
                // than once, the last value read wins.
                case 8:
                    value = input.readInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SyncOffset parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncOffset(), data);
    }

    public static SyncOffset parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SyncOffset().mergeFrom(input);
    }
}
