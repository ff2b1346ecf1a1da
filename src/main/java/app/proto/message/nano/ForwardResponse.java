/*
 * Carries a list of ForwardResultItem records as repeated field 1 and converts it to and from the
 * wire format. Writing and sizing both skip null slots, and mergeFrom appends each run of tag-10
 * records to whatever the array already holds.
 */
package app.proto.message.nano;

/**
 * The forwarded messages as the server stored them.
 */
public final class ForwardResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile ForwardResponse[] _emptyArray;

    public static ForwardResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ForwardResponse[0];
            }
        }
        return _emptyArray;
    }

    public ForwardResultItem[] items;

    public ForwardResponse() {
        clear();
    }

    public ForwardResponse clear() {
        // Defaults to the shared empty ForwardResultItem array, so a parsed response without items
        // has an empty, non-null list.
        items = ForwardResultItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only non-null entries are written, each under its own tag 10.
        if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) output.writeMessage(1, items[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, items[i]); } }
        return __size;
    }

    @Override
    public ForwardResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // Counts the unbroken run of tag-10 records ahead, including the current one,
                    // leaving the position unchanged.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    // With an empty array and a run of 4, grown has length 4 and the loop reads
                    // slots 0 to 2, the last slot being read below.
                    ForwardResultItem[] grown = new ForwardResultItem[i + length];
                    if (i != 0) System.arraycopy(items, 0, grown, 0, i);
                    // readTag between records consumes the next record's tag 10; it is skipped
                    // after the last record so the outer loop sees the tag that follows.
                    for (; i < grown.length - 1; i++) { grown[i] = new ForwardResultItem(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new ForwardResultItem();
                    input.readMessage(grown[i]);
                    items = grown;
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ForwardResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ForwardResponse(), data);
    }

    public static ForwardResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ForwardResponse().mergeFrom(input);
    }
}
