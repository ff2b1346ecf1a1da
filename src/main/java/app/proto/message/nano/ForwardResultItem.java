/*
 * Holds one per-message result of seven scalar and byte fields and converts it to and from the
 * wire format. writeTo and computeSerializedSize skip each field at its cleared default under
 * identical conditions, and mergeFrom assigns fields by tag until the input ends, so an absent
 * field reads back as its default.
 */
package app.proto.message.nano;

/**
 * One forwarded message as the server stored it: its client sequence, the sequence and time it was given.
 */
public final class ForwardResultItem extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared empty array handed out by emptyArray, used by ForwardResponse as the default for its
     * item list.
     */
    private static volatile ForwardResultItem[] _emptyArray;

    public static ForwardResultItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ForwardResultItem[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Wire field numbers run 1 to 7 in declaration order, from msgSeq to extra.
     */
    public long msgSeq;
    public long seq;
    public long sentTime;
    public int accountType;
    public int priority;
    public int categoryId;
    public byte[] extra;

    public ForwardResultItem() {
        clear();
    }

    public ForwardResultItem clear() {
        msgSeq = 0L;
        seq = 0L;
        sentTime = 0L;
        accountType = 0;
        priority = 0;
        categoryId = 0;
        // extra defaults to WireFormatNano.EMPTY_BYTES; writeTo compares contents, so any
        // zero-length array is omitted.
        extra = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        // Invalidates the cached size so a later size query recomputes it from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A zero number or empty byte array is not written, so a result whose fields are all
        // default encodes to zero bytes.
        if (msgSeq != 0L) output.writeInt64(1, msgSeq);
        if (seq != 0L) output.writeInt64(2, seq);
        if (sentTime != 0L) output.writeInt64(3, sentTime);
        // Negative int32 values are sign-extended and take 10 value bytes each.
        if (accountType != 0) output.writeInt32(4, accountType);
        if (priority != 0) output.writeInt32(5, priority);
        if (categoryId != 0) output.writeInt32(6, categoryId);
        if (!java.util.Arrays.equals(extra, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, extra);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The skip conditions here must match writeTo one for one, since this total is used as the
        // length prefix when the item is nested in ForwardResponse.
        int __size = super.computeSerializedSize();
        if (msgSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, msgSeq);
        if (seq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, seq);
        if (sentTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, sentTime);
        if (accountType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, accountType);
        if (priority != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, priority);
        if (categoryId != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, categoryId);
        if (!java.util.Arrays.equals(extra, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(7, extra);
        return __size;
    }

    @Override
    public ForwardResultItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint.
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 8:
                    msgSeq = input.readInt64();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                case 24:
                    sentTime = input.readInt64();
                    break;
                case 32:
                    accountType = input.readInt32();
                    break;
                case 40:
                    priority = input.readInt32();
                    break;
                case 48:
                    categoryId = input.readInt32();
                    break;
                // Tag 58 is field 7 with wire type 2: 7 times 8 plus 2; a repeated field 7
                // replaces the earlier bytes.
                case 58:
                    extra = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag makes this return false and
                    // ends the parse.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ForwardResultItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes cannot be parsed as this
        // message.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ForwardResultItem(), data);
    }

    public static ForwardResultItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ForwardResultItem().mergeFrom(input);
    }
}
