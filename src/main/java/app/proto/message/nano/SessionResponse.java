/*
 * Wraps one optional SessionPayload as protobuf nano field 1 for sending and parsing. Its encoded
 * size is the tag, a length varint and the nested payload's size, which SessionPayload computes
 * itself.
 */
package app.proto.message.nano;

/**
 * The conversation the server opened.
 */
public final class SessionResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile SessionResponse[] _emptyArray;

    public static SessionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SessionResponse[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Null means no conversation is included. writeTo then emits nothing, and parsing such bytes
     * leaves it null.
     */
    public SessionPayload payload;

    public SessionResponse() {
        clear();
    }

    public SessionResponse clear() {
        payload = null;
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
        // Example: a nested payload of 200 bytes adds 1 tag byte, a 2-byte length varint (since
        // 200 ≥ 128) and the 200 bytes, 203 in all.
        if (payload != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, payload);
        return __size;
    }

    @Override
    public SessionResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // The nested object is created only on the first tag 10. Later occurrences are
                    // read into it, so its repeated lists grow across records.
                    if (payload == null) payload = new SessionPayload();
                    input.readMessage(payload);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SessionResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SessionResponse(), data);
    }

    public static SessionResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SessionResponse().mergeFrom(input);
    }
}
