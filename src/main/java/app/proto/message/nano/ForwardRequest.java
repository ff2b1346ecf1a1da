/*
 * Carries the ForwardItem records to send as repeated field 1 and converts them to and from the
 * wire format. Serialization writes each non-null entry under tag 10 and sizing counts the same
 * entries, while mergeFrom grows the array and appends records parsed from each unbroken run of
 * tag-10 entries.
 */
package app.proto.message.nano;

/**
 * Messages to forward to a conversation.
 */
public final class ForwardRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile ForwardRequest[] _emptyArray;

    public static ForwardRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ForwardRequest[0];
            }
        }
        return _emptyArray;
    }

    public ForwardItem[] messages;

    public ForwardRequest() {
        clear();
    }

    public ForwardRequest clear() {
        // An unset list is the shared empty ForwardItem array, never null after clear.
        messages = ForwardItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                // Null entries are left out, so the encoded list can be shorter than the array.
                if (messages[i] != null) output.writeMessage(1, messages[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                if (messages[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, messages[i]);
            }
        }
        return __size;
    }

    @Override
    public ForwardRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Looks ahead over consecutive tag-10 records, the current one included, and
                    // returns their count without moving the read position.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = messages == null ? 0 : messages.length;
                    // Existing messages are kept and new ones appended: 1 held plus a run of 2
                    // gives a grown array of 3 with slots 1 and 2 parsed.
                    ForwardItem[] grown = new ForwardItem[i + length];
                    if (i != 0) System.arraycopy(messages, 0, grown, 0, i);
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ForwardItem();
                        input.readMessage(grown[i]);
                        // Swallows the tag of the next record in the run; the last record is read
                        // outside the loop so the tag after the run reaches the outer switch.
                        input.readTag();
                    }
                    grown[i] = new ForwardItem();
                    input.readMessage(grown[i]);
                    messages = grown;
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ForwardRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ForwardRequest(), data);
    }

    public static ForwardRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ForwardRequest().mergeFrom(input);
    }
}
