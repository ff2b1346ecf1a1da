/*
 * Turns image message bytes into an object by skipping every field it meets, so a parsed instance
 * holds nothing and writes back as zero bytes. parseFrom builds a fresh instance and hands it to
 * mergeFrom.
 */
package app.proto.im.message;

/**
 * Legacy image message body; only checked to parse.
 */
public final class ImageContent extends com.google.protobuf.nano.MessageNano {

    private static volatile ImageContent[] _emptyArray;

    /**
     * Shares one zero-length array, made on the first call; the volatile field and the second null
     * check under the lazy-init lock stop two threads from storing different arrays.
     */
    public static ImageContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ImageContent[0];
            }
        }
        return _emptyArray;
    }


    public ImageContent() {
        clear();
    }

    public ImageContent clear() {
        // -1 marks the size as not yet computed, so the next size query recomputes it.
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
    public ImageContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // parseUnknownField skips the field's bytes; it returns false on an end-group
                    // key, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ImageContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImageContent(), data);
    }

    public static ImageContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImageContent().mergeFrom(input);
    }
}
