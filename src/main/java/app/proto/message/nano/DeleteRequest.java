/*
 * Names one conversation by target string and type, and lists message sequence numbers, in the
 * protobuf wire form. writeTo sends each sequence number as its own tag-24 record and skips fields
 * left at their defaults; computeSerializedSize mirrors those tests so its count equals the bytes
 * written. mergeFrom collects every run of tag-24 records into seqs, appending to what it already
 * holds.
 */
package app.proto.message.nano;

/**
 * Deletes messages of one conversation by client sequence.
 */
public final class DeleteRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile DeleteRequest[] _emptyArray;

    public static DeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new DeleteRequest[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Must not be null, as writeTo and computeSerializedSize call target.equals.
     */
    public String target;
    public int targetType;
    /**
     * clear() points this at the library's shared empty long array; an empty or null array writes
     * nothing.
     */
    public long[] seqs;

    public DeleteRequest() {
        clear();
    }

    public DeleteRequest clear() {
        target = "";
        targetType = 0;
        seqs = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!target.equals("")) output.writeString(1, target);
        if (targetType != 0) output.writeInt32(2, targetType);
        // Example: seqs {5, 7} writes 0x18 0x05 0x18 0x07, 4 bytes, and computeSerializedSize
        // counts each element the same way.
        if (seqs != null) { for (int i = 0; i < seqs.length; i++) { output.writeInt64(3, seqs[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (targetType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        if (seqs != null) { for (int i = 0; i < seqs.length; i++) { __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, seqs[i]); } }
        return __size;
    }

    @Override
    public DeleteRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    target = input.readString();
                    break;
                case 16:
                    targetType = input.readInt32();
                    break;
                case 24: {
                    // Counts the tag-24 records that follow back to back, the current one
                    // included, without consuming input.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = seqs == null ? 0 : seqs.length;
                    long[] grown = new long[i + length];
                    if (i != 0) System.arraycopy(seqs, 0, grown, 0, i);
                    // Every value but the last is followed by a readTag that consumes the next
                    // counted key; the last leaves its key for the outer loop. Example: seqs {1}
                    // plus two consecutive records gives length 3, index 1 filled here and index 2
                    // below.
                    for (; i < grown.length - 1; i++) { grown[i] = input.readInt64(); input.readTag(); }
                    grown[i] = input.readInt64();
                    seqs = grown;
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static DeleteRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DeleteRequest(), data);
    }

    public static DeleteRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new DeleteRequest().mergeFrom(input);
    }
}
