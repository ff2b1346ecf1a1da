/*
 * Carries a sync position and a fold status in the protobuf wire form. Each field is written only
 * when it differs from its default, null or 0, and computeSerializedSize applies the same tests so
 * the counted size equals the bytes written; mergeFrom reads tag 10 into syncOffset and tag 16
 * into foldStatus until the input ends.
 */
package app.proto.im.message;

/**
 * Asks for the conversations changed since an offset.
 */
public final class SessionSyncRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile SessionSyncRequest[] _emptyArray;

    public static SessionSyncRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SessionSyncRequest[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Null means no position is sent; parsing input without field 1 leaves it null.
     */
    public SyncOffsetInfo syncOffset;
    public int foldStatus;

    public SessionSyncRequest() {
        clear();
    }

    public SessionSyncRequest clear() {
        syncOffset = null;
        foldStatus = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (syncOffset != null) output.writeMessage(1, syncOffset);
        // Zero is not written, so foldStatus 0 and an absent field read back alike. Example: 3
        // takes key byte 0x10 plus one value byte, 2 bytes; a negative value is sign-extended to a
        // 10-byte varint, 11 bytes in all.
        if (foldStatus != 0) output.writeInt32(2, foldStatus);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (syncOffset != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, syncOffset);
        if (foldStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, foldStatus);
        return __size;
    }

    @Override
    public SessionSyncRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // Reuses any existing object, so repeated field-1 entries merge into one.
                    if (syncOffset == null) syncOffset = new SyncOffsetInfo();
                    input.readMessage(syncOffset);
                    break;
                case 16:
                    foldStatus = input.readInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SessionSyncRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SessionSyncRequest(), data);
    }

    public static SessionSyncRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SessionSyncRequest().mergeFrom(input);
    }
}
