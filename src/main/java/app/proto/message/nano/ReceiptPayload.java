/*
 * Pairs a target string (field 1) with a 32-bit type (field 2) and converts the pair to and from
 * protobuf bytes. Empty or zero fields are left out, so a cleared instance encodes to nothing.
 */
package app.proto.message.nano;

/**
 * The conversation a receipt or session request is about.
 */
public final class ReceiptPayload extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared empty array; volatile so the unlocked null check sees the stored value.
     */
    private static volatile ReceiptPayload[] _emptyArray;

    public static ReceiptPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReceiptPayload[0];
            }
        }
        return _emptyArray;
    }

    public String target;
    public int targetType;

    public ReceiptPayload() {
        clear();
    }

    /**
     * target must stay non-null, since writeTo and computeSerializedSize call equals on it.
     */
    public ReceiptPayload clear() {
        target = "";
        targetType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Example: target "g1" with targetType 2 writes (1 + 1 + 2) + (1 + 1) = 6 bytes.
        if (!target.equals("")) output.writeString(1, target);
        if (targetType != 0) output.writeInt32(2, targetType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Uses the same conditions as writeTo so the cached size equals the written length.
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (targetType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        return __size;
    }

    @Override
    public ReceiptPayload mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1, a length-delimited string.
                case 10:
                    target = input.readString();
                    break;
                // Tag 16 is field 2 with the varint wire type.
                case 16:
                    targetType = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; a false result ends the merge.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ReceiptPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiptPayload(), data);
    }

    public static ReceiptPayload parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReceiptPayload().mergeFrom(input);
    }
}
