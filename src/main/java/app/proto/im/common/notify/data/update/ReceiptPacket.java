/*
 * Wraps two nested messages, a receipt payload and a receipt item, as length-delimited fields 1
 * and 2. Either may be null: a null field is left out when writing and stays null after reading if
 * it is absent.
 */
package app.proto.im.common.notify.data.update;

/**
 * The read counts of a message of a conversation changed.
 */
public final class ReceiptPacket extends com.google.protobuf.nano.MessageNano {

    private static volatile ReceiptPacket[] _emptyArray;

    public static ReceiptPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReceiptPacket[0];
            }
        }
        return _emptyArray;
    }

    public app.proto.message.nano.ReceiptPayload payload;
    public app.proto.message.nano.ReceiptItem item;

    public ReceiptPacket() {
        clear();
    }

    public ReceiptPacket clear() {
        payload = null;
        item = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Nested messages are written with their own length prefix, so the reader knows where each
        // one ends.
        if (payload != null) output.writeMessage(1, payload);
        if (item != null) output.writeMessage(2, item);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // computeMessageSize includes the tag, the length varint and the nested message's size;
        // these checks must stay in step with writeTo.
        if (payload != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, payload);
        if (item != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, item);
        return __size;
    }

    @Override
    public ReceiptPacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // If the field appears again in the same input, the second copy is merged into
                    // the existing object instead of replacing it, as the protobuf merge rule
                    // requires.
                    if (payload == null) payload = new app.proto.message.nano.ReceiptPayload();
                    input.readMessage(payload);
                    break;
                case 18:
                    if (item == null) item = new app.proto.message.nano.ReceiptItem();
                    input.readMessage(item);
                    break;
                default:
                    // parseUnknownField skips fields this class does not know. It returns false
                    // only on an end-group tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ReceiptPacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiptPacket(), data);
    }

    public static ReceiptPacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReceiptPacket().mergeFrom(input);
    }
}
