/*
 * Holds a nested ReceiptPayload (field 1) and a repeated 64-bit sequence list (field 2). writeTo
 * emits the list unpacked, one tag per value, while mergeFrom accepts both unpacked entries (tag
 * 16) and packed blocks (tag 18), appending either to seqs in stream order. Sizing follows writeTo
 * exactly, so it counts a tag for every element.
 */
package app.proto.message.nano;

/**
 * Asks for the read counts of messages of one conversation.
 */
public final class ReceiptRequest extends com.google.protobuf.nano.MessageNano {

    /**
     * Lazily built shared empty array; volatile for the double-checked setup.
     */
    private static volatile ReceiptRequest[] _emptyArray;

    public static ReceiptRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReceiptRequest[0];
            }
        }
        return _emptyArray;
    }

    public ReceiptPayload payload;
    public long[] seqs;

    public ReceiptRequest() {
        clear();
    }

    public ReceiptRequest clear() {
        payload = null;
        // Starts from the runtime's shared empty long array, so seqs is never null after clear.
        seqs = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (payload != null) output.writeMessage(1, payload);
        // Unpacked form: seqs {5, 300} is written as tag, 5, tag, 300.
        if (seqs != null) { for (int i = 0; i < seqs.length; i++) { output.writeInt64(2, seqs[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (payload != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, payload);
        // For seqs {5, 300} this adds (1 + 1) + (1 + 2) = 5 bytes, one tag byte per element.
        if (seqs != null) { for (int i = 0; i < seqs.length; i++) { __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, seqs[i]); } }
        return __size;
    }

    @Override
    public ReceiptRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    if (payload == null) payload = new ReceiptPayload();
                    input.readMessage(payload);
                    break;
                // Tag 16 is field 2 as a single varint; the run of equal tags is counted first so
                // the array grows once.
                case 16: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = seqs == null ? 0 : seqs.length;
                    long[] grown = new long[i + length];
                    if (i != 0) System.arraycopy(seqs, 0, grown, 0, i);
                    // Each value but the last is followed by reading the next tag 16; the last
                    // leaves the next tag for the outer loop.
                    for (; i < grown.length - 1; i++) { grown[i] = input.readInt64(); input.readTag(); }
                    grown[i] = input.readInt64();
                    seqs = grown;
                    break;
                }
                // Tag 18 is field 2 length-delimited, the packed form: one length prefix followed
                // by bare varints.
                case 18: {
                    int bytes = input.readRawVarint32();
                    // The limit confines reads to this block so the counting loop stops at its
                    // end.
                    int limit = input.pushLimit(bytes);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // First pass reads and discards varints just to count them, since varints have
                    // no fixed width; e.g. a 3-byte block holding 5 and 300 counts 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    // Rewinds to the block start so the second pass reads the same values into the
                    // grown array.
                    input.rewindToPosition(startPos);
                    int i = seqs == null ? 0 : seqs.length;
                    long[] grown = new long[i + arrayLength];
                    if (i != 0) System.arraycopy(seqs, 0, grown, 0, i);
                    for (; i < grown.length; i++) { grown[i] = input.readInt64(); }
                    seqs = grown;
                    // Restores the outer limit saved by pushLimit, so reading resumes for the rest
                    // of the message.
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ReceiptRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiptRequest(), data);
    }

    public static ReceiptRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReceiptRequest().mergeFrom(input);
    }
}
