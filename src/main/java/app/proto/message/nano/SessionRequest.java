/*
 * Wraps one optional ReceiptPayload as protobuf nano field 1 and converts it to and from wire
 * bytes. A null payload is left off the wire entirely, so an empty request encodes to zero bytes
 * and reads back with a null payload.
 */
package app.proto.message.nano;

/**
 * Asks the server to open a conversation.
 */
public final class SessionRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile SessionRequest[] _emptyArray;

    public static SessionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SessionRequest[0];
            }
        }
        return _emptyArray;
    }

    public ReceiptPayload payload;

    public SessionRequest() {
        clear();
    }

    public SessionRequest clear() {
        payload = null;
        // Resetting the cached size to -1 makes the next size request recompute it rather than
        // reuse a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (payload != null) output.writeMessage(1, payload);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // The nested size includes the payload's own length prefix. A payload with all fields at
        // their defaults still costs two bytes: the tag and a zero length.
        if (payload != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, payload);
        return __size;
    }

    @Override
    public SessionRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // If tag 10 appears more than once, later records are read into the same
                    // ReceiptPayload object rather than a new one.
                    if (payload == null) payload = new ReceiptPayload();
                    input.readMessage(payload);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SessionRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SessionRequest(), data);
    }

    public static SessionRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SessionRequest().mergeFrom(input);
    }
}
