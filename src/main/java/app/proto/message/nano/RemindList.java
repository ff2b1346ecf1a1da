/*
 * Encodes a string (field 1) and a repeated list of RemindItem messages (field 2) in protocol
 * buffer form. writeTo emits the text only when it is not empty, then each non-null item, and
 * computeSerializedSize counts the same fields. mergeFrom overwrites the text and appends each run
 * of field-2 entries to the list already held, so merging into a used object keeps its old items.
 */
package app.proto.message.nano;

/**
 * The mentions of a message.
 */
public final class RemindList extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length array, built on first use under the library lock.
     */
    private static volatile RemindList[] _emptyArray;

    public static RemindList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new RemindList[0];
            }
        }
        return _emptyArray;
    }

    public String text;
    public RemindItem[] items;

    public RemindList() {
        clear();
    }

    public RemindList clear() {
        // Both defaults are non-null. text must stay so, because writeTo calls text.equals.
        text = "";
        items = RemindItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The text goes out before the items, in field-number order.
        if (!text.equals("")) output.writeString(1, text);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) output.writeMessage(2, items[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!text.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, text);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Counts only non-null items, mirroring the skip in writeTo.
                if (items[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, items[i]);
            }
        }
        return __size;
    }

    @Override
    public RemindList mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    text = input.readString();
                    break;
                }
                case 18: {
                    // Tag 18 is field 2 length-delimited. The helper counts this run of tag-18
                    // entries. With 3 items held and a run of 2, grown has 5 slots; slot 3 is read
                    // in the loop and slot 4 after it.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    RemindItem[] grown = new RemindItem[i + length];
                    if (i != 0) System.arraycopy(items, 0, grown, 0, i);
                    // Each entry except the last also consumes the next tag-18 marker. The final
                    // tag is left for the switch.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new RemindItem();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new RemindItem();
                    input.readMessage(grown[i]);
                    items = grown;
                    break;
                }
                default:
                    // Unknown tags are skipped. A false return ends the loop with the fields read
                    // so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a new instance and throws InvalidProtocolBufferNanoException on malformed data.
     */
    public static RemindList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RemindList(), data);
    }

    public static RemindList parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RemindList().mergeFrom(input);
    }
}
