/*
 * Reads message bytes field by field and throws each field away, leaving an instance with no
 * content whose serialized form is empty. mergeFrom loops over keys until the input ends, and
 * parseFrom only wraps it around a new object.
 */
package app.proto.im.message;

/**
 * Legacy voice message body; only checked to parse.
 */
public final class VoiceContent extends com.google.protobuf.nano.MessageNano {

    private static volatile VoiceContent[] _emptyArray;

    /**
     * Lazily made shared zero-length array; the volatile read outside the lock spares later calls
     * the lock, and the inner check stops a second thread from replacing the first array.
     */
    public static VoiceContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new VoiceContent[0];
            }
        }
        return _emptyArray;
    }


    public VoiceContent() {
        clear();
    }

    public VoiceContent clear() {
        // Resetting cachedSize to -1 forces the next size query to run computeSerializedSize
        // again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        return __size;
    }

    @Override
    public VoiceContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes, such as a length running past the end of the array, surface as
     * InvalidProtocolBufferNanoException.
     */
    public static VoiceContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new VoiceContent(), data);
    }

    public static VoiceContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new VoiceContent().mergeFrom(input);
    }
}
