/*
 * Carries a target string, an int target type and a long sequence number as protobuf fields 1 to
 * 3. It writes only values that differ from their defaults and reads them back by tag, so a round
 * trip through writeTo and parseFrom gives equal fields.
 */
package app.proto.im.common.notify.data.update;

/**
 * The other side read a conversation up to a sequence.
 */
public final class ReadStatePacket extends com.google.protobuf.nano.MessageNano {

    private static volatile ReadStatePacket[] _emptyArray;

    public static ReadStatePacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReadStatePacket[0];
            }
        }
        return _emptyArray;
    }

    public String target;
    public int targetType;
    public long seqNo;

    public ReadStatePacket() {
        clear();
    }

    public ReadStatePacket clear() {
        target = "";
        targetType = 0;
        seqNo = 0L;
        // -1 marks the size as not yet computed, so the next size query measures the message again
        // instead of reusing a stale count.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!target.equals("")) output.writeString(1, target);
        // A seqNo of 300 costs 3 bytes, one tag byte plus a two-byte varint. A negative targetType
        // costs 11, since int32 negatives are sign-extended to ten varint bytes.
        if (targetType != 0) output.writeInt32(2, targetType);
        if (seqNo != 0L) output.writeInt64(3, seqNo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (targetType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        // Each condition here must match writeTo exactly, or the cached size will disagree with
        // the bytes written.
        if (seqNo != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, seqNo);
        return __size;
    }

    @Override
    public ReadStatePacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    target = input.readString();
                    break;
                // Tag 16 is field 2 with wire type 0 (varint), from field number times 8 plus the
                // type; 24 is field 3 built the same way.
                case 16:
                    targetType = input.readInt32();
                    break;
                case 24:
                    seqNo = input.readInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ReadStatePacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReadStatePacket(), data);
    }

    public static ReadStatePacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReadStatePacket().mergeFrom(input);
    }
}
