/*
 * Holds a read acknowledgement as four protobuf fields: a nested MessageRef (1), a string id (2),
 * a 32-bit type (3) and a 64-bit read sequence (4). Fields at default are omitted on write, and
 * writeTo and computeSerializedSize check the same conditions so the cached size matches.
 * mergeFrom keeps the last scalar seen and merges a repeated chatTarget into the held instance.
 */
package app.proto.message.nano;

/**
 * Tells the server a conversation was read up to a sequence.
 */
public final class ReadAckRequest extends com.google.protobuf.nano.MessageNano {

    /**
     * Lazily built shared empty array; volatile so readers outside the lock see it once stored.
     */
    private static volatile ReadAckRequest[] _emptyArray;

    public static ReadAckRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReadAckRequest[0];
            }
        }
        return _emptyArray;
    }

    public MessageRef chatTarget;
    public String targetId;
    public int targetType;
    public long readSeq;

    public ReadAckRequest() {
        clear();
    }

    /**
     * targetId is "" and not null since writeTo calls equals on it; chatTarget stays null until
     * set or parsed.
     */
    public ReadAckRequest clear() {
        chatTarget = null;
        targetId = "";
        targetType = 0;
        readSeq = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // chatTarget is written only when present, with tag 10 and a length prefix.
        if (chatTarget != null) output.writeMessage(1, chatTarget);
        if (!targetId.equals("")) output.writeString(2, targetId);
        // int32 is varint-encoded with sign extension, so a negative targetType takes 10 bytes
        // after the tag while 2 takes one.
        if (targetType != 0) output.writeInt32(3, targetType);
        if (readSeq != 0L) output.writeInt64(4, readSeq);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Example: a readSeq of 300 adds 1 tag byte and 2 varint bytes.
        if (chatTarget != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, chatTarget);
        if (!targetId.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, targetId);
        if (targetType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, targetType);
        if (readSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, readSeq);
        return __size;
    }

    @Override
    public ReadAckRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; the held chatTarget is reused so repeated
                // occurrences merge.
                case 10:
                    if (chatTarget == null) chatTarget = new MessageRef();
                    input.readMessage(chatTarget);
                    break;
                // Tag 18 is field 2, a length-delimited string.
                case 18:
                    targetId = input.readString();
                    break;
                // Tags 24 and 32 are varint fields 3 and 4; the last occurrence wins.
                case 24:
                    targetType = input.readInt32();
                    break;
                case 32:
                    readSeq = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; a false return, as for an end-group tag, ends
                    // the merge.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a fresh cleared instance; bad bytes throw InvalidProtocolBufferNanoException.
     */
    public static ReadAckRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReadAckRequest(), data);
    }

    public static ReadAckRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReadAckRequest().mergeFrom(input);
    }
}
